/*
 * Turns an editor action or an Enter key press on a TextView into one Callback.onEnter call. It
 * returns true so the event counts as consumed.
 */
package com.valdavia.users.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * EditText点击回车按钮监听
 *
 */

public class EnterActionListener implements TextView.OnEditorActionListener {
    private Callback callback;

    public EnterActionListener(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return this.callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true;
            // A key event fires the callback only on ACTION_DOWN, so one hardware Enter press
            // calls onEnter once. The matching up event is still reported as handled. A null
            // event, as from a soft-keyboard action button, fires the callback directly.
            if (callback != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                callback.onEnter();
            }
        } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            handled = true;
            if (callback != null) {
                callback.onEnter();
            }
        }
        return handled;
    }


    public interface Callback {
        void onEnter();
    }
}
