/*
 * Shows a screen where the user picks one of two kinds of after-sales request, then passes the
 * incoming Bundle unchanged to whichever screen is chosen. initParms keeps the Bundle, initView
 * sets up the title bar, the click listeners and the note text, and widgetClick routes each tap.
 * The right icon in the title bar dials the service number held in ContactUtils.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zt.lib.util.HtmlUtils;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.tools.Tools;

/**
 * 选择售后类型页面
 */

public class XuanZeShouhouAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.shouhou_spzl_ll)
    LinearLayout shouhouSpzlLl;
    @BindView(R.id.shouhou_sqtk_ll)
    LinearLayout shouhouSqtkLl;

    /**
     * Extras this screen was opened with. They are kept only so they can be handed on to the next
     * screen.
     */
    private Bundle mBundle;

    @Override
    public void initParms(Bundle parms) {
        mBundle = parms;
    }

    @Override
    public int getLayout() {
        return R.layout.act_xzsh_layout;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        // The right icon of the shared title bar is made visible here and given the service
        // drawable, so it doubles as the call button.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.kefu);
        rightIv.setOnClickListener(this);
        titleTv.setText("申请售后");

        shouhouSpzlLl.setOnClickListener(this);
        shouhouSqtkLl.setOnClickListener(this);
        TextView sqtkDescTv = findViewById(R.id.sqtk_desc_tv);
        // The note is built from an HTML snippet so that the 24-hour part is drawn in red.
        sqtkDescTv.setText(HtmlUtils.toHtml("商家会在<font  color=\"#FF2422\">24小时内</font>处理您的申请"));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv://客服
                // An empty service number shows an error toast instead of attempting a call.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL))
                    Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                else
                    toast(R.string.phone_error);
                break;
            case R.id.shouhou_spzl_ll:
                // Both choices forward the same Bundle, so the next screen receives the extras
                // this one was given.
                startActivity(WCustomerServiceAct.class, mBundle);
                break;
            case R.id.shouhou_sqtk_ll://申请退款
                startActivity(ZxsqshtkAct.class, mBundle);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class has run its own onCreate steps.
        ButterKnife.bind(this);
    }
}
