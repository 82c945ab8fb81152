/*
 * Shows search results in a vertical list inside a pull-to-refresh container and leaves all
 * fetching to its owner. Pull gestures on the SpringView go to the refreshClickListener set
 * through setRefreshClickListener. The owner then pushes each page back through setShowList, which
 * builds a new adapter for a first page and appends to the existing one for later pages. When
 * setShowList runs before searchRv is bound, the adapter is still kept but is not attached to the
 * list.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.adapters.WaimaiSearchListTwoAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.WaimaiSearchResult;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ItemDecoration;

public class SearchListTwoFragment extends BaseFragment {
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    /**
     * Holds the adapter across pages; null means the next setShowList call builds a fresh one.
     */
    WaimaiSearchListTwoAdapter waimaiSearchListTwoAdapter;
    private refreshClickListener refreshClickListener;

    public void setRefreshClickListener(SearchListTwoFragment.refreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }


    /**
     * Callbacks for the two pull gestures. Each receives the SpringView so the implementer can end
     * its refresh or load animation once data arrives.
     */
    public interface refreshClickListener {
        void refreshList(SpringView sv);

        void loadList(SpringView sv);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list_rv;
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultHeader(mContext));
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Gestures made before a listener is set do nothing.
                if (refreshClickListener != null) {
                    refreshClickListener.refreshList(refreshSv);
                }
            }

            @Override
            public void onLoadmore() {
                if (refreshClickListener != null) {
                    refreshClickListener.loadList(refreshSv);
                }

            }
        });
        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by an ItemDecoration given the f2f2f2 color and a 10dp value passed
        // through Tools.dp2px.
        searchRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dp2px(mContext, 10f)));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * isRefresh drops the old adapter so the branch below rebuilds it from the full result.
     * Otherwise only the two list is appended, and the three list, out count and out logo are read
     * only when the adapter is first built. Example: page 1 with isRefresh true builds an adapter;
     * page 2 with false calls loadMore.
     */
    public void setShowList(boolean isRefresh, WaimaiSearchResult.ResultBean resultBean, String searchKey) {
        if (isRefresh) {
            waimaiSearchListTwoAdapter = null;
        }
        if (waimaiSearchListTwoAdapter == null) {
            waimaiSearchListTwoAdapter = new WaimaiSearchListTwoAdapter(mContext, searchKey, resultBean.getTwoList(),
                    resultBean.getThreeList(), resultBean.getOutCount(), resultBean.getOutLogo());
            if (searchRv != null) {
                searchRv.setAdapter(waimaiSearchListTwoAdapter);
            }
        } else {
            waimaiSearchListTwoAdapter.loadMore(resultBean.getTwoList());
        }


    }
}
