/*
 * Describes a heap dump file by its parent directory, simple file name and size, with an error
 * message, reported as RESULT_HEAPDUMP.
 */
package com.taobao.arthas.ext.cmdresult;

public class HeapDumpResult extends CmdResult{

  private String parentFilePath;
  private String fileSimpleName;
  private long fileSize;
  /**
   * Null unless set; success or failure is kept separately in the inherited status field.
   */
  private String errMsg;
  
  @Override
  public int getResultType() {
    return RESULT_HEAPDUMP;
  }

  public String getParentFilePath() {
    return parentFilePath;
  }

  public void setParentFilePath(String parentFilePath) {
    this.parentFilePath = parentFilePath;
  }

  public String getFileSimpleName() {
    return fileSimpleName;
  }

  public void setFileSimpleName(String fileSimpleName) {
    this.fileSimpleName = fileSimpleName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }
  
  
}
