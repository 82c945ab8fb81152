/*
 * Connects WOrderPayAct's annotated view fields to the views in its layout and later clears them.
 * The one-argument constructor looks the views up from the activity's window decor view, and the
 * two-argument one does each lookup by id. unbind nulls every field, so the activity no longer
 * holds the views.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.CountTimerTextView;

public class WOrderPayAct_ViewBinding implements Unbinder {
    private WOrderPayAct target;

    @UiThread
    public WOrderPayAct_ViewBinding(WOrderPayAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WOrderPayAct_ViewBinding(WOrderPayAct target, View source) {
        // Kept so unbind knows which activity to clear; it is set to null there to mark the
        // binding as released.
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws if the id is missing or the view is
        // not of the given class, and the quoted field name goes into that error message.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.lesstimeTv = Utils.findRequiredViewAsType(source, R.id.lesstime_tv, "field 'lesstimeTv'", CountTimerTextView.class);
        target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
        target.alipayCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'alipayCb'", RadioButton.class);
        target.huabeiCb = Utils.findRequiredViewAsType(source, R.id.huabei_cb, "field 'huabeiCb'", RadioButton.class);
        target.weixinCb = Utils.findRequiredViewAsType(source, R.id.weixin_cb, "field 'weixinCb'", RadioButton.class);
        target.paymethodRg = Utils.findRequiredViewAsType(source, R.id.paymethod_rg, "field 'paymethodRg'", RadioGroup.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WOrderPayAct target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.lesstimeTv = null;
        target.mealNameTv = null;
        target.orderPrice = null;
        target.alipayCb = null;
        target.huabeiCb = null;
        target.weixinCb = null;
        target.paymethodRg = null;
        target.sureBtn = null;
    }
}
