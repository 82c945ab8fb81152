/*
 * Serves a fixed list of prebuilt views as pager pages: each is added to the container on demand
 * and removed when paged out, and a null list gives zero pages.
 */
package com.valdavia.users.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页分类入口的分页：每页是一个已建好的 View
 */
public class CagegoryViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public CagegoryViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view still attached elsewhere is detached first, because adding a view that already
        // has a parent throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
