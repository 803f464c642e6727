/*
 * A one-shot future for a command reply: a latch of count one is released either by setResponse or
 * by cancel, and get blocks on that latch. Once released it stays released, so a later setResponse
 * still replaces the stored reply without waking anyone new.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CmdResponseFuture implements Future<CmdExecuteResponse>{  

  private CountDownLatch latch = new CountDownLatch(1);
  private CmdExecuteResponse response;
  private volatile boolean isCanceled;
  
  public void setResponse(CmdExecuteResponse response){
    this.response = response;
    this.latch.countDown();
  }
  
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    isCanceled = true;
    latch.countDown();
    // Always returns true, even when the reply had already arrived.
    return isCanceled;
  }

  @Override
  public boolean isCancelled() {
    return isCanceled;
  }

  @Override
  public boolean isDone() {
    return latch.getCount() == 0;
  }

  @Override
  public CmdExecuteResponse get() throws InterruptedException, ExecutionException {
    latch.await();
    // Returns null when cancel released the latch before any reply; no CancellationException is
    // thrown.
    return response;
  }

  @Override
  public CmdExecuteResponse get(long timeout, TimeUnit unit) throws InterruptedException,
      ExecutionException, TimeoutException {
    
    // A cancelled future returns at once, possibly with null; otherwise the wait ends in a
    // TimeoutException.
    if(latch.await(timeout, unit)){
      return response;
    }
    else{
      throw new TimeoutException("execute cmd timeout");
    }
  }

}
