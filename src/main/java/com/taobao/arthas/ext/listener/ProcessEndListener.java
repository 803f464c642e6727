/*
 * Callback invoked with the job id when a process ends.
 */
package com.taobao.arthas.ext.listener;

/**
 * 进程结束事件观察者
 */
public interface ProcessEndListener {
    void onEnd(int jobId);
}
