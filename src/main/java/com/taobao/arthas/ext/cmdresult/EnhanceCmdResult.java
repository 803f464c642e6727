/*
 * Enhance result that carries a trace id through ITraceable, so a CompositeCmdResult starting with
 * it adopts that id.
 */
package com.taobao.arthas.ext.cmdresult;

public class EnhanceCmdResult extends CmdResult implements ITraceable{
  
  private long traceId;
  
  @Override
  public long getTraceId() {
    return traceId;
  }
  
  public void setTraceId(long traceId) {
    this.traceId = traceId;
  }

  @Override
  public int getResultType() {
    return RESULT_ENHANCE;
  }

}
