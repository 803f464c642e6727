/*
 * Result of the monitor command: a list of per-method monitor entries, reported as
 * RESULT_TYPE_MONITOR.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.List;

public class MonitorResult extends CmdResult {

  /**
   * Null until setMonitorInfos is called, unlike the lists in other results here that start empty.
   */
  private List<MethodMonitorInfo> monitorInfos;
  
  public MonitorResult(){
    this.setCmdName("monitor");
  }
  
  @Override
  public int getResultType() {
    return CmdResult.RESULT_TYPE_MONITOR;
  }

  public List<MethodMonitorInfo> getMonitorInfos() {
    return monitorInfos;
  }

  public void setMonitorInfos(List<MethodMonitorInfo> monitorInfos) {
    this.monitorInfos = monitorInfos;
  }

}
