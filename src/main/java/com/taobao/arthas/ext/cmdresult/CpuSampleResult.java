/*
 * Result of the samplecpu command: per-thread CPU samples plus the command's execution time,
 * reported as RESULT_HOT_THREADMETHOD.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.List;

public class CpuSampleResult extends CmdResult{
  
  /**
   * The getter returns this list itself, so changes made through it alter this result.
   */
  private List<ThreadCpuSampleResult> threadCpuSampleResults = new ArrayList<ThreadCpuSampleResult>();
  
  private long cmdExecuteTime;
  
  public CpuSampleResult(){
    this.setCmdName("samplecpu");
  }
  
  public List<ThreadCpuSampleResult> getThreadCpuSampleResults() {
    return threadCpuSampleResults;
  }

  public void setThreadCpuSampleResults(List<ThreadCpuSampleResult> threadCpuSampleResults) {
    this.threadCpuSampleResults = threadCpuSampleResults;
  }
  
  public long getCmdExecuteTime() {
    return cmdExecuteTime;
  }

  public void setCmdExecuteTime(long cmdExecuteTime) {
    this.cmdExecuteTime = cmdExecuteTime;
  }

  public int getResultType(){
    return CmdResult.RESULT_HOT_THREADMETHOD;
  }

}
