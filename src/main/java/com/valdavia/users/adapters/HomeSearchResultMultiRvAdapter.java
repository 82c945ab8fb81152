/*
 * Multi-type adapter that uses each item's own type value as its view type. registerItemProvider
 * registers no providers.
 */
package com.valdavia.users.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.valdavia.users.adapters.mutipleitem.HomeSearchMultiItem;

import java.util.List;

public class HomeSearchResultMultiRvAdapter extends MultipleItemRvAdapter<HomeSearchMultiItem, BaseViewHolder> {

    public HomeSearchResultMultiRvAdapter(@Nullable List<HomeSearchMultiItem> data) {
        super(data);
    }

    @Override
    protected int getViewType(HomeSearchMultiItem homeSearchMultiItem) {
        // This is a straight mapping, so the view type numbers equal the HomeSearchMultiItem type
        // constants.
        return homeSearchMultiItem.getItemType();
    }

    @Override
    public void registerItemProvider() {
    }
}
