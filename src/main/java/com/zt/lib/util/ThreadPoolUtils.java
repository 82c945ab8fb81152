/*
 * Lazily builds one shared executor on first use and returns the same one afterwards. It has a
 * fixed thread count with an unbounded queue, numbers its daemon threads in order, and lets idle
 * threads end, so it holds no threads while unused.
 */
package com.zt.lib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局线程池
 */
public class ThreadPoolUtils {

    /**
     * Processor count clamped to 2..4: 1 core gives 2, 3 give 3, 8 give 4.
     */
    private static final int CORE_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));
    /**
     * Volatile so the double-checked lock publishes a fully built executor.
     */
    private static volatile ExecutorService threadPool;

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadPoolUtils.class) {
                if (threadPool == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // Core and maximum size are equal and the queue is unbounded, so extra tasks
                    // wait in the queue instead of adding threads.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "zt-pool-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM alive.
                            t.setDaemon(true);
                            return t;
                        }
                    });
                    // Core threads also end after 30 s idle, so the pool can shrink to zero
                    // threads.
                    executor.allowCoreThreadTimeOut(true);
                    threadPool = executor;
                }
            }
        }
        return threadPool;
    }
}
