/*
 * Base of the command results: it carries source, command name, request id, status and a stamp.
 * Each subclass reports the kind of payload it holds through getResultType, which returns one of
 * the type codes below.
 */
package com.taobao.arthas.ext.cmdresult;

/**
 * 命令执行结果
 */
public abstract class CmdResult {
  
  // CHECKSTYLE:OFF
  
  public static final int FAILED = 0; 
  /**
   * Codes for the status field; a new result starts as FAILED until setStatus is called.
   */
  public static final int SUCCEED = 1; 
  public static final int RUNNING = 2; 
  
  /**
   * Type codes returned by getResultType; each subclass returns a fixed one, e.g. TextResult 0,
   * TraceCmdResult 7, CompositeCmdResult 12.
   */
  public static final int RESULT_TYPE_TEXT = 0;
  public static final int RESULT_TYPE_DASHBOARD = 1;
  public static final int RESULT_TYPE_MONITOR = 2;
  public static final int RESULT_TYPE_TT_L_S = 3;
  public static final int RESULT_TYPE_TT_T = 4;
  public static final int RESULT_TYPE_RESPONSE = 5;
  public static final int RESULT_HOT_THREADMETHOD = 6;
  public static final int RESULT_TRACE = 7;
  public static final int RESULT_KEYVALUE = 8;  //list table
  public static final int RESULT_SQL_TRACE_QUERY = 9;  //list table
  public static final int RESULT_ENHANCE = 10;
  public static final int RESULT_HEAPDUMP = 11; 
  public static final int RESULT_COMPOSITE = 12;
  
  
  private String source;
  private String cmdName;
  private String requestId;
  private int status = FAILED;
  /**
   * Zero until setStamp is called; nothing here fills it in.
   */
  private long stamp;
  
  public String getCmdName() {
    return cmdName;
  }
  
  public void setCmdName(String cmdName) {
    this.cmdName = cmdName;
  }

  /**
   * CmdExecuteResponse and CompositeCmdResult also copy this value from the results they wrap.
   */
  public abstract int getResultType();

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public long getStamp() {
    return stamp;
  }

  public void setStamp(long stamp) {
    this.stamp = stamp;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
