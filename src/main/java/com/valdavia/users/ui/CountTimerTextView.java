/*
 * Counts a minutes-and-seconds value down once per second on this view's handler and reports each
 * step to a CountDownListener. setTimes loads the value, start runs the first step at once and
 * then reposts itself every 1000 ms, and stop or reaching 0:00 ends the chain.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountTimerTextView extends AppCompatTextView implements Runnable {
    private int second;
    private int minute;

    private boolean isRun = false;

    private CountDownListener countDownListener;

    public CountTimerTextView(Context context) {
        super(context);
    }


    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The modulo drops hours. For example, 125000 ms gives minute 2 and second 5, and 3725000 ms
     * gives the same.
     */
    public void setTimes(long currMillis) {
        second = (int) (currMillis / 1000) % 60;
        minute = (int) (currMillis / 1000 / 60 % 60);
    }

    private void countdown() {
        if (second <= 0) {
            if (minute <= 0) {
                isRun = false;
                // A listener is required before start, because it is called here and below with no
                // check.
                countDownListener.stopTick();
                return;
            } else {
                minute--;
                // Set to 60 so that the decrement below leaves 59. For example, 2:00 steps to
                // 1:59.
                second = 60;
            }
        }
        second--;
        countDownListener.tick(minute, second);
    }


    public boolean isRun() {
        return isRun;
    }

    public void start() {
        // Dropping a pending post keeps a second start from running two chains at twice the rate.
        removeCallbacks(this);
        isRun = true;
        run();
    }

    public void stop() {
        isRun = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (isRun) {
            countdown();
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        void tick(int day, int hour);

        void stopTick();
    }

}
