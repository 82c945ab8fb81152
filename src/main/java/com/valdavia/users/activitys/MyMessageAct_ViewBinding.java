/*
 * Binds and unbinds the fourteen view fields of MyMessageAct for ButterKnife. The constructor
 * looks up each view in the source tree by its id and casts it to the field's declared type.
 * unbind nulls the same fields and can succeed only once, because target is cleared on the first
 * call and a second call throws.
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

public class MyMessageAct_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which marks the binding
     * as cleared.
     */
    private MyMessageAct target;

    @UiThread
    public MyMessageAct_ViewBinding(MyMessageAct target) {
        // Without an explicit root, the activity's decor view is searched, so its layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageAct_ViewBinding(MyMessageAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the tree or the view is not of
        // the given class, and the quoted field name appears in that error message.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.hdxxReddotIv = Utils.findRequiredViewAsType(source, R.id.hdxx_reddot_iv, "field 'hdxxReddotIv'", ImageView.class);
        target.hdxxTimeStr = Utils.findRequiredViewAsType(source, R.id.hdxx_time_str, "field 'hdxxTimeStr'", TextView.class);
        target.hdxxDescTv = Utils.findRequiredViewAsType(source, R.id.hdxx_desc_tv, "field 'hdxxDescTv'", TextView.class);
        target.hdxxLl = Utils.findRequiredViewAsType(source, R.id.hdxx_ll, "field 'hdxxLl'", LinearLayout.class);
        target.ddzsReddotIv = Utils.findRequiredViewAsType(source, R.id.ddzs_reddot_iv, "field 'ddzsReddotIv'", ImageView.class);
        target.ddzsTimeStr = Utils.findRequiredViewAsType(source, R.id.ddzs_time_str, "field 'ddzsTimeStr'", TextView.class);
        target.ddzsDescTv = Utils.findRequiredViewAsType(source, R.id.ddzs_desc_tv, "field 'ddzsDescTv'", TextView.class);
        target.ddzsLl = Utils.findRequiredViewAsType(source, R.id.ddzs_ll, "field 'ddzsLl'", LinearLayout.class);
        target.tzxxReddotIv = Utils.findRequiredViewAsType(source, R.id.tzxx_reddot_iv, "field 'tzxxReddotIv'", ImageView.class);
        target.tzxxTimeStr = Utils.findRequiredViewAsType(source, R.id.tzxx_time_str, "field 'tzxxTimeStr'", TextView.class);
        target.tzxxDescTv = Utils.findRequiredViewAsType(source, R.id.tzxx_desc_tv, "field 'tzxxDescTv'", TextView.class);
        target.tzxxLl = Utils.findRequiredViewAsType(source, R.id.tzxx_ll, "field 'tzxxLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageAct target = this.target;
        // A repeated unbind fails immediately instead of quietly nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field releases the activity's references to the views.
        target.backIv = null;
        target.titleTv = null;
        target.hdxxReddotIv = null;
        target.hdxxTimeStr = null;
        target.hdxxDescTv = null;
        target.hdxxLl = null;
        target.ddzsReddotIv = null;
        target.ddzsTimeStr = null;
        target.ddzsDescTv = null;
        target.ddzsLl = null;
        target.tzxxReddotIv = null;
        target.tzxxTimeStr = null;
        target.tzxxDescTv = null;
        target.tzxxLl = null;
    }
}
