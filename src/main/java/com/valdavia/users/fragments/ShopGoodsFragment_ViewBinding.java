/*
 * Attaches the two RecyclerView fields of a ShopGoodsFragment to the views with matching ids under
 * a given root view, and detaches them again on unbind. Binding must run before the fragment reads
 * those fields.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
    private ShopGoodsFragment target;

    @UiThread
    public ShopGoodsFragment_ViewBinding(ShopGoodsFragment target, View source) {
        this.target = target;

        target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
        target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGoodsFragment target = this.target;
        // The first unbind clears target, so a second call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRv = null;
        target.rightRv = null;
    }
}
