/*
 * Looks up the six views ShopPingjiaFragment needs under a root view and stores them in its
 * fields, then clears them on unbind. Until unbind, the fragment's layout helpers can toggle these
 * views. After it, the fields are null, which those helpers detect through errorLayout.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;

public class ShopPingjiaFragment_ViewBinding implements Unbinder {
    private ShopPingjiaFragment target;

    @UiThread
    public ShopPingjiaFragment_ViewBinding(ShopPingjiaFragment target, View source) {
        this.target = target;

        // Every view is required; a missing id or a wrong type stops binding with an error naming
        // the field.
        target.appriseListRv = Utils.findRequiredViewAsType(source, R.id.apprise_list_rv, "field 'appriseListRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NestedScrollView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", NestedScrollView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopPingjiaFragment target = this.target;
        // The first unbind clears target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appriseListRv = null;
        target.refreshLayout = null;
        target.reloadBtn = null;
        target.errorLayout = null;
        target.loadingLayout = null;
        target.contentLayout = null;
    }
}
