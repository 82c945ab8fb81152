/*
 * Counts down on the main looper. A runnable lowers the seconds and reposts itself once a second,
 * and a handler turns the messages into start, change and end callbacks. Call setOnCounterCallback
 * before start: with no callback, every tick and message is dropped and the count stops.
 */
package com.valdavia.users.activitys.changephone;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class CounterHanlder {
  private Activity mActivity;
  private int defaultTime = 60;
  private int currentTime;
  private OnCounterCallback onCounterCallback;
  private Handler handler;

  public CounterHanlder(Activity activity, int defaultTime) {
    this.mActivity = activity;
    this.defaultTime = defaultTime;
    handler = new Handler(activity.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (mActivity.isFinishing()||onCounterCallback==null) return;
        if (msg.what == 1) {
          onCounterCallback.onCounterStart();
        } else if (msg.what == 2) {
          onCounterCallback.onCounterChange(currentTime);
        } else {
          onCounterCallback.onCounterEnd();
        }
      }
    };
  }


  public void start() {
    // Restarting resets the count and removes any pending tick, so two starts never run two
    // chains.
    currentTime = defaultTime;
    handler.sendEmptyMessage(1);
    handler.removeCallbacks(countTimeRunnable);
    handler.post(countTimeRunnable);
  }

  public void cancel() {
    // Setting -1 makes the next tick drop to -2, below zero, so it sends the end message instead
    // of a change.
    currentTime = -1;
    // run once more so the countdown ends right away
    handler.removeCallbacks(countTimeRunnable);
    handler.post(countTimeRunnable);
  }

  private Runnable countTimeRunnable = new Runnable() {
    @Override
    public void run() {
      if (mActivity.isFinishing()||onCounterCallback==null) return;
      currentTime -= 1;
      // With 60 seconds, the first tick is posted with no delay and gives 59. Ticks continue one
      // second apart down to 1, and the next tick makes 0 and sends the end message.
      if (currentTime > 0) {
        handler.sendEmptyMessage(2);
        handler.removeCallbacks(countTimeRunnable);
        handler.postDelayed(countTimeRunnable, 1000);
      } else {
        handler.sendEmptyMessage(0);
      }
    }
  };


  public void setOnCounterCallback(OnCounterCallback onCounterCallback) {
    this.onCounterCallback = onCounterCallback;
  }

  public interface OnCounterCallback {
    void onCounterStart();

    void onCounterChange(int currentTime);

    void onCounterEnd();

  }
}
