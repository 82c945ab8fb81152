/*
 * Hosts a tabbed order screen with five order categories, each backed by its own TOrdersFragment1
 * page in a ViewPager that is kept in step with a CommonTabLayout. Page changes, tab selections,
 * refreshData and the first time the fragment is shown all fetch pending-order counts from the
 * groupOrderCount endpoint. The response is parsed in the network callback and posted to mHandler,
 * which shows or hides a dot on each category tab. The status argument decides whether the top
 * title bar is shown and is passed on to every page. mFragments and mTabEntities are filled
 * together in initView, so index i in the pager, the tab strip and orderTypes always refers to the
 * same category.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.beans.OrderType;
import com.valdavia.users.beans.TOrdersCountResult;
import com.valdavia.users.beans.TabEntity;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TMainPageOrderFragment1 extends BaseFragment {

    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView right_Iv;
    @BindView(R.id.lin_top)
    LinearLayout lin_Top;
    @BindView(R.id.back_iv)
    ImageView back_Iv;

    /**
     * Pages built in initView in the same order as orderTypes; the pager adapter hands out these
     * instances instead of creating new ones.
     */
    private ArrayList<TOrdersFragment1> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Category order fixes tab positions: ALL is tab 0 and never gets a count dot, while tabs 1 to
     * 4 match the four counts checked in setOrderCount.
     */
    private OrderType[] orderTypes = new OrderType[]{OrderType.ALL, OrderType.WAIT_PAY, OrderType.WAIT_USE,
            OrderType.WAIT_APPRISE, OrderType.WAIT_REFUND};
    /**
     * Bundle key under which newInstance stores the status argument and onCreate reads it back.
     */
    private static final String KEY_ORDER_TYPE = "ordertatus";
    private static final int GET_ORDERS_COUNT_SUCCESS = 0;
    private static final int GET_ORDERS_COUNT_FAIL = 1;
    /**
     * Runs on the handler's looper thread, so tab dots change there rather than on the network
     * callback thread. Only the success code is handled, and only when the server's resultcode is
     * "0"; any other code leaves the dots as they are.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDERS_COUNT_SUCCESS:
                    TOrdersCountResult tOrdersCountResult = (TOrdersCountResult) msg.obj;
                    if ("0".equals(tOrdersCountResult.getResultcode())) {
                        TOrdersCountResult.OrderCountBean orderCountBean = tOrdersCountResult.getResult();
                        setOrderCount(orderCountBean);
                    }
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{this.mHandler};
    }

    /**
     * Wraps the status string in the arguments bundle; fragments built without this method fall
     * back as described in onCreate.
     */
    public static TMainPageOrderFragment1 newInstance(String ordertatus) {
        TMainPageOrderFragment1 fragment = new TMainPageOrderFragment1();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_TYPE,ordertatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Controls the top bar in initView, where "1" hides it, and is passed to every page.
     */
    private String status="0";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // With no arguments this call throws and status falls back to "0". With arguments that
        // lack the key, getString returns null, which initView treats like any value other than
        // "1" and so shows the top bar.
        try {
            status = arguments.getString(KEY_ORDER_TYPE);
        } catch (Exception e) {
            status="0";
        }
    }

    /**
     * A category shows a dot when its count string is neither empty nor "0"; otherwise its badge
     * is hidden. For example, waitPayCount "3" puts a dot on tab 1, while null or "0" clears it.
     * The null check on orderTab covers a response that arrives after unbind has cleared the view
     * fields.
     */
    private void setOrderCount(TOrdersCountResult.OrderCountBean orderCountBean) {
        if (orderTab != null) {
            if (!TextUtils.isEmpty(orderCountBean.getWaitPayCount())&&!TextUtils.equals("0",orderCountBean.getWaitPayCount())) {
                orderTab.showDot(1);
            }else{
                orderTab.hideMsg(1);
            }
            if (!TextUtils.isEmpty(orderCountBean.getWaitUseCount())&&!TextUtils.equals("0",orderCountBean.getWaitUseCount())) {
                orderTab.showDot(2);
            }else{
                orderTab.hideMsg(2);
            }
            if (!TextUtils.isEmpty(orderCountBean.getWaitEvaluateCount())&&!TextUtils.equals("0",orderCountBean.getWaitEvaluateCount())) {
                orderTab.showDot(3);
            }else{
                orderTab.hideMsg(3);
            }
            if (!TextUtils.isEmpty(orderCountBean.getRefundingCount())&&!TextUtils.equals("0",orderCountBean.getRefundingCount())) {
                orderTab.showDot(4);
            }else{
                orderTab.hideMsg(4);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintab_tuangou_order1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if ("1".equals(status)){
            lin_Top.setVisibility(View.GONE);
        }else{
            lin_Top.setVisibility(View.VISIBLE);
        }
        back_Iv.setVisibility(View.VISIBLE);
        titleTv.setText("订单");
        back_Iv.setOnClickListener(this);
        right_Iv.setVisibility(View.GONE);

        // Building each page and its tab entry in one loop keeps both lists aligned with
        // orderTypes.
        for (OrderType orderType : orderTypes) {
            TOrdersFragment1 tOrdersFragment1 = TOrdersFragment1.newInstance(orderType,status);
            mFragments.add(tOrdersFragment1);
            mTabEntities.add(new TabEntity(orderType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        // With five pages, an offscreen limit of four keeps every other page alive, so all pages
        // are created up front and keep their state when swiped away.
        orderPager.setAdapter(new OrdersPager(getChildFragmentManager()));
        //防止懒加载
        orderPager.setOffscreenPageLimit(4);
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selection refetches the counts and reloads the newly shown page, then moves the
            // tab indicator so it matches a swipe.
            @Override
            public void onPageSelected(int position) {
                //获取团购订单红点
                getGroupOrderCount();
                refreshData();
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderTab.setTabData(mTabEntities);
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            // Selecting a tab fetches counts and then moves the pager; if the page changes,
            // onPageSelected runs and fetches them again along with the reload.
            @Override
            public void onTabSelect(int position) {
                getGroupOrderCount();
                orderPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Only the back icon, which initView registers with this fragment as its click listener, is
     * handled; it closes the whole hosting activity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until initView has filled mFragments. After that it refreshes the counts and
     * asks the visible page to reload, passing true for both flags.
     */
    @Override
    public void refreshData() {
        if (mFragments != null && mFragments.size() > 0) {
            getGroupOrderCount();
            mFragments.get(orderPager.getCurrentItem()).getOrderList(true, true);
        }
    }

    public void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {

    }

    public void getGroupOrderCount() {
        // Sends an empty parameter map. A network failure, an unsuccessful HTTP code or an empty
        // body sends no message, so the dots keep their last state. Only the parsed object crosses
        // over to mHandler.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder", "groupOrderCount", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ORDERS_COUNT_SUCCESS;
                        msg.obj = JSON.parseObject(rv, TOrdersCountResult.class);
                        msg.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * True until the first hide/show change that leaves this fragment visible.
     */
    private boolean init = true;

    /**
     * Refreshes once, on the first change that leaves the fragment visible; later show/hide
     * changes do nothing here. Posting to the pager defers the refresh to a later pass of the main
     * thread's message queue.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (init && isVisible()) {
            orderPager.post(this::refreshData);
            init = false;
        }
    }

    /**
     * Serves the prebuilt pages. Page count and titles come from orderTypes, so its length must
     * match the size of mFragments.
     */
    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return orderTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return orderTypes[position].getTypeName();
        }

        /**
         * Left empty so pages are never removed from the fragment manager when they leave the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
