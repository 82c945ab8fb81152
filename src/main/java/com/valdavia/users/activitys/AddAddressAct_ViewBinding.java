/*
 * Binds AddAddressAct's annotated view fields from a root view and clears them again, following
 * ButterKnife's generated binding pattern. The one-argument constructor uses the activity window's
 * decor view as the root. Each field is looked up by id as a required view of its declared type.
 * Only address_layout also gets a debounced click listener that calls target.onClick. That view is
 * kept so unbind can detach the listener.
 */
package com.valdavia.users.activitys;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class AddAddressAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private AddAddressAct target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View addressLayoutView;

    @UiThread
    public AddAddressAct_ViewBinding(AddAddressAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressAct_ViewBinding(AddAddressAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        // The quoted text names the field in that error.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.linkmanEt = Utils.findRequiredViewAsType(source, R.id.linkman_et, "field 'linkmanEt'", EditText.class);
        target.manCb = Utils.findRequiredViewAsType(source, R.id.man_cb, "field 'manCb'", CheckBox.class);
        target.womanCb = Utils.findRequiredViewAsType(source, R.id.woman_cb, "field 'womanCb'", CheckBox.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.address_name_tv, "field 'addressNameTv'", EditText.class);
        target.addressDescTv = Utils.findRequiredViewAsType(source, R.id.address_desc_tv, "field 'addressDescTv'", EditText.class);
        target.detailAddressLayout = Utils.findRequiredViewAsType(source, R.id.detail_address_layout, "field 'detailAddressLayout'", LinearLayout.class);
        target.goChooseAddressIv = Utils.findRequiredViewAsType(source, R.id.go_choose_address_iv, "field 'goChooseAddressIv'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
        target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        addressLayoutView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after a handled one,
        // then forwards the click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.doorNumberEt = Utils.findRequiredViewAsType(source, R.id.door_number_et, "field 'doorNumberEt'", EditText.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressAct target = this.target;
        // target is cleared before the fields, which is what makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.linkmanEt = null;
        target.manCb = null;
        target.womanCb = null;
        target.phoneEt = null;
        target.addressTv = null;
        target.addressNameTv = null;
        target.addressDescTv = null;
        target.detailAddressLayout = null;
        target.goChooseAddressIv = null;
        target.addressLayout = null;
        target.doorNumberEt = null;
        target.sureBtn = null;

        // Removes the listener so the released view no longer calls into the activity.
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
    }
}
