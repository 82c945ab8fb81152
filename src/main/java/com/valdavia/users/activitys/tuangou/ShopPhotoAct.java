/*
 * Shows a shop's photos as three swipeable pages (goods, environment, shop qualifications) under a
 * tab bar. The shop id from the launch parameters is passed to each of the three fragments as an
 * argument. The fragments go into a pager adapter, and two listeners keep the tab bar and the
 * pager following each other. Tab index and page index name the same item because titles and
 * fragments are added in the same order. The back icon closes the activity.
 */
package com.valdavia.users.activitys.tuangou;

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
import com.valdavia.users.fragments.GroupEnvirFragment;
import com.valdavia.users.fragments.GroupGoodsFragment;
import com.valdavia.users.fragments.GroupQualityFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopPhotoAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    /**
     * Order matters: the title at index i labels the page at index i of fragments, because both
     * lists are filled in the same sequence.
     */
    private String[] mTabTitles = {"商品", "环境", "店铺资质"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private GroupGoodsFragment groupGoodsFragment;
    private GroupEnvirFragment groupEnvirFragment;
    private GroupQualityFragment groupQualityFragment;

    private String shopId;

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null when the key is absent, and that null is passed on
        // unchanged to every fragment.
        shopId = parms.getString("shopId");

    }

    @Override
    public int getLayout() {
        return R.layout.act_shop_photo;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.shop_img);
        backIv.setOnClickListener(this);


        for (int i = 0; i < mTabTitles.length; i++) {
            // Both the selected and unselected icons are the launcher icon, so the tabs differ
            // only by title and selection state.
            mTabEntities.add(new TabEntity(mTabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);

        // One Bundle instance is shared as the arguments of all three fragments, so each of them
        // reads the same shopId.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);

        groupGoodsFragment = new GroupGoodsFragment();
        groupEnvirFragment = new GroupEnvirFragment();
        groupQualityFragment = new GroupQualityFragment();

        groupGoodsFragment.setArguments(bundle);
        groupEnvirFragment.setArguments(bundle);
        groupQualityFragment.setArguments(bundle);

        fragments.add(groupGoodsFragment);
        fragments.add(groupEnvirFragment);
        fragments.add(groupQualityFragment);

        // The adapter works on the activity's support fragment manager, and the list it receives
        // holds the pages in tab order.
        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(shopFragmentViewPagerAdapter);
        // keep the tab bar and the pager in sync in both directions
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab indicator to the same index.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab scrolls the pager to the matching page.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The back icon is the only view this handler reacts to.
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // A one-element array holding null, since this screen sends no messages of its own.
        return new Handler[]{null};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's views.
        ButterKnife.bind(this);
    }
}
