/*
 * Shows a three-page order list and keeps a tab bar and a ViewPager in step in both directions.
 * initView creates one WOrdersFragment for each order type code and one tab entry for each title.
 * It then gives the fragments to the pager's adapter and links tab selection with page selection.
 * Pages and tabs are matched by index, so mTabTitles and orderTypes must keep the same length and
 * order. The back arrow closes the activity, and initParms and doBusiness do nothing here.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valdavia.users.R;
import com.valdavia.users.adapters.ShopFragmentViewPagerAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.TabEntity;
import com.valdavia.users.fragments.WOrdersFragment;

import java.util.ArrayList;
import java.util.List;

public class WOrderMainAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    //定义Tab标签名称
    private String[] mTabTitles = new String[]{"全部", "待评价", "退款"};
    //TAb实体类
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //fragment
    private List<BaseFragment> fragments = new ArrayList<>();
    //全部、待评价、退款
    private String[] orderTypes = new String[]{"0", "1", "2"};

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_waimai_order_main;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Page i lists orders of type orderTypes[i], so the second page is created with "1".
        for (String type : orderTypes) {
            WOrdersFragment fragment = WOrdersFragment.newInstance(type);
            fragments.add(fragment);
        }
        // Both icon slots get the same mipmap, so a tab's look only changes through its title
        // styling.
        for (String title : mTabTitles) {
            mTabEntities.add(new TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        titleFg.setVisibility(View.GONE);
        backTv.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.order_str);
        // The activity itself becomes the back arrow's click listener, and the back_iv case below
        // finishes it.
        backIv.setOnClickListener(this);
        orderTab.setTabData(mTabEntities);
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        ordersVp.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three fragments stay created while switching.
        ordersVp.setOffscreenPageLimit(2);
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight to the page that is now shown.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index, which is the reverse of the page
                // listener above.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only back_iv is handled, and clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Returns null rather than an array, so the activity supplies no Handler to its base
        // class.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
