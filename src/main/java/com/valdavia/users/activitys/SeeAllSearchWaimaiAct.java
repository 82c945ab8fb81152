/*
 * Shows every shop that matches a keyword passed in by the caller, as a paged list with load-more.
 * doBusiness runs newSearch, which queries the "home/homeWQuery" action for page 1 on an IO
 * thread. The result is delivered on the main thread to refreshConsumer, which builds the adapter
 * the first time and wires its load-more callback to loadMore. Each loadMore request uses the page
 * field; loadMoreConsumer appends rows and advances page while full pages keep arriving. Tapping a
 * shop opens WShopAct with its id.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.SimpleWShopAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WSearchResult;
import com.valdavia.users.net.GeneralOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SeeAllSearchWaimaiAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.mainRv)
    RecyclerView mainRv;

    SimpleWShopAdapter adapter;
    /**
     * Search term read from the "keyword" extra and sent as searchValue on every request.
     */
    private String keyword;
    /**
     * Next page to request. refreshConsumer resets it to 1, and both consumers increment it after
     * a full page.
     */
    private int page=1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private final int PAGE_SIZE = 20;

    @Override
    public void initParms(Bundle parms) {
        // parms is dereferenced directly, so the caller must start this activity with a bundle.
        keyword = parms.getString("keyword");
    }

    @Override
    public int getLayout() {
        return R.layout.act_see_all_search_waimai;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        mainRv.setLayoutManager(new LinearLayoutManager(this));
        mainRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.color_ededed).size(1).build());
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        newSearch();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{null};
    }

    private void newSearch() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        // Longitude and latitude are added only when a base location is known; otherwise the
        // request carries the area code without coordinates.
        if (null != ContactUtils.getBaseLocation()) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }
        // The first page is requested as the string "1", while loadMore sends the page field as an
        // integer.
        params.put("page", "1");
        params.put("searchValue", keyword);
        params.put("sort", "0");

        Observable.create(new GeneralOnSubscribe<WSearchResult>(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "homeWQuery", params, WSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                });
    }


    private void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        if (null != ContactUtils.getBaseLocation()) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }
        // page already points past the last page loaded: after a full first page of 20 it is 2
        // here.
        params.put("page", page);
        params.put("searchValue", keyword);
        params.put("sort", "0");

        Observable.create(new GeneralOnSubscribe<WSearchResult>(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "homeWQuery", params, WSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        adapter.loadMoreFail();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                });
    }

    private Consumer<GeneralResultBean<WSearchResult>> loadMoreConsumer = new Consumer<GeneralResultBean<WSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<WSearchResult> wShopBeanGeneralResultBean) throws Exception {
            // Rows are appended. A page of 20 completes the footer and moves page from 2 to 3. A
            // page of 7 ends load-more and leaves page unchanged.
            List<ShopListBean> list = wShopBeanGeneralResultBean.getResult().getOneList();
            adapter.addData(list);
            if (list.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                page ++;
            }
        }
    };

    private Consumer<GeneralResultBean<WSearchResult>> refreshConsumer = new Consumer<GeneralResultBean<WSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<WSearchResult> wShopBeanGeneralResultBean) throws Exception {
           // page is reset because a refresh restarts paging from the first page.
           page = 1;
            List<ShopListBean> list = wShopBeanGeneralResultBean.getResult().getOneList();
            // The adapter exists only after the first successful response, so listeners are
            // attached once. Later refreshes just swap the data with setNewData.
            if (null == adapter) {
                adapter = new SimpleWShopAdapter(R.layout.item_shop_list, list);
                // Load-more is bound to mainRv, and each request it triggers runs loadMore with
                // the current page.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMore();
                    }
                }, mainRv);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { // 跳转到商店
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row is read from the adapter's own data, so it matches the clicked
                        // position after appends.
                        ShopListBean wShopBean = (ShopListBean) adapter.getData().get(position);
                        if (null != wShopBean) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shopId", wShopBean.getShopId());
                            startActivity(WShopAct.class, bundle);
                        }
                    }
                });
                mainRv.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
            // Same end rule as load-more: a short first page ends paging at once, and a full one
            // sets page to 2 for the next loadMore.
            if (list.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                page ++;
            }
        }
    };

}
