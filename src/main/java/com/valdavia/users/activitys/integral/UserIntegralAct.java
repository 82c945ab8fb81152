/*
 * Screen that hosts a SmartRefreshLayout, a RecyclerView and a DefineErrorLayout, all bound by
 * ButterKnife from activity_user_integral. XBaseActivity drives it through the overridden hooks:
 * createPresenter supplies a UserIntegralPresenter, getLayout gives the layout, and initView sets
 * the sheet-style status bar and the title. The remaining hooks and the loading callbacks leave
 * the screen unchanged, so it shows no list data.
 */
package com.valdavia.users.activitys.integral;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.activitys.integral.presenter.UserIntegralPresenter;
import com.valdavia.users.activitys.integral.view.IUserIntegralView;
import com.valdavia.users.base.XBaseActivity;
import com.valdavia.users.ui.DefineErrorLayout;

/**
 * 积分
 */
public class UserIntegralAct extends XBaseActivity<IUserIntegralView, UserIntegralPresenter> implements IUserIntegralView {


    /**
     * These fields must not be private, because UserIntegralAct_ViewBinding assigns them directly
     * and sets them back to null on unbind.
     */
    @BindView(R.id.userintegral_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.userintegral_listview)
    RecyclerView listView;

    @BindView(R.id.userintegral_errorlayout)
    DefineErrorLayout errorLayout;


    @NonNull
    @Override
    protected UserIntegralPresenter createPresenter() {
        return new UserIntegralPresenter();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_integral;
    }

    @Override
    public void initView(View view) {
        // Called with the inflated layout, so the title and status bar are set before any data
        // would be shown.
        setSheetStatusBar();
        setTitle(R.string.mine_integral);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
