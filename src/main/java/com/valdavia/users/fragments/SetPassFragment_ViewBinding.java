/*
 * Binds the fragment's annotated view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source, checks the view's type, and stores it in the
 * matching field of the target. unbind nulls those fields and the target reference, so the
 * fragment holds no views after its view is destroyed.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SetPassFragment_ViewBinding implements Unbinder {
    private SetPassFragment target;

    @UiThread
    public SetPassFragment_ViewBinding(SetPassFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.intputPasswordEt = Utils.findRequiredViewAsType(source, R.id.intput_password_et, "field 'intputPasswordEt'", EditText.class);
        target.showPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_password_iv, "field 'showPasswordIv'", ImageView.class);
        target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
        target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'userProtocol'", TextView.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
        target.userProtocolLayout = Utils.findRequiredViewAsType(source, R.id.user_protocol_layout, "field 'userProtocolLayout'", LinearLayout.class);
        target.clearPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_password_iv, "field 'clearPasswordIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetPassFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.intputPasswordEt = null;
        target.showPasswordIv = null;
        target.checkAgree = null;
        target.userProtocol = null;
        target.finishBtn = null;
        target.userProtocolLayout = null;
        target.clearPasswordIv = null;
    }
}
