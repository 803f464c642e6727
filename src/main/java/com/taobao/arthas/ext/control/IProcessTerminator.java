package com.taobao.arthas.ext.control;

/**
 * 应用程序的中断处理器
 */
public interface IProcessTerminator {
    //根据JobId终止程序
    void terminate(int jobId);
}
