/*
 * Groups the HotMethodInfo timings for one thread, labelled by the thread id and name given at
 * construction.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.List;

public class ThreadMethodSampleInfo{
  /**
   * Fixed at construction; no getters for id or name are provided here.
   */
  private long threadId;
  private String threadName;
  /**
   * The setter replaces this list outright, and the getter returns it directly for in-place
   * changes.
   */
  private List<HotMethodInfo> hotMethodInfos = new ArrayList<HotMethodInfo>();
  
  public ThreadMethodSampleInfo(long threadId, String threadName){
    this.threadId= threadId;
    this.threadName = threadName;
  }
  
  public List<HotMethodInfo> getHotMethodInfos() {
    return hotMethodInfos;
  }

  public void setHotMethodInfos(List<HotMethodInfo> hotMethodInfos) {
    this.hotMethodInfos = hotMethodInfos;
  }
}
