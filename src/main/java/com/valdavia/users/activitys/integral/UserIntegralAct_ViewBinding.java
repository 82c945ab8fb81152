/*
 * ButterKnife binding for UserIntegralAct. It looks up the three views by id under a root view,
 * casts them and stores them in the activity's fields, and unbind clears them again.
 * findRequiredViewAsType fails at bind time if an id is absent or the view has another type, so
 * the layout and the field types must stay in step. Keeping target until unbind lets a second
 * unbind be detected.
 */
package com.valdavia.users.activitys.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class UserIntegralAct_ViewBinding implements Unbinder {
    private UserIntegralAct target;

    @UiThread
    public UserIntegralAct_ViewBinding(UserIntegralAct target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set as the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserIntegralAct_ViewBinding(UserIntegralAct target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.userintegral_smartrefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.userintegral_listview, "field 'listView'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.userintegral_errorlayout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied first so the field can be cleared before the views are released; a
        // second unbind then sees null and throws.
        UserIntegralAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
        target.errorLayout = null;
    }
}
