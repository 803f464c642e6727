/*
 * Handle on a custom command task that exposes its state, response, timeout date, request id and
 * owning command, and allows cancellation.
 */
package com.taobao.arthas.ext.custom;

import com.taobao.arthas.ext.cmdresult.CmdExecuteResponse;

import java.util.Date;

/**
 * 自定义命令任务
 */
public interface ICustomCmdFuture {
    ProcessState getState();
    CmdExecuteResponse getResponse();
    void cancel();
    Date getTimeoutDate();
    String getReqId();
    CustomCommand getCmd();
}
