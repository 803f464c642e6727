/*
 * Plain mutable bean with one getter and one setter per field and no checks; the boolean setters
 * drop the is prefix, so setReturn and setThrow pair with isReturn and isThrow.
 */
package com.taobao.arthas.ext.cmdresult;

/**
 * One recorded call in the tt -l listing: its index, when it ran, its cost (ms) and how it ended.
 */
public class TimeTunnelMethodRunningInfo {

  private int index;

  private long timestamp;

  private double cost;

  /**
   * Set apart from isThrow; nothing here keeps the two flags from both being true or both false.
   */
  private boolean isReturn;

  private boolean isThrow;

  private String classAndMethod;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public double getCost() {
    return cost;
  }

  public void setCost(double cost) {
    this.cost = cost;
  }

  public boolean isReturn() {
    return isReturn;
  }

  public void setReturn(boolean isReturn) {
    this.isReturn = isReturn;
  }

  public boolean isThrow() {
    return isThrow;
  }

  public void setThrow(boolean isThrow) {
    this.isThrow = isThrow;
  }

  public String getClassAndMethod() {
    return classAndMethod;
  }

  public void setClassAndMethod(String classAndMethod) {
    this.classAndMethod = classAndMethod;
  }
}
