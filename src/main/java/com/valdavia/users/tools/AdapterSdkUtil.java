/*
 * Starts a service with startForegroundService on API levels above 25 (N_MR1) and with
 * startService below that. A null context or a null intent makes the call do nothing.
 */
package com.valdavia.users.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AdapterSdkUtil {


    /**
     * 启动service
     *
     * @param context
     * @param intent
     */
    public static void starService(Context context, Intent intent) {
        if (context != null && intent != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }


}
