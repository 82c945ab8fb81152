/*
 * Reuses the prebuilt-view pager adapter unchanged, so guide pages follow the same attach and
 * detach rules.
 */
package com.valdavia.users.adapters;

import android.view.View;

import java.util.List;

/**
 * 引导页：每页一张图（与分类入口分页同为“一组现成的 View”）
 */
public class GuideActAdapter extends CagegoryViewPagerAdapter {

    public GuideActAdapter(List<View> viewList) {
        super(viewList);
    }
}
