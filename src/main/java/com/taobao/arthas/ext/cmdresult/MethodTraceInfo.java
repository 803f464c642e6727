/*
 * Plain holder for one traced method: its class-and-method text, total cost, call count and
 * whether it threw, with the thrown message.
 */
package com.taobao.arthas.ext.cmdresult;

public class MethodTraceInfo { 
  
  private String classAndMethod;
  
  /**
   * A double, so fractional costs are kept; nothing here derives it from times.
   */
  private double totalCost;
  
  private long times;
  
  private boolean throwException;
  
  /**
   * Set independently of throwException; this class does not keep the two in step.
   */
  private String throwMsg;

  public boolean isThrowException() {
    return throwException;
  }

  public void setThrowException(boolean throwException) {
    this.throwException = throwException;
  }

  public String getThrowMsg() {
    return throwMsg;
  }

  public void setThrowMsg(String throwMsg) {
    this.throwMsg = throwMsg;
  }

  public String getClassAndMethod() {
    return classAndMethod;
  }

  public void setClassAndMethod(String classAndMethod) {
    this.classAndMethod = classAndMethod;
  }

  public double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(double totalCost) {
    this.totalCost = totalCost;
  }

  public long getTimes() {
    return times;
  }

  public void setTimes(long times) {
    this.times = times;
  }
}
