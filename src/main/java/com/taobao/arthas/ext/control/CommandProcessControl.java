/*
 * Callback contract for a running command. It receives intermediate results and the final
 * response, can be cancelled or awaited with a timeout, matches its request id, and is told the
 * exit code when the process ends.
 */
package com.taobao.arthas.ext.control;

import com.taobao.arthas.ext.cmdresult.CmdExecuteResponse;
import com.taobao.arthas.ext.cmdresult.CmdResult;

import java.util.concurrent.TimeUnit;

public interface CommandProcessControl {
    //事件通知
    void notifyMiddleResult(CmdResult result);

    //取消当前执行
    void cancel(int jobId);

    //等待完成
    void waitFinished(long timeout, TimeUnit timeUnit);

    //设置中断处理器，请求命令中断终止
    void setTerminator(IProcessTerminator terminator);

    void setJobId(int jobId);

    int getJobId();

    //根据请求id匹配
    boolean matchRequest(String requestId);

    //设置命令执行结果
    void setCmdResponse(CmdExecuteResponse response);

    //处理进行退出
    void handleProcessExit(int exitCode, String errorMsg);

    //获取当前中间结果版本号
    int getCurrentResultVersion();
}
