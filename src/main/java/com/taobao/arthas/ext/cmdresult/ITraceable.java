/*
 * Implemented by results that carry a trace id; CompositeCmdResult reads it from its first
 * element.
 */
package com.taobao.arthas.ext.cmdresult;

public interface ITraceable {
  public long getTraceId();
}
