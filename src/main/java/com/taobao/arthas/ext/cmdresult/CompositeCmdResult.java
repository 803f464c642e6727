/*
 * Bundles several command results and takes its inner result type and trace id from the first one
 * in the list.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令执行结果
 */
public class CompositeCmdResult extends CmdResult implements ITraceable{
  private List<CmdResult> cmdResults = new ArrayList<CmdResult>();
  private int innerResultType;
  /**
   * Stays -1 unless the first result set through setCmdResults implements ITraceable.
   */
  private long traceId = -1;
  
  public List<CmdResult> getCmdResults() {
    return cmdResults;
  }
  
  public void setCmdResults(List<CmdResult> cmdResults) {
    // Only the first element is inspected. An empty list leaves innerResultType and traceId
    // unchanged (0 and -1 initially), and a null list throws NullPointerException.
    this.cmdResults = cmdResults;
    
    if(cmdResults.size() > 0){
      CmdResult first = cmdResults.get(0);
      innerResultType = first.getResultType();
      if(first instanceof ITraceable){
        traceId = ((ITraceable) first).getTraceId();
      }
    }
  }
  
  public int getInnerResultType() {
    return innerResultType;
  }
  
  @Override
  public int getResultType() {
    return RESULT_COMPOSITE;
  }

  @Override
  public long getTraceId() {
    return traceId;
  }
}
