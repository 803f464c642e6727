/*
 * Process-wide singleton map from a request id and command name to the CommandProcessControl hook
 * for that command, with the two joined by a hyphen as in req1-trace.
 */
package com.taobao.arthas.ext.control;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 命令控制缓存
 */
public class CmdProcessControlCache {
    private Map<String,CommandProcessControl> customHandlerMap = new ConcurrentHashMap<>();
    private static CmdProcessControlCache instance = new CmdProcessControlCache();
    public static CmdProcessControlCache getInstance(){
        return instance;
    }
    public void addCmdHook(String requestId,String cmd,CommandProcessControl hook){
        // putIfAbsent keeps the first hook for a key, so adding again is ignored until remove is
        // called; ConcurrentHashMap rejects a null hook.
        customHandlerMap.putIfAbsent(requestId+"-"+cmd,hook);
    }
    public CommandProcessControl getCmdHook(String requestId,String cmd){
        return customHandlerMap.get(requestId+"-"+cmd);
    }
    public CommandProcessControl remove(String requestId,String cmd){
        return customHandlerMap.remove(requestId+"-"+cmd);
    }
}
