/*
 * Result of the tt command's list view: summaries of recorded method runs plus an error text,
 * reported as RESULT_TYPE_TT_L_S.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.List;

/**
 * tt -l命令，展示历史被记录方法的简要信息
 */
public class TTMethodRunningInfoList extends CmdResult{
  
  /**
   * Null until setMethodRunningInfos is called.
   */
  private List<TimeTunnelMethodRunningInfo> methodRunningInfos;
  /**
   * Kept beside the list; setting one does not clear the other.
   */
  private String errorInfo;

  
  public TTMethodRunningInfoList(){
    this.setCmdName("tt");
  }
  
  @Override
  public int getResultType() {
    return CmdResult.RESULT_TYPE_TT_L_S;
  }

  public List<TimeTunnelMethodRunningInfo> getMethodRunningInfos() {
    return methodRunningInfos;
  }

  public void setMethodRunningInfos(List<TimeTunnelMethodRunningInfo> methodRunningInfos) {
    this.methodRunningInfos = methodRunningInfos;
  }

  public String getErrorInfo() {
    return errorInfo;
  }

  public void setErrorInfo(String errorInfo) {
    this.errorInfo = errorInfo;
  }
}
