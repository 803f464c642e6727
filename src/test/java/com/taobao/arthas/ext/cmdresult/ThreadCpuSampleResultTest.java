/*
 * Checks how refreshCpuTime turns nanosecond CPU readings into a whole-millisecond total.
 */
package com.taobao.arthas.ext.cmdresult;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThreadCpuSampleResultTest {

  @Test
  public void firstRefreshSetsBaselineAndLaterOnesAddMilliseconds() {
    ThreadCpuSampleResult result = new ThreadCpuSampleResult(1, "worker");
    result.refreshCpuTime(7000000L);
    assertEquals(0, result.getTotalThreadCpuTime());

    // 3.5 ms past the first reading the total reads 3, so fractions are dropped.
    result.refreshCpuTime(10500000L);
    assertEquals(3, result.getTotalThreadCpuTime());
    result.refreshCpuTime(12500000L);
    assertEquals(5, result.getTotalThreadCpuTime());
  }
}
