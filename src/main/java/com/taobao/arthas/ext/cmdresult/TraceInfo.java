/*
 * A node of a trace tree: an untyped payload, an ordered list of child nodes and a flag marking
 * the node as a thread trace.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.List;

public class TraceInfo {
  
  private List<TraceInfo> children = new ArrayList<TraceInfo>(); 
  /**
   * Typed as Object, so a reader must know the payload's real type before casting.
   */
  private Object traceData;
  private boolean isThreadTrace;
  
  public List<TraceInfo> getChildren() {
    return children;
  }

  /**
   * Appends in call order with no duplicate check.
   */
  public void addChildMethod(TraceInfo child) {
    this.children.add(child);
  }
  
  public boolean isThreadTrace() {
    return isThreadTrace;
  }

  public void setThreadTrace(boolean isThreadTrace) {
    this.isThreadTrace = isThreadTrace;
  }

  public Object getTraceData() {
    return traceData;
  }

  public void setTraceData(Object traceData) {
    this.traceData = traceData;
  }
  
}
