/*
 * Checks that a CompositeCmdResult reports its own composite type while taking the inner type and
 * trace id from the first result in its list.
 */
package com.taobao.arthas.ext.cmdresult;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CompositeCmdResultTest {

  @Test
  public void typeAndTraceIdComeFromFirstResult() {
    TraceCmdResult trace = new TraceCmdResult();
    trace.setTraceId(42);
    CompositeCmdResult composite = new CompositeCmdResult();
    composite.setCmdResults(Arrays.<CmdResult>asList(trace, new TextResult("after")));

    assertEquals(CmdResult.RESULT_COMPOSITE, composite.getResultType());
    assertEquals(CmdResult.RESULT_TRACE, composite.getInnerResultType());
    // The text result after the trace changes neither value; only the first entry counts.
    assertEquals(42, composite.getTraceId());
  }

  @Test
  public void untraceableFirstOrEmptyListLeavesTraceIdUnset() {
    CompositeCmdResult composite = new CompositeCmdResult();
    composite.setCmdResults(new ArrayList<CmdResult>());
    // An empty list leaves the trace id at -1 instead of failing.
    assertEquals(-1, composite.getTraceId());

    List<CmdResult> results = new ArrayList<CmdResult>();
    results.add(new TextResult("first"));
    composite.setCmdResults(results);
    assertEquals(CmdResult.RESULT_TYPE_TEXT, composite.getInnerResultType());
    // A first entry that is not a trace result also leaves -1.
    assertEquals(-1, composite.getTraceId());
  }
}
