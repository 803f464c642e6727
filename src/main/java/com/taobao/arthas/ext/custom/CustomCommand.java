/*
 * Contract for a custom command that runs a command line for a request id and returns a future.
 */
package com.taobao.arthas.ext.custom;

/**
 * 自定义命令接口
 */
public interface CustomCommand {
    ICustomCmdFuture execute(String cmdLine, String requestId);
    String getCmdName();
}
