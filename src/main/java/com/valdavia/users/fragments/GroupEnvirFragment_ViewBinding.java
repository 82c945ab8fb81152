/*
 * ButterKnife.bind returns an instance of this class, which finds pic_ll in the given root and
 * stores it in GroupEnvirFragment.picLl, then sets the field back to null on unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class GroupEnvirFragment_ViewBinding implements Unbinder {
    private GroupEnvirFragment target;

    @UiThread
    public GroupEnvirFragment_ViewBinding(GroupEnvirFragment target, View source) {
        this.target = target;

        target.picLl = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'picLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupEnvirFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picLl = null;
    }
}
