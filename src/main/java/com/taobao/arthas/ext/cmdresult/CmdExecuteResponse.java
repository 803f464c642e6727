/*
 * Holds a command's reply text, an error code and an optional attached result. The attachment's
 * type is captured when it is set, and a source set while an attachment is present is copied onto
 * it as well.
 */
package com.taobao.arthas.ext.cmdresult;

public class CmdExecuteResponse extends CmdResult{
  // CHECKSTYLE:OFF
  
  private transient StringBuilder responseMsg = new StringBuilder(); 
  
  private String response = "";
  private int errorCode;
  private CmdResult attach;
  /**
   * Stays -1 until a non-null attachment is set; setting null afterwards keeps the previous type.
   */
  private int attachResultType = -1;
  
  public void appendResponseMsg(String msg){
    this.responseMsg.append(msg);
    // The whole string is rebuilt on each append. A setResponse in between is replaced by the
    // accumulated text at the next append.
    this.response = responseMsg.toString();
  }
  
  public int getErrorCode() {
    return errorCode;
  }
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
  
  public void setResponse(String newResponse){
    this.response = newResponse;
  }
  
  public String getResponse() {
    return response;
  }
  public CmdResult getAttach() {
    return attach;
  }
  public void setAttach(CmdResult attach) {
    this.attach = attach;
    if(null != attach){
      this.attachResultType = attach.getResultType();
    }
  }
  
  public int getAttachResultType() {
    return attachResultType;
  }
  
  public int getResultType(){
    return CmdResult.RESULT_TYPE_RESPONSE;
  }
  
  @Override
  public void setSource(String source) {
    super.setSource(source);
    if(null != attach){
      this.attach.setSource(source);
    }
  }
}
