package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.activitys.MyMessageAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class OrdersFragment extends BaseFragment {

    //订单类型的参数键值，为"1"时隐藏顶部栏
    private static final String KEY_ORDER_TYPE = "ordertatus";

    @BindView(R.id.lin_top)
    LinearLayout lin_Top;
    @BindView(R.id.back_iv)
    ImageView back_Iv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_arrow_iv)
    ImageView titleArrowIv;
    @BindView(R.id.no_read_iv)
    ImageView noReadIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;

    private String status = "0";
    private WOrderFragment wOrderFragment;

    public void refreshMessageCount(final MessageBeanResult.MessageCountBean msg) {
        noReadIv.setVisibility("1".equals(msg.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if("1".equals(status)){
            lin_Top.setVisibility(View.GONE);
        }else{
            lin_Top.setVisibility(View.VISIBLE);
        }

        back_Iv.setVisibility(View.VISIBLE);
        back_Iv.setOnClickListener(this);

        titleTv.setText(R.string.all_order_str);
        titleTv.setOnClickListener(this);

        noReadIv.setVisibility(View.INVISIBLE);

        rightIv.setOnClickListener(this);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (wOrderFragment == null) {
            wOrderFragment = (WOrderFragment) getChildFragmentManager().findFragmentById(R.id.fragment_content_ll);
        }
        if (wOrderFragment == null) {
            wOrderFragment = new WOrderFragment();
            ft.add(R.id.fragment_content_ll, wOrderFragment);
        }
        ft.commitAllowingStateLoss();
        showWitchFragment(wOrderFragment);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void showWitchFragment(final BaseFragment showFragment) {
        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new AbstractPriorityRunnable(
                android.R.attr.priority) {
            @Override
            public void doSth() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction ft = getChildFragmentManager()
                                .beginTransaction();
                        if (wOrderFragment.isAdded() && !wOrderFragment.isHidden()) {
                            ft.hide(wOrderFragment);
                        }

                        if (showFragment.isAdded()) {
                            ft.show(showFragment);
                        }
                        ft.commitAllowingStateLoss();
                    }
                });
            }
        });
    }


    public static OrdersFragment newInstance(String orderType) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        try {
            status = arguments.getString(KEY_ORDER_TYPE);
        }catch (Exception e){
            status = "0";
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.right_iv://消息列表
                startActivityIfLogined(MyMessageAct.class);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void refreshData(){
        if (wOrderFragment != null && wOrderFragment.isVisible()) {
            wOrderFragment.refreshData();
        }
    }
}
