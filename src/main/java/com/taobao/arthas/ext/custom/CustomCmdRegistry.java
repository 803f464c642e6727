/*
 * Static registry from command name to the CustomCommand class that implements it; registering a
 * name again replaces the earlier class, and an unknown name returns null.
 */
package com.taobao.arthas.ext.custom;

import java.util.HashMap;
import java.util.Map;

public class CustomCmdRegistry {
    private static Map<String,Class<? extends CustomCommand>> customCmdImplClassMap = new HashMap<>();
    public static void register(String cmdName,Class<? extends CustomCommand> customCmdClass){
        customCmdImplClassMap.put(cmdName,customCmdClass);
    }
    public static Class<? extends CustomCommand> getCustomCmdClass(String cmdName){
        return customCmdImplClassMap.get(cmdName);
    }
}
