/*
 * Process-wide toast helper that shows one short message at a time from any thread, cancelling the
 * previous toast before showing the next.
 */
package com.zt.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具(库内版本，不依赖布局)
 */
public class ToastUtils {

    private static volatile ToastUtils mToastUtils;
    private Context context;
    /**
     * Bound to the main looper so showMessage can re-post itself from background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtils(Context context) {
        // Holds the application context, never the activity passed in.
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (mToastUtils == null) {
            synchronized (ToastUtils.class) {
                if (mToastUtils == null) {
                    mToastUtils = new ToastUtils(context);
                }
            }
        }
        // Every call replaces the stored context with the caller's application context.
        mToastUtils.context = context.getApplicationContext();
        return mToastUtils;
    }

    public void showMessage(final String msg) {
        // Off the main thread the call is re-posted and returns at once, so the message appears
        // later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMessage(msg);
                }
            });
            return;
        }
        if (toast != null) {
            // Cancelling first makes a new message replace the old one instead of queueing after
            // it.
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
