/*
 * Drives MethodCpuSampleCache with real stacks from a daemon holder thread that parks on one latch
 * in holdFirst, then on a second in holdSecond. Each test polls the ThreadMXBean until the holder
 * waits in the wanted method, then feeds that snapshot to refreshMethodCpuTime with hand-picked
 * CPU readings, so charged times are exact. Results are read back by serializing with Gson and
 * walking the JSON tree by node name. Tests must release leaveFirst before waiting for holdSecond,
 * and teardown releases both latches so the holder ends.
 */
package com.taobao.arthas.ext.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MethodCpuSampleCacheTest {
    /**
     * Passed as the include list; holdFirst and holdSecond are frames of this class.
     */
    private static final String[] OWN_CLASS = {MethodCpuSampleCacheTest.class.getName()};
    /**
     * Passed as the prefixes ignored while the thread is waiting; the latch wait puts frames from
     * these packages on top of the holder's stack.
     */
    private static final String[] IGNORED_ON_WAITING = {"java.", "jdk.", "sun."};
    /**
     * Nanoseconds per millisecond, so 5 * MS is a reading of 5 ms of CPU.
     */
    private static final long MS = 1000000L;

    private final ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
    private final CountDownLatch leaveFirst = new CountDownLatch(1);
    private final CountDownLatch leaveSecond = new CountDownLatch(1);
    private Thread holder;
    private MethodCpuSampleCache cache;

    @Before
    public void startHolder() {
        holder = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    holdFirst();
                    holdSecond();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Daemon, so a holder that is never released cannot keep the JVM alive.
        holder.setDaemon(true);
        holder.start();
        cache = new MethodCpuSampleCache(holder.getId(), holder.getName());
    }

    @After
    public void releaseHolder() throws InterruptedException {
        leaveFirst.countDown();
        leaveSecond.countDown();
        // Bounded join so teardown cannot hang if the holder does not finish.
        holder.join(5000);
    }

    void holdFirst() throws InterruptedException {
        leaveFirst.await();
    }

    void holdSecond() throws InterruptedException {
        leaveSecond.await();
    }

    /**
     * Spins with 5 ms sleeps until the holder is WAITING with the named method anywhere on its
     * stack and returns that snapshot; it never gives up by itself, so the test timeouts bound it.
     */
    private ThreadInfo waitingIn(String method) throws InterruptedException {
        while (true) {
            // Integer.MAX_VALUE asks for the whole stack, not a truncated one.
            ThreadInfo info = threadMXBean.getThreadInfo(holder.getId(), Integer.MAX_VALUE);
            if (info.getThreadState() == Thread.State.WAITING) {
                for (StackTraceElement element : info.getStackTrace()) {
                    if (element.getMethodName().equals(method)) {
                        return info;
                    }
                }
            }
            Thread.sleep(5);
        }
    }

    /**
     * Assertions depend on the serialized names rootTraceMethods, children, method, className and
     * totalCpuTime.
     */
    private JsonArray roots() {
        return new Gson().toJsonTree(cache.getSampleResult()).getAsJsonObject().getAsJsonArray("rootTraceMethods");
    }

    private static JsonArray children(JsonObject node) {
        // A node with no children field, as Gson leaves out null fields by default, is treated as
        // having none.
        return node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
    }

    private static JsonObject child(JsonObject node, String method) {
        for (JsonElement element : children(node)) {
            if (element.getAsJsonObject().get("method").getAsString().equals(method)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long cpu(JsonObject node) {
        return node.get("totalCpuTime").getAsLong();
    }

    @Test(timeout = 10000)
    public void samplesBuildTreeFromStackBottomToOwnMethod() throws Exception {
        ThreadInfo info = waitingIn("holdFirst");
        // The reading of 0 only sets a baseline; the 5 ms reading then charges 5 to every node on
        // the path.
        cache.refreshMethodCpuTime(info, 0, OWN_CLASS, IGNORED_ON_WAITING, 20);
        cache.refreshMethodCpuTime(info, 5 * MS, OWN_CLASS, IGNORED_ON_WAITING, 20);

        StackTraceElement bottom = info.getStackTrace()[info.getStackTrace().length - 1];
        assertEquals(1, roots().size());
        JsonObject root = roots().get(0).getAsJsonObject();
        assertEquals(bottom.getClassName(), root.get("className").getAsString());
        assertEquals(bottom.getMethodName(), root.get("method").getAsString());
        assertEquals(5, cpu(root));

        JsonObject run = child(root, "run");
        JsonObject holdFirst = child(run, "holdFirst");
        assertEquals(5, cpu(run));
        assertEquals(5, cpu(holdFirst));
        // The latch-wait frames above holdFirst add no nodes, so the tree ends at the test's own
        // method.
        assertEquals(0, children(holdFirst).size());
    }

    @Test(timeout = 10000)
    public void depthCapStopsTheWalkAndZeroCpuLeafIsDropped() throws Exception {
        ThreadInfo info = waitingIn("holdFirst");
        cache.refreshMethodCpuTime(info, 0, OWN_CLASS, IGNORED_ON_WAITING, 1);
        // After only the baseline call every node has 0 ms, and zero-CPU nodes are dropped, so
        // there is no root.
        assertEquals(0, roots().size());

        cache.refreshMethodCpuTime(info, 3 * MS, OWN_CLASS, IGNORED_ON_WAITING, 1);
        JsonObject run = child(roots().get(0).getAsJsonObject(), "run");
        assertEquals(3, cpu(run));
        // With a depth of 1 the walk stops at run, one level under the root, so holdFirst never
        // becomes a node.
        assertEquals(0, children(run).size());
    }

    @Test(timeout = 10000)
    public void methodGoneFromNextSampleGetsItsLastInterval() throws Exception {
        ThreadInfo first = waitingIn("holdFirst");
        cache.refreshMethodCpuTime(first, 0, OWN_CLASS, IGNORED_ON_WAITING, 20);
        cache.refreshMethodCpuTime(first, 4 * MS, OWN_CLASS, IGNORED_ON_WAITING, 20);
        // Releasing the first latch moves the holder into holdSecond, so the next stack no longer
        // holds holdFirst.
        leaveFirst.countDown();
        cache.refreshMethodCpuTime(waitingIn("holdSecond"), 10 * MS, OWN_CLASS, IGNORED_ON_WAITING, 20);

        JsonObject root = roots().get(0).getAsJsonObject();
        JsonObject run = child(root, "run");
        // Readings 0, 4 and 10 ms: the root gets 4 then 6, so 10.
        assertEquals(10, cpu(root));
        // holdFirst, gone from the 10 ms sample, is still charged that last 6 ms interval on top
        // of its 4, reaching 10, while holdSecond, new in that sample, starts at 0.
        assertEquals(10, cpu(child(run, "holdFirst")));
        assertEquals(0, cpu(child(run, "holdSecond")));
    }

    @Test(timeout = 10000)
    public void waitingSampleInIgnoredPackageIsSkipped() throws Exception {
        ThreadInfo info = waitingIn("holdFirst");
        String[] noMatch = {"no.such.pkg."};
        // With nothing included and the waiting stack matching an ignored prefix, the whole sample
        // is dropped.
        cache.refreshMethodCpuTime(info, 0, noMatch, IGNORED_ON_WAITING, 20);
        assertEquals(0, roots().size());
        cache.refreshMethodCpuTime(info, 10 * MS, OWN_CLASS, IGNORED_ON_WAITING, 20);
        // The dropped call set no baseline, so this 10 ms call is the first counted one and
        // charges 0.
        assertEquals(0, cpu(roots().get(0).getAsJsonObject()));

        cache = new MethodCpuSampleCache(holder.getId(), holder.getName());
        // Same stack and include list, but no ignored prefix matches, so this call is kept as a
        // baseline and the next one adds 10 ms.
        cache.refreshMethodCpuTime(info, 0, noMatch, new String[]{"no.such.prefix."}, 20);
        cache.refreshMethodCpuTime(info, 10 * MS, OWN_CLASS, IGNORED_ON_WAITING, 20);
        assertEquals(10, cpu(roots().get(0).getAsJsonObject()));
    }

    @Test(timeout = 10000)
    public void sampleWithEmptyStackIsSkipped() throws Exception {
        waitingIn("holdFirst");
        // A requested depth of 0 gives a snapshot with an empty stack, which the cache skips.
        cache.refreshMethodCpuTime(threadMXBean.getThreadInfo(holder.getId(), 0), 0, OWN_CLASS, IGNORED_ON_WAITING, 20);
        assertEquals(0, roots().size());
    }
}
