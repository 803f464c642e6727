/*
 * Plain mutable bean with one getter and one setter per field and no checks, so the code that
 * fills it decides how the three counts and the cost relate.
 */
package com.taobao.arthas.ext.cmdresult;

/**
 * One monitored method's figures for one monitor cycle; the cycle's time is the result's stamp.
 */
public class MethodMonitorInfo {

  private String classAndMethod;

  private long total;

  private long success;

  private long fail;

  /**
   * A double, unlike the three long counts, so the cost can carry a fraction.
   */
  private double totalCost;

  public String getClassAndMethod() {
    return classAndMethod;
  }

  public void setClassAndMethod(String classAndMethod) {
    this.classAndMethod = classAndMethod;
  }

  public long getTotal() {
    return total;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public long getSuccess() {
    return success;
  }

  public void setSuccess(long success) {
    this.success = success;
  }

  public long getFail() {
    return fail;
  }

  public void setFail(long fail) {
    this.fail = fail;
  }

  public double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(double totalCost) {
    this.totalCost = totalCost;
  }
}
