/*
 * Connects the layout's views to SettingAct's view fields by resource id and releases them again.
 * The constructor looks up each view in the given root, or in the window's decor view if none is
 * given, and checks its type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SettingAct_ViewBinding implements Unbinder {
    private SettingAct target;

    @UiThread
    public SettingAct_ViewBinding(SettingAct target) {
        // Uses the whole window as the search root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAct_ViewBinding(SettingAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is of another type; the
        // quoted field name is used in that error message.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.myinfoTv = Utils.findRequiredViewAsType(source, R.id.myinfo_tv, "field 'myinfoTv'", LinearLayout.class);
        target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", LinearLayout.class);
        target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", LinearLayout.class);
        target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
        // userFg is only shown and hidden, so it is bound as a plain View without a type cast.
        target.userFg = Utils.findRequiredView(source, R.id.user_fg, "field 'userFg'");
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        target.Lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top,"field 'Lin_top'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAct target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // activity once unbind returns.
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.myinfoTv = null;
        target.xieyiTv = null;
        target.cacheTv = null;
        target.logoutTv = null;
        target.userFg = null;
        target.versionTv = null;
        target.Lin_top = null;

    }
}
