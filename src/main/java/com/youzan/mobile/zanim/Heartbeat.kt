/*
 * Timer that, once started, pings through the HeartbeatDial every DELAY seconds on one scheduled
 * thread, counting unanswered pings in pingStack. Each pong lowers the count; when it reaches
 * THRESHOLD the timer stops itself and calls breakDown.
 */
package com.youzan.mobile.zanim

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@Suppress("UNCHECKED_CAST")
internal class Heartbeat(private val manager: HeartbeatDial) : Runnable {
    companion object {
        const val THRESHOLD = 5
        const val DELAY = 10L
    }

    private val scheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Assigned only in start; stop reads it only after started was true, so it is never read
     * unset.
     */
    private lateinit var future: ScheduledFuture<*>
    internal val pingStack = AtomicInteger(0)
    private val started = AtomicBoolean(false)

    fun start() {
        if (!started.getAndSet(true)) {
            future = scheduledExecutorService.scheduleAtFixedRate(this, 0L, DELAY, TimeUnit.SECONDS)
        }
    }

    override fun run() {
        if (timeout()) {
            stop()
            manager.breakDown()
        } else {
            manager.ping()
        }
    }

    private fun timeout(): Boolean {
        // getAndIncrement returns the old count: with no pongs, runs at 0 to 40 s ping with counts
        // 0 to 4, and the run at 50 s sees 5 and times out.
        return pingStack.getAndIncrement() >= THRESHOLD
    }

    fun stop() {
        if (started.getAndSet(false)) {
            // Resetting the count lets a later start begin with a full set of pings.
            pingStack.set(0)
            future.cancel(true)
        }
    }

    fun pong() {
        // Ignored when stopped, so a late pong cannot push the freshly reset count below zero.
        if (started.get()) {
            pingStack.decrementAndGet()
        }
    }
}
