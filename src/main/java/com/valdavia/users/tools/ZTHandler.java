/*
 * Holds the host Activity or support Fragment in one Object field and checks it in dispatchMessage
 * before letting Handler process the message as usual. The constructors differ only in host type
 * and in whether a Looper is given.
 */
package com.valdavia.users.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Handler that drops messages once its Activity is finishing/destroyed
 * or its Fragment is being removed.
 */
public class ZTHandler extends Handler {

    private Object  context;

    public ZTHandler(Fragment  context) {
        // With no Looper argument, Handler binds to the calling thread's Looper and throws if that
        // thread has none, such as a plain worker thread.
        super();
        this.context = context;
    }

    public  ZTHandler(Fragment  context, Looper looper) {
        super(looper);
        this.context = context;
    }

    public   ZTHandler (Activity context) {
        super();
        this.context = context;
    }

    public  ZTHandler (Activity context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (context instanceof Activity){
            Activity act = (Activity)context;
            if (act == null || act.isFinishing() || act.isDestroyed()){
                return;
            }
        }

        if (context instanceof Fragment){
            Fragment fragment = (Fragment)context;
            if(fragment == null || fragment.isRemoving()){
                return;
            }
        }
        // Reached only for a live host; runs the message's callback or handleMessage as Handler
        // normally does.
        super.dispatchMessage(msg);
    }
}
