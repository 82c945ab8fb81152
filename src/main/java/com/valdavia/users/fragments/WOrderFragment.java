/*
 * Hosts three order lists in a ViewPager kept in step with a tab bar, one WOrdersFragment per
 * order type. A page change from a swipe, or from a tab tap that moves the pager, makes the newly
 * current list reload through refreshData. The first load waits until this fragment becomes
 * visible through onHiddenChanged.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valdavia.users.R;
import com.valdavia.users.adapters.ShopFragmentViewPagerAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单主界面(全部订单、待评价、退款)
 */

public class WOrderFragment extends BaseFragment {

    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;

    /**
     * Titles and order types are matched by index, so the tab at position i shows the list built
     * for orderTypes[i]. Both arrays must keep the same length and order.
     */
    private String[] mTabTitles = {"全部订单", "待评价", "退款"};
    private String[] orderTypes = {"0", "1", "2"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * True until the first visible onHiddenChanged call has triggered a load.
     */
    private boolean init = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waimai_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        for (String orderType : orderTypes){
            fragments.add(WOrdersFragment.newInstance(orderType));
        }

        for (String tabTitle : mTabTitles){
            mTabEntities.add(new TabEntity(tabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);

        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(shopFragmentViewPagerAdapter);
        // With a limit equal to the page count (three here), no list fragment is torn down when
        // the user swipes away, so each keeps its state between tab switches.
        ordersVp.setOffscreenPageLimit(fragments.size());
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                orderTab.setCurrentTab(position);
                refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {


    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void refreshData() {
        if (fragments != null && fragments.size() > 0) {
            // The cast holds because initData adds only WOrdersFragment instances, and the pager
            // index doubles as the list index.
            WOrdersFragment wOrdersFragment = (WOrdersFragment) fragments.get(ordersVp.getCurrentItem());
            wOrdersFragment.getOrderList(true, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The load runs only once, the first time this fragment is shown; later show and hide
        // switches leave the lists as they are.
        if (init && isVisible()) {
            refreshData();
            init = false;
        }
    }


}
