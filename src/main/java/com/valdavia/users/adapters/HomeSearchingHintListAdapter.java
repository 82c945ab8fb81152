/*
 * Binds one search-suggestion row. The item's type chooses the icon and whether the result count
 * or the "go" arrow is shown, and then the name and the count text are set.
 */
package com.valdavia.users.adapters;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdavia.users.R;
import com.valdavia.users.beans.HomeSearchingHint;

public class HomeSearchingHintListAdapter extends BaseQuickAdapter<HomeSearchingHint, BaseViewHolder> {

    public HomeSearchingHintListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchingHint item) {
        // Types "2" and "1" differ only in their icon. Any other type, including null, uses the
        // search icon, hides the count and shows the go arrow.
        if ("2".equals(item.getType())) {
            helper.setImageResource(R.id.type_iv, R.drawable.ic_search);
            helper.setVisible(R.id.goIv, false);
            helper.setVisible(R.id.searching_hint_count_tv, true);
        } else if ("1".equals(item.getType())) {
            helper.setImageResource(R.id.type_iv, R.drawable.ic_search_type);
            helper.setVisible(R.id.goIv, false);
            helper.setVisible(R.id.searching_hint_count_tv, true);
        } else {
            helper.setImageResource(R.id.type_iv, R.drawable.ic_search);
            helper.setVisible(R.id.searching_hint_count_tv, false);
            helper.setVisible(R.id.goIv, true);
        }

        helper.setText(R.id.goodsname_tv, item.getName());
        String format = "约%s个结果";
        // For example, a count of 12 gives "约12个结果". The text is set even when the count view is
        // hidden.
        String count = String.format(format, item.getCount());
        helper.setText(R.id.searching_hint_count_tv, count);
    }


}
