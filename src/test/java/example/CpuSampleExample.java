/*
 * A daemon worker spins in outerLoop and innerComputation while a sampler thread, every 20 ms,
 * reads the worker's full stack and CPU time and feeds both to a MethodCpuSampleCache. When the
 * loop ends, the sampler wraps the cache's result in a CpuSampleResult and a CmdExecuteResponse
 * and completes the future; main blocks on that future, then stops the worker and prints the
 * response as pretty JSON. The optional first argument sets the sample count, 50 by default.
 */
package example;

import com.google.gson.GsonBuilder;
import com.taobao.arthas.ext.cmdresult.CmdExecuteResponse;
import com.taobao.arthas.ext.cmdresult.CmdResponseFuture;
import com.taobao.arthas.ext.cmdresult.CpuSampleResult;
import com.taobao.arthas.ext.common.MethodCpuSampleCache;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.TimeUnit;

/**
 * Does the agent's part for one command: samples a busy thread's CPU into a call tree, hands the
 * response over through a future and prints it as the client would receive it.
 */
public class CpuSampleExample {
    private static final String[] INCLUDE = {"example."};
    private static final String[] IGNORED_ON_WAITING = {"java.", "jdk.", "sun."};
    private static final long INTERVAL_MS = 20;
    /**
     * Each loop result is added here; the field is volatile, so the JIT cannot drop the work as
     * unused.
     */
    private static volatile double sink;

    public static void main(String[] args) throws Exception {
        final int samples = args.length > 0 ? Integer.parseInt(args[0]) : 50;
        final Thread worker = new Thread(CpuSampleExample::outerLoop, "busy-worker");
        worker.setDaemon(true);
        worker.start();

        final CmdResponseFuture future = new CmdResponseFuture();
        Thread sampler = new Thread(() -> sample(worker, samples, future), "cpu-sampler");
        sampler.setDaemon(true);
        sampler.start();

        // Waits for the planned sampling time plus 10 s, e.g. 50 * 20 + 10000 = 11000 ms, and
        // throws TimeoutException if the sampler is later.
        CmdExecuteResponse response = future.get(samples * INTERVAL_MS + 10000, TimeUnit.MILLISECONDS);
        // outerLoop checks the flag only between innerComputation calls, so the worker stops after
        // the current one.
        worker.interrupt();
        System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(response));
    }

    static void outerLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            sink += innerComputation();
        }
    }

    static double innerComputation() {
        double sum = 0;
        for (int i = 1; i < 200000; i++) {
            sum += Math.sqrt(i) / i;
        }
        return sum;
    }

    private static void sample(Thread worker, int samples, CmdResponseFuture future) {
        ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
        MethodCpuSampleCache cache = new MethodCpuSampleCache(worker.getId(), worker.getName());
        long begin = System.currentTimeMillis();
        try {
            for (int i = 0; i < samples; i++) {
                ThreadInfo info = threadMXBean.getThreadInfo(worker.getId(), Integer.MAX_VALUE);
                long cpuTime = threadMXBean.getThreadCpuTime(worker.getId());
                // The same nanosecond reading goes both to the cache, which charges the stack's
                // methods, and to the sample result, which keeps the thread's own total.
                cache.refreshMethodCpuTime(info, cpuTime, INCLUDE, IGNORED_ON_WAITING, 20);
                cache.getSampleResult().refreshCpuTime(cpuTime);
                Thread.sleep(INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        CpuSampleResult result = new CpuSampleResult();
        result.getThreadCpuSampleResults().add(cache.getSampleResult());
        // Wall-clock time of the whole sampling loop, sleeps included.
        result.setCmdExecuteTime(System.currentTimeMillis() - begin);

        CmdExecuteResponse response = new CmdExecuteResponse();
        response.setAttach(result);
        response.setSource("cpu-sample-example");
        response.appendResponseMsg("sampled " + worker.getName() + " " + samples + " times");
        future.setResponse(response);
    }
}
