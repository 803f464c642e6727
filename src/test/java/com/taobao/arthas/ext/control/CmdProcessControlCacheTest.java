/*
 * Checks the singleton hook cache keyed by a request id and a command name: lookups and removal
 * need both parts to match, and a second add for the same pair keeps the first hook.
 */
package com.taobao.arthas.ext.control;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class CmdProcessControlCacheTest {

    /**
     * Proxy that answers each call with null, giving a distinct CommandProcessControl without
     * implementing it.
     */
    private static CommandProcessControl newHook() {
        return (CommandProcessControl) Proxy.newProxyInstance(CommandProcessControl.class.getClassLoader(),
                new Class<?>[]{CommandProcessControl.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    @Test
    public void hookIsFoundAndRemovedByItsPair() {
        // The cache is a shared singleton, so each test uses its own request id to stay apart from
        // the other's entries.
        CmdProcessControlCache cache = CmdProcessControlCache.getInstance();
        CommandProcessControl hook = newHook();
        cache.addCmdHook("req-found", "trace", hook);

        assertSame(hook, cache.getCmdHook("req-found", "trace"));
        assertNull(cache.getCmdHook("req-found", "monitor"));
        assertSame(hook, cache.remove("req-found", "trace"));
        assertNull(cache.getCmdHook("req-found", "trace"));
    }

    @Test
    public void secondAddForSamePairKeepsFirst() {
        CmdProcessControlCache cache = CmdProcessControlCache.getInstance();
        CommandProcessControl first = newHook();
        cache.addCmdHook("req-twice", "watch", first);
        cache.addCmdHook("req-twice", "watch", newHook());

        // remove returns the hook it took out, which is still the first one.
        assertSame(first, cache.remove("req-twice", "watch"));
    }
}
