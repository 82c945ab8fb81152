/*
 * Logger that writes to logcat only while the running BuglyApplication reports debug mode.
 */
package com.zt.lib.util;

import android.util.Log;

import com.zt.lib.application.BuglyApplication;

/**
 * 日志工具：只在 debug 时输出
 */
public class LogUtils {

    private static final String TAG = "ZTLib";

    private static boolean isDebug() {
        BuglyApplication app = BuglyApplication.getContext();
        // Before the application object exists nothing is logged.
        return app != null && app.isDebug();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // valueOf turns a null message into "null", since Log.d does not accept null.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
