/*
 * Connects SpecDialog's annotated view fields to the views found in a source view by id, and later
 * clears them. The constructor looks up all twelve ids, each of which must exist with the expected
 * view type, and assigns them to the fields. unbind sets the same fields back to null and can
 * succeed only once.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SpecDialog_ViewBinding implements Unbinder {
    private SpecDialog target;

    @UiThread
    public SpecDialog_ViewBinding(SpecDialog target, View source) {
        this.target = target;

        // Fields are assigned directly, so they must stay non-private in SpecDialog in the same
        // package. The description string names the field when a lookup fails.
        target.dialogGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_goods_name_tv, "field 'dialogGoodsNameTv'", TextView.class);
        target.dialogSpecCloseIv = Utils.findRequiredViewAsType(source, R.id.dialog_spec_close_iv, "field 'dialogSpecCloseIv'", ImageView.class);
        target.dialogSpecMainLayout = Utils.findRequiredViewAsType(source, R.id.dialog_spec_main_layout, "field 'dialogSpecMainLayout'", LinearLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.oldPrice_tv, "field 'oldPriceTv'", TextView.class);
        target.propertiesTv = Utils.findRequiredViewAsType(source, R.id.properties_tv, "field 'propertiesTv'", TextView.class);
        target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
        target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
        target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
        target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
        target.addToShopcarTv = Utils.findRequiredViewAsType(source, R.id.add_to_shopcar_tv, "field 'addToShopcarTv'", TextView.class);
        target.dialogSpecFrameLayout = Utils.findRequiredViewAsType(source, R.id.dialog_spec_frame_layout, "field 'dialogSpecFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecDialog target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind call fail instead of running twice.
        this.target = null;

        target.dialogGoodsNameTv = null;
        target.dialogSpecCloseIv = null;
        target.dialogSpecMainLayout = null;
        target.priceTv = null;
        target.oldPriceTv = null;
        target.propertiesTv = null;
        target.minusIv = null;
        target.goodsNumberTv = null;
        target.addIv = null;
        target.goodsNumberLayout = null;
        target.addToShopcarTv = null;
        target.dialogSpecFrameLayout = null;
    }
}
