/*
 * Gives tasks an int priority and orders them so that larger values compare as smaller, which puts
 * them at the head of a priority queue. run delegates to doSth, which subclasses supply.
 */
package com.valdavia.users.net;

/**
 * 带优先级的任务，数值大的先执行(在 PriorityBlockingQueue 中)
 */
public abstract class AbstractPriorityRunnable implements Runnable, Comparable<AbstractPriorityRunnable> {

    private final int priority;

    public AbstractPriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(AbstractPriorityRunnable another) {
        // The arguments are reversed: for this=5 and another=1, Integer.compare(1, 5) returns -1,
        // so this sorts first. Equal priorities return 0.
        return Integer.compare(another.priority, priority);
    }

    @Override
    public final void run() {
        doSth();
    }

    public abstract void doSth();
}
