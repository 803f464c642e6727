/*
 * Two lifecycle states of a custom command task: running or stopped.
 */
package com.taobao.arthas.ext.custom;

public enum ProcessState {
    RUNNING,
    STOPPED
}
