/*
 * Checks that CmdResponseFuture hands a response set on one thread to a get waiting on another,
 * that a timed get throws TimeoutException when nothing arrives, and that cancel also releases a
 * waiting get.
 */
package com.taobao.arthas.ext.cmdresult;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class CmdResponseFutureTest {

  /**
   * The JUnit timeout turns a get that never wakes into a failure instead of a hung build.
   */
  @Test(timeout = 10000)
  public void responseFromAnotherThreadReleasesGet() throws Exception {
    final CmdResponseFuture future = new CmdResponseFuture();
    final CmdExecuteResponse response = new CmdExecuteResponse();
    new Thread(new Runnable() {
      @Override
      public void run() {
        future.setResponse(response);
      }
    }).start();

    // The other thread may set the response before or after get starts waiting; either order must
    // return this same object.
    assertSame(response, future.get());
    assertTrue(future.isDone());
    assertFalse(future.isCancelled());
  }

  @Test(expected = TimeoutException.class)
  public void getWithTimeoutThrowsWhenNothingIsSet() throws Exception {
    new CmdResponseFuture().get(20, TimeUnit.MILLISECONDS);
  }

  @Test(timeout = 10000)
  public void cancelReleasesWaiters() throws Exception {
    final CmdResponseFuture future = new CmdResponseFuture();
    assertFalse(future.isDone());
    new Thread(new Runnable() {
      @Override
      public void run() {
        future.cancel(true);
      }
    }).start();

    // A cancelled future wakes the waiting caller with null rather than throwing.
    assertNull(future.get());
    assertTrue(future.isDone());
    assertTrue(future.isCancelled());
  }
}
