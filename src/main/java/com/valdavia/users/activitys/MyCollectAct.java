/*
 * Shows the user's favourites as two fragment pages in a ViewPager with a matching two-tab
 * CommonTabLayout. It reuses the appraisal screen's layout. doBusiness builds the tab entries and
 * the two collect-list fragments, attaches them through ShopFragmentViewPagerAdapter, and keeps
 * the pager and the tabs in step in both directions. No launch parameter is read, so the first tab
 * is shown first.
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
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valdavia.users.R;
import com.valdavia.users.adapters.ShopFragmentViewPagerAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.TabEntity;
import com.valdavia.users.fragments.TCollectListFragment;
import com.valdavia.users.fragments.WCollectListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的收藏列表页面
 *
 */
public class MyCollectAct extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    private TCollectListFragment tCollectListFragment;
    private WCollectListFragment wCollectListFragment;
    /**
     * Tab titles in the same order as the fragments: TCollectListFragment first,
     * WCollectListFragment second.
     */
    private String[] mTabTitles = {"团购", "外卖"};
    // 保存Tab的信息
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        // Shares the appraisal list layout, which supplies the title, back arrow, tab bar and
        // pager ids bound above.
        return R.layout.act_my_apprise_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Title and back handling are set here rather than in initView, together with the tab and
        // pager setup.
        titleTv.setText(R.string.my_collect);
        backIv.setOnClickListener(this);

        for (int i = 0; i < mTabTitles.length; i++) {
            // Each tab uses the launcher icon for both states, so the tabs differ only by title.
            mTabEntities.add(new TabEntity(mTabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);

        tCollectListFragment = new TCollectListFragment();
        wCollectListFragment = new WCollectListFragment();

        fragments.add(tCollectListFragment);
        fragments.add(wCollectListFragment);
        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(shopFragmentViewPagerAdapter);
        // Pager swipes update the selected tab, and the tab listener below moves the pager,
        // keeping the two in step.
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                orderTab.setCurrentTab(position);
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
    public void widgetClick(View v) {
        switch (v.getId()){
            // The back arrow is the only handled click, and it closes the screen.
            case R.id.back_iv:
                finish();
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
        // Binds the @BindView fields of this activity after the base class has created it.
        ButterKnife.bind(this);
    }

}
