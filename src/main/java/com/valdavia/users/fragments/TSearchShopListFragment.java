/*
 * Shows a list of group shops in a RecyclerView inside a SpringView pull container and opens a
 * shop's detail screen when an item is tapped. Refresh and load-more gestures are not handled
 * here. They are passed on to a refreshClickListener, which can fetch data and then call
 * setShowList with the result. That listener must be set before the first pull or load-more
 * gesture reaches the callbacks installed in initView.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.adapters.GroupShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.GroupShopListResult;
import com.valdavia.users.ui.ItemDecoration;

public class TSearchShopListFragment extends BaseFragment {

    /**
     * Null until the first setShowList call, and replaced by a new adapter on each call.
     */
    GroupShopListAdapter shopListAdapter;

    @BindView(R.id.search_rv)
    RecyclerView searchRv;

    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    
    /**
     * Receives refresh and load-more requests and is assigned through setRefreshClickListener.
     */
    private refreshClickListener refreshClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list_rv;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // 初始化刷新
        refreshSv.setHeader(new AliHeader(mContext, true));
        refreshSv.setFooter(new AliFooter(mContext, true));
        // Both gestures are delegated together with the SpringView itself, so the listener gets
        // the view whose header or footer is showing.
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshClickListener.refreshList(refreshSv);
            }

            @Override
            public void onLoadmore() {
                refreshClickListener.loadList(refreshSv);
            }
        });

        //设置RecyclerView
        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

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

        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Returns null, so this fragment gives BaseFragment no Handler.
        return null;
    }

    /**
     * Builds a fresh adapter from shopList.getList() rather than appending to the old one, so each
     * call replaces the whole displayed list. It uses searchRv, so it only works once the view is
     * bound.
     */
    public void setShowList(GroupShopListResult.ResultBean shopList) {
        shopListAdapter = new GroupShopListAdapter(mContext, shopList.getList());
        searchRv.setAdapter(shopListAdapter);
        shopListAdapter.setShopItemClickListener(new GroupShopListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(GroupListBean shopListBean) {
                // Passes the tapped shop's id and name to TShopDetailAct under the keys shopId and
                // shopName.
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopListBean.getShopId());
                bundle.putString("shopName", shopListBean.getShopName());
                startActivity(TShopDetailAct.class, bundle);
            }
        });
    }

    public void setRefreshClickListener(TSearchShopListFragment.refreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }


    /**
     * Implemented by whoever calls setRefreshClickListener. Both methods receive the same
     * SpringView that raised the gesture.
     */
    public interface refreshClickListener {
        void refreshList(SpringView refreshSv);

        void loadList(SpringView refreshSv);
    }

}
