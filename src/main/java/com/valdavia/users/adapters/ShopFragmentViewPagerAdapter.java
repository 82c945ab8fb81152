/*
 * Pages through a caller-supplied list of fragments, one page per fragment; there are no pages
 * until setFragments is called.
 */
package com.valdavia.users.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组 Fragment 的 ViewPager 适配器（店铺商品/评价/商家、订单、收藏等标签页）
 */
public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ShopFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages with a copy of the given list, with null meaning no pages, and tells the
     * pager the count changed.
     */
    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = new ArrayList<>();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
