/*
 * Result of the trace command: a list of TraceInfo root nodes plus a trace id through ITraceable,
 * so a composite starting with it adopts that id.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.List;

public class TraceCmdResult extends CmdResult implements ITraceable {

  private List<TraceInfo> traceRoots = new ArrayList<TraceInfo>();
  private long traceId;
  
  public TraceCmdResult(){
    this.setCmdName("trace");
  }

  public List<TraceInfo> getTraceRoots() {
    return traceRoots;
  }

  /**
   * Roots are appended in call order with no duplicate check.
   */
  public void add(TraceInfo root) {
    this.traceRoots.add(root);
  }

  public long getTraceId() {
    return traceId;
  }
  
  public void setTraceId(long traceId) {
    this.traceId = traceId;
  }
  
  @Override
  public int getResultType() {
    return RESULT_TRACE;
  }

}
