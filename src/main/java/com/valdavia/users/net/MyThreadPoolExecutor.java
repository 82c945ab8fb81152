/*
 * Builds a ThreadPoolExecutor whose numbered daemon threads, core threads included, end after they
 * sit idle.
 */
package com.valdavia.users.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：后台(daemon)线程，空闲后线程自动回收，用完不 shutdown 也不会留下线程
 */
public class MyThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * This counter is static, so thread numbers keep rising across every pool instance.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "my-pool-" + THREAD_COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // The constructor above rejects a negative keep-alive, so only zero reaches this line. It
        // must be raised first, because allowCoreThreadTimeOut(true) throws
        // IllegalArgumentException while the keep-alive is zero.
        if (getKeepAliveTime(TimeUnit.NANOSECONDS) <= 0) {
            setKeepAliveTime(1, TimeUnit.SECONDS);
        }
        allowCoreThreadTimeOut(true);
    }
}
