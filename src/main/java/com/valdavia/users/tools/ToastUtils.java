/*
 * Keeps one process-wide toast with a custom layout, so repeated showMessage calls change the text
 * of that same Toast and show it again. getInstance creates it lazily with double-checked locking
 * on the volatile field. The layout comes from the context of that first call, and later contexts
 * are ignored. toastCancel cancels the toast and clears both statics, so the next getInstance
 * builds a new one.
 */
package com.valdavia.users.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valdavia.users.R;

public class ToastUtils {

    private static volatile ToastUtils mToastUtils;
    private static Toast toast = null;
    private TextView textView;
    private ToastUtils(Context context){
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        View v = LayoutInflater.from(context).inflate(R.layout.view_toast_layout,null);
        textView = (TextView) v.findViewById(R.id.toast_tv);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
    }

    public static ToastUtils getInstance(Context context){

        if (mToastUtils == null){
            synchronized (ToastUtils.class){
                if (mToastUtils == null){
                    mToastUtils = new ToastUtils(context);
                }
            }
        }
        return mToastUtils;
    }

    public void showMessage(int toastMsg){
        textView.setText(toastMsg);
        toast.show();
    }

    public void showMessage(String toastMsg){
        textView.setText(toastMsg);
        toast.show();
    }

    public void toastCancel(){
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        mToastUtils = null;
    }
}
