/*
 * Times one method in a sampled thread, keeping a CPU duration and a wall-clock duration in
 * milliseconds. start records the CPU baseline and the current wall time, and updateUsingTime
 * refreshes both durations while running. end does the same and counts one execution, while
 * resetBeginTime restarts both durations at zero.
 */
package com.taobao.arthas.ext.cmdresult;

public class HotMethodInfo{
  private long beginCpuTime;
  private long cpuUsedTime = 0;
  private int traceCode;
  private int executeCount = 0;
  private boolean beEnded = false;
  private long preSystime = -1;
  private long sysUsedTime = 0;
  
  public HotMethodInfo(int traceCode){
    this.traceCode = traceCode;
  }
  
  public void start(long beginCpuTime){
    this.beginCpuTime = beginCpuTime;
    this.beEnded = false;
    preSystime = System.currentTimeMillis();
  }
  
  public boolean isEnded(){
    return this.beEnded;
  }
  
  public void updateUsingTime(long endCpuTime){
    // CPU values are divided by 1,000,000, and each is truncated before subtracting. For example,
    // begin 2,900,000 and end 4,100,000 give 4 - 2 = 2.
    this.cpuUsedTime = endCpuTime/1000000 - beginCpuTime/1000000;
    this.sysUsedTime = System.currentTimeMillis() - preSystime;
  }
  
  public void resetBeginTime(long beginCpuTime){
    this.beginCpuTime = beginCpuTime;
    this.cpuUsedTime = 0;
    this.sysUsedTime = 0;
    this.preSystime = System.currentTimeMillis();
  }
  
  public void end(long endCpuTime){
    this.beEnded = true;
    this.cpuUsedTime = endCpuTime/1000000 - beginCpuTime/1000000;
    this.sysUsedTime = System.currentTimeMillis() - preSystime;
    // executeCount grows only here, so updateUsingTime and resetBeginTime leave it unchanged.
    this.executeCount ++;
  }
  
  /**
   * true selects the CPU duration, false selects the wall-clock duration.
   */
  public long getDiffTime(boolean useCpuTime){
    if(useCpuTime){
      return this.cpuUsedTime;
    }
    else{
      return this.sysUsedTime;
    }
  }
  
  public long getCpuUsedTime() {
    return cpuUsedTime;
  }

  public long getSysUsedTime() {
    return sysUsedTime;
  }

  public int getExecuteCount() {
    return executeCount;
  }
  
}
