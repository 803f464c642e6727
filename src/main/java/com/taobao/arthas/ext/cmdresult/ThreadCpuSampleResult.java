package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks one thread's sampled CPU time and its root call trees.
 */
public class ThreadCpuSampleResult {
  // CHECKSTYLE:OFF
  
  private long threadId;
  private String threadName;
  /**
   * Stays -1 until the first refreshCpuTime call.
   */
  private long totalThreadCpuTime = -1;
  private long totalThreadTime;
  private transient long lastCpuTime = -1;
  private transient long beginSystime = -1;
  
  public ThreadCpuSampleResult(long threadId, String threadName){
    this.threadId= threadId;
    this.threadName = threadName;
  }
  
  private List<MethodStackTrace> rootTraceMethods = new ArrayList<MethodStackTrace>();
  
  /**
   * Linear search by tree path. Returns null when no root matches. A null key throws.
   */
  public MethodStackTrace getRootMethod(String mKey){
    for(MethodStackTrace root : rootTraceMethods){
      if(mKey.equals(root.getTreePath())){
        return root;
      }
    }
    return null;
  }
  
  public void addRootMethod(MethodStackTrace root){
    this.rootTraceMethods.add(root);
  }
  
  public long getThreadId() {
    return threadId;
  }

  public String getThreadName() {
    return threadName;
  }

  public List<MethodStackTrace> getRootTraceMethods() {
    return rootTraceMethods;
  }

  /**
   * The first call only records a baseline and sets the total to 0. Each later call adds the whole
   * milliseconds the counter crossed since the last call, so sub-millisecond deltas add up. For
   * example, 7,000,000 ns then 10,500,000 ns gives 3. Wall time is measured from the first call.
   */
  public void refreshCpuTime(long current){
    if(-1 == lastCpuTime){
      this.totalThreadCpuTime = 0;
      this.lastCpuTime = current;
      this.beginSystime = System.currentTimeMillis();
    }
    else{
      this.totalThreadCpuTime += current/1000000 - lastCpuTime/1000000;
      this.lastCpuTime = current;
      this.totalThreadTime = System.currentTimeMillis() - beginSystime;
    }
  }
  
  public long getLastCpuTime() {
    return lastCpuTime;
  }

  public long getTotalThreadTime() {
    return totalThreadTime;
  }

  public long getTotalThreadCpuTime() {
    return totalThreadCpuTime;
  }

  /**
   * Matches by traceCode, not identity, and removes at most the first match.
   */
  public void removeMethod(MethodStackTrace root) {
   Iterator<MethodStackTrace> iterator =  this.rootTraceMethods.iterator();
   while(iterator.hasNext()){
     MethodStackTrace methodStackTrace = iterator.next();
     if(methodStackTrace.getTraceCode() == root.getTraceCode()){
       iterator.remove();
       break;
     }
   }
  }

  
}
