/*
 * Binds and unbinds the view fields of MyJifenAct for ButterKnife. The constructor looks up each
 * view in the source tree by its id and casts it to the declared field type. unbind clears the
 * same fields, so the activity no longer holds the views. An instance can be unbound only once,
 * because target is nulled on the first call.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class MyJifenAct_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which marks the binding
     * as cleared.
     */
    private MyJifenAct target;

    @UiThread
    public MyJifenAct_ViewBinding(MyJifenAct target) {
        // Without an explicit root, the activity's decor view is searched, so the layout must
        // already be set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyJifenAct_ViewBinding(MyJifenAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name appears in that error message.
        target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
        target.jifenLl = Utils.findRequiredViewAsType(source, R.id.jifen_ll, "field 'jifenLl'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
        target.exchangeLl = Utils.findRequiredViewAsType(source, R.id.exchange_ll, "field 'exchangeLl'", LinearLayout.class);
        target.choujiangLayout = Utils.findRequiredViewAsType(source, R.id.choujiang_layout, "field 'choujiangLayout'", LinearLayout.class);
        target.jifenShoppingLl = Utils.findRequiredViewAsType(source, R.id.jifen_shopping_ll, "field 'jifenShoppingLl'", LinearLayout.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJifenAct target = this.target;
        // A second unbind fails immediately instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field releases the activity's references to the view hierarchy.
        target.jifenTv = null;
        target.jifenLl = null;
        target.recyclerView = null;
        target.springView = null;
        target.contentLl = null;
        target.errorLayout = null;
        target.backIv = null;
        target.titleRightIv = null;
        target.exchangeLl = null;
        target.choujiangLayout = null;
        target.jifenShoppingLl = null;
        target.textView7 = null;
    }
}
