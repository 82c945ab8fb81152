/*
 * Lists one shop's customer reviews in pages. The first page loads lazily, once the fragment is
 * both visible and has its activity created. requestData sends a POST on an IO thread through
 * RxJava and parses the JSON reply. It handles the reply on the main thread, where it builds the
 * adapter, appends a page, or switches among the loading, error and content layouts. pageIndex,
 * isDataLoaded and the adapter set on the RecyclerView are the shared state. They tie together the
 * first load, the reload button and pull-up load-more.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.WShopAppriseAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.AppriseReturnBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.ui.WShopAppriseItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 商家评价
 *
 */
public class ShopPingjiaFragment extends BaseFragment {

    /**
     * Set as soon as the first request starts, not when it succeeds, so later visibility changes
     * do not fire it again; after a failed first load, the reload button is the way to retry.
     */
    private boolean isDataLoaded = false;
    private boolean isViewInitiated;

    private String shopId;
    /**
     * Next page to request. It starts at 1 and grows by one only after a page with at least one
     * review: the first load fetches page 1 and moves to 2, the next load-more fetches page 2, and
     * so on.
     */
    private int pageIndex = 1;

    @BindView(R.id.apprise_list_rv)
    RecyclerView appriseListRv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.error_layout)
    NestedScrollView errorLayout;
    @BindView(R.id.loading_layout)
    NestedScrollView loadingLayout;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    /**
     * Collects the subscription of every request this fragment starts.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static ShopPingjiaFragment newInstance(String shopId) {
        ShopPingjiaFragment fragment = new ShopPingjiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            // shopId falls back to an empty string when the arguments lack it, and stays null when
            // there are no arguments.
            shopId = arguments.getString("shopId", "");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the views as ready, then retries the lazy load, since setUserVisibleHint may have
        // fired before the views existed.
        isViewInitiated = true;
        prepareRequestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_pingjia;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        refreshLayout.setEnableNestedScroll(true);
        // Only pull-up load-more is used, and only when the user pulls; it works even when the
        // list does not fill the screen, so short lists can still page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats a first-load request with the current pageIndex and shows the
                // loading layout again.
                requestData(false);
            }
        });
        appriseListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        appriseListRv.addItemDecoration(new WShopAppriseItemDecoration());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes feed the same lazy check as onActivityCreated; whichever call comes
        // last with every condition true starts the load.
        super.setUserVisibleHint(isVisibleToUser);
        prepareRequestData();
    }

    private boolean prepareRequestData() {
        return prepareRequestData(false);
    }

    private boolean prepareRequestData(boolean isForceUpdate) {

        // Needs all three: visible to the user, views initiated, and either nothing loaded yet or
        // a forced update.
        if (getUserVisibleHint() && isViewInitiated && (!isDataLoaded || isForceUpdate)) {
            requestData(false);
            isDataLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * isLoadMore picks the UI path: false shows loading, then content or error; true only appends
     * items and ends the load-more footer.
     */
    private void requestData(final boolean isLoadMore) {

        Observable.create(new ObservableOnSubscribe<AppriseReturnBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AppriseReturnBean> e) throws Exception {

                // The request carries the shop id, type "1" and the pageIndex current when the
                // subscription runs on the IO thread.
                HashMap<String, Object> params = new HashMap<>(15);
                params.put("shopId", shopId);
                params.put("type", "1");
                params.put("page", pageIndex);

                Response response = OkHttpUtils.getInstance().doPostExcute(HostApiUtil.getInstance().getReadInterfaceUrl(), "rComment",
                        "queryShopComment", params);
                // A non-2xx response throws, which RxJava routes to onError instead of onNext.
                if (response.isSuccessful()) {
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        AppriseReturnBean resultBean = JSON.parseObject(body.string(), AppriseReturnBean.class);
                        e.onNext(resultBean);
                        e.onComplete();
                    } finally {
                        if (body != null)
                            body.close();

                    }
                } else {
                    throw new IOException();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AppriseReturnBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);

                // The loading layout replaces the list only for first loads; load-more keeps the
                // list shown under its footer.
                if(!isLoadMore){
                    showLoadingLayout();
                }

            }

            @Override
            public void onNext(@NonNull AppriseReturnBean appriseReturnBean) {
                // Result code "0" means success; any other code ends a first load on the content
                // layout, turns load-more off and toasts the server's description.
                if ("0".equals(appriseReturnBean.getResultcode())) {
                    AppriseReturnBean.AppriseBean result = appriseReturnBean.getResult();
                    if (result != null) {
                        if (appriseListRv != null) {
                            WShopAppriseAdapter adapter;
                            // The adapter is built once, from the first successful page and its
                            // average score; later first-load replies, as from the reload button,
                            // leave the existing adapter as it is.
                            if (appriseListRv.getAdapter() == null) {
                                adapter = new WShopAppriseAdapter(getContext(), result.getList(), result.getShopAvgScore());
                                appriseListRv.setAdapter(adapter);
                            }

                            if(!isLoadMore){
                                showSuccess();
                                // An empty first page turns load-more off; a non-empty one
                                // advances pageIndex, e.g. from 1 to 2.
                                if (result.getList() == null || result.getList().size() == 0) {
                                    if (refreshLayout != null)
                                        refreshLayout.setEnableLoadMore(false);
                                } else {
                                    pageIndex +=1;
                                }
                            } else {
                                // Appends and advances pageIndex only when the page holds items;
                                // an empty page leaves pageIndex unchanged, so the next pull asks
                                // for the same page.
                                adapter = (WShopAppriseAdapter) appriseListRv.getAdapter();
                                if(adapter !=null && result.getList() != null && result.getList().size() > 0){
                                    adapter.loadMore(result.getList());
                                    pageIndex +=1;
                                }
                            }
                        }
                    } else {
                        // No result object: a first load shows an empty list through an adapter
                        // built from nulls and stops load-more; a load-more only toasts.
                        if(!isLoadMore){
                            showSuccess();
                            WShopAppriseAdapter adapter = new WShopAppriseAdapter(getContext(), null, null);

                            if (appriseListRv != null) {
                                appriseListRv.setAdapter(adapter);
                            }
                            if (refreshLayout != null)
                                refreshLayout.setEnableLoadMore(false);
                        }

                        toast(R.string.operate_fail);
                    }
                } else {
                    if (!isLoadMore) {
                        showSuccess();
                        if (refreshLayout != null)
                            refreshLayout.setEnableLoadMore(false);
                    }
                    toast( appriseReturnBean.getResultdesc());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed load-more only stops the footer and keeps the list; a failed first load
                // shows the error layout with its reload button.
                if (isLoadMore) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onComplete() {
                // Completion ends the load-more footer; first loads have already switched layout
                // in onNext.
                if (isLoadMore) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
    /**
     * The three layout helpers leave exactly one of error, content or loading visible; the
     * errorLayout null check skips them once the views are unbound.
     */
    private void showError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showSuccess() {
        if (errorLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showLoadingLayout() {
        if (errorLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.INVISIBLE);
        }
    }
}
