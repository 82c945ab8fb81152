/*
 * Shows a shop-type screen whose title comes from the start bundle. Its content is a
 * TShopTypeListFragment placed into contentLayout when the view is set up.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.fragments.TShopTypeListFragment;

/**
 * 类型品列表
 */
public class TShopTypeListAct extends BaseActivity {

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
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;

    private String typeId;
    private String typeName;


    @Override
    public void initParms(Bundle parms) {
        // Reads the camel-case keys typeId and typeName, which differ from the lower-case keys
        // TShopListAct reads. Callers must use the key spelling of the screen they start.
        typeId=parms.getString("typeId");
        typeName=parms.getString("typeName");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tshop_type_list;
    }

    @Override
    public void initView(View view) {
        // A missing typeName sets the title to null, which a TextView shows as empty.
        titleTv.setText(typeName);
        backIv.setOnClickListener(this);
        TShopTypeListFragment fragment = TShopTypeListFragment.newInstance(typeName);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in contentLayout, so running this again swaps in a
        // new fragment rather than stacking one.
        fragmentTransaction.replace(R.id.contentLayout, fragment);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // activity state is saved. The cost is that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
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
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{null};
    }

}
