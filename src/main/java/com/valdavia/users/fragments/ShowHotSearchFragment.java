/*
 * Shows two groups of tappable keyword flags for search: hot words passed in through
 * setHotSearchWords, and past searches read by loadSearchHistory from FileDbUtils under the key
 * "waimai_search_history". Each flag keeps its text as the view tag. Tapping a flag passes a
 * Bundle with that text under "keyword" to sendClick with code 0. loadSearchHistory uses the bound
 * views without null checks, so it needs them bound, while setHotSearchWords checks each one.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nex3z.flowlayout.FlowLayout;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.db.FileDbUtils;

import java.util.List;

public class ShowHotSearchFragment extends BaseFragment {
    @BindView(R.id.hot_search_ll)
    LinearLayout hotSearchLl;
    @BindView(R.id.history_search_ll)
    LinearLayout historySearchLl;
    @BindView(R.id.hot_search_flag_fl)
    FlowLayout hotSearchFlagFl;//热门搜索流布局
    @BindView(R.id.history_search_flag_fl)
    FlowLayout historySearchFlagFl;//历史搜索流布局
    @BindView(R.id.history_search_clear_img)
    ImageView historySearchClearImg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        // Only the clear icon is wired here, and widgetClick handles its id.
        historySearchClearImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadSearchHistory();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.history_search_clear_img:
                // Clears the stored history, then reloads so the section's visibility follows what
                // the store now returns.
                FileDbUtils.getInstance().clearData(mContext,"waimai_search_history");
                loadSearchHistory();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    public void setHotSearchWords(List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen){
        // A null or empty list hides the whole hot section, so no header is shown with nothing
        // under it.
        if (hotWordsBeen != null && hotWordsBeen.size() > 0){
            // If the views are not bound yet, the flags are still inflated but never added.
            if (hotSearchLl != null) {
                hotSearchLl.setVisibility(View.VISIBLE);
            }
            // Each call appends flags to whatever the flow layout already holds, because nothing
            // is removed first.
            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsBeen){
                View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(hotWordsBean.getName());
                // The tag carries the keyword, so the click handler can read it from the view
                // alone.
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        Bundle b = new Bundle();
                        b.putString("keyword", keyword);
                        sendClick(0, b);
                    }
                });
                if (hotSearchFlagFl != null) {
                    hotSearchFlagFl.addView(flagView);
                }
            }
        }else {
            if (hotSearchLl != null) {
                hotSearchLl.setVisibility(View.GONE);
            }
        }
    }

    public void loadSearchHistory() {
        String historys = FileDbUtils.getInstance().load(mContext,"waimai_search_history");
        if (!TextUtils.isEmpty(historys)) {
            historySearchLl.setVisibility(View.VISIBLE);
            // Old flags are dropped first so that reloading does not show entries twice.
            historySearchFlagFl.removeAllViews();
            // History is one comma-joined string: "a,b" gives two flags, and since String.split
            // drops trailing empties, "a,b," also gives two, while "a,,b" gives an empty middle
            // flag.
            String[] histroyFlags = historys.split(",");
            for (final String history : histroyFlags) {
                View flagView = mInflater.inflate(R.layout.view_flag,null);
                TextView tv = (TextView)flagView.findViewById(R.id.tv);
                tv.setText(history);
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        Bundle b = new Bundle();
                        b.putString("keyword", keyword);
                        sendClick(0, b);
                    }
                });
                historySearchFlagFl.addView(flagView);
            }
        } else {
            // A null or empty stored value hides the section, and any flags already added stay in
            // the hidden layout.
            historySearchLl.setVisibility(View.GONE);
        }
    }
}
