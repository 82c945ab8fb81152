/*
 * Shows the user's points balance and a paged list of point records, with shortcuts to the detail
 * screen, web pages and the points shop. getJifenList posts a page number to the read interface.
 * Its OkHttp callback parses the JSON and hands the result to mHandler as a message, and
 * handleMessage then updates the balance, the error/empty layout, the refresh footer and the
 * adapter. The request and the handler share page and jifenListAdapter: a refresh resets both, and
 * each non-empty page advances page and either creates the adapter or appends to it. The shop
 * entry first fetches a login URL through getJifenUrl, and the handler opens it in WebViewAct.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.adapters.JifenListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.JiFenResultBean;
import com.valdavia.users.beans.JifenBean;
import com.valdavia.users.beans.JifenResultBeans;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
    我的积分
 */

public class MyJifenAct extends BaseActivity {

    /**
     * Message codes for mHandler: list success carries a JifenResultBeans in obj, URL success
     * carries a JiFenResultBean, and list failure carries nothing.
     */
    private static final int GET_ALL_LIST_SUCCESS = 0;
    private static final int GET_ALL_LIST_FAIL = 1;
    private static final int GET_URL_SUCCESS = 2;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.jifen_ll)
    LinearLayout jifenLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.exchange_ll)
    LinearLayout exchangeLl;
    @BindView(R.id.choujiang_layout)
    LinearLayout choujiangLayout;
    @BindView(R.id.jifen_shopping_ll)
    LinearLayout jifenShoppingLl;
    @BindView(R.id.textView7)
    TextView textView7;
    /**
     * Next page to request, starting at 1; a refresh resets it, and it is incremented only after a
     * page that returned at least one record.
     */
    private int page = 1;
    /**
     * Holds only the list from the most recent response, not all the records loaded so far; the
     * adapter receives each page.
     */
    private List<JifenBean> jifenBeens = new ArrayList<>();
    /**
     * Null means the next successful page builds a new adapter and replaces the RecyclerView's
     * adapter; non-null means the page is appended through loadMore.
     */
    private JifenListAdapter jifenListAdapter = null;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_jifen;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        jifenShoppingLl.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);
        jifenLl.setOnClickListener(this);
        exchangeLl.setOnClickListener(this);
        choujiangLayout.setOnClickListener(this);
        //初始化提示布局
        errorLayout.bindView(contentLl);
        // Shown by showEmpty when the first page, or a success response with no result, has no
        // records.
        errorLayout.setEmptyTextView("暂无积分记录");
        // Auto load-more starts off here, and every refresh request in getJifenList switches it
        // on.
        springView.setEnableAutoLoadMore(false);
        springView.setEnableOverScrollBounce(false);
        springView.setEnableOverScrollDrag(false);
        springView.setEnableFooterFollowWhenLoadFinished(true);
        // Pull-to-refresh restarts from page 1 and shows the loading indicator.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getJifenList(true, true);
            }
        });
        // Load-more keeps the current page and adapter and requests the next page without the
        // loading indicator.
        springView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getJifenList(false, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the RecyclerView does not dispatch its scroll events to the
        // enclosing refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load behaves like a refresh: page 1, a fresh adapter and the loading
        // indicator.
        getJifenList(true, true);
    }

    private void getJifenList(boolean isRefersh, boolean isShowLoading) {
        // A refresh clears the paging state and turns load-more back on, so an earlier
        // setNoMoreData or disabled footer does not block the new list.
        if (isRefersh) {
            page = 1;
            // Dropping the adapter makes the handler replace the list instead of appending page 1
            // after the old records.
            jifenListAdapter = null;
            springView.setNoMoreData(false);
            springView.setEnableAutoLoadMore(true);
            springView.setEnableLoadMore(true);
        }
        Map<String, String> params = new HashMap();
        // Only the page number is sent; the request goes to the queryIntegral method of the
        // useraccount service on the read interface URL.
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        // The callback only parses the response and posts messages; all view changes are left to
        // mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "useraccount", "queryIntegral", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once with string(); an empty body is treated as a failure,
                    // and so is an unsuccessful status.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        // Parsing here lets the handler receive a typed JifenResultBeans in
                        // msg.obj.
                        JifenResultBeans jifenResult = JSON.parseObject(s, JifenResultBeans.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ALL_LIST_SUCCESS;
                        msg.obj = jifenResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                }
            }
        });
    }

    /**
     * 积分商城(兑吧)登录地址
     */
    private void getJifenUrl() {
        // Requests the points-shop login URL from the userLoginUrl method of the wduiba service on
        // the write interface, with no parameters; a network failure sends no message, so nothing
        // changes on screen.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wduiba", "userLoginUrl", new HashMap<String, String>(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed before the status is checked; a message is sent only when the
                // status is successful and parsing produced an object.
                JiFenResultBean jifenBean = JSON.parseObject(response.body().string(), JiFenResultBean.class);
                if (response.isSuccessful() && jifenBean != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_URL_SUCCESS;
                    msg.obj = jifenBean;
                    msg.sendToTarget();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_right_iv:
                // The rule page opens in WebViewAct with an empty share picture and sharing
                // hidden; the lottery and shop pages use the same four keys.
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", getString(R.string.jifen_desc));
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", ContactUtils.getJifenUrl());
                wapBundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.jifen_ll:
                startActivity(JifenDetailAct.class);
                break;
            case R.id.jifen_shopping_ll:
                // A logged-in user fetches the shop URL first; anyone else is sent to LoginAct
                // with request code 6.
                if (BaseUserInfoManager.getInstance().isLogin()) {
                    getJifenUrl();
                } else {
                    startActivityForResult(LoginAct.class, 6);
                }
                break;
            case R.id.choujiang_layout:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.chou_jiang));
                bundle.putString("sharePic", "");
                bundle.putString("url", ContactUtils.getChouJiangUrl());
                bundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle);
                break;

        }
    }

    /**
     * Applies the results posted by the network callbacks to the views and to the paging state.
     */
    private Handler mHandler = new ZTHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ALL_LIST_SUCCESS:
                    hideLoading();
                    // Both refresh and load-more are finished on every list result, because either
                    // of them may have started the request.
                    springView.finishRefresh(true);
                    springView.finishLoadmore();
                    JifenResultBeans jifenListResult = (JifenResultBeans) msg.obj;
                    // A resultcode of "0" means success; any other code, or a null result object,
                    // shows the error layout.
                    if (jifenListResult != null && "0".equals(jifenListResult.getResultcode())) {
                        if (jifenListResult.getResult() != null) {
                            if (!TextUtils.isEmpty(jifenListResult.getResult().getIntegral())) {
                                // A missing or empty balance is displayed as 0.
                                jifenTv.setText(String.valueOf(jifenListResult.getResult().getIntegral()));
                            } else {
                                jifenTv.setText("0");
                            }
                            jifenBeens = jifenListResult.getResult().getList();
                            // Example: a refresh returns 10 records, so a new adapter is set and
                            // page becomes 2; the next load-more asks for page 2, appends its
                            // records through loadMore and moves page to 3.
                            if (jifenBeens.size() > 0) {
                                errorLayout.showSuccess();
                                page++;
                                if (jifenListAdapter == null) {
                                    jifenListAdapter = new JifenListAdapter(mContext, jifenBeens);
                                    recyclerView.setAdapter(jifenListAdapter);
                                } else {
                                    jifenListAdapter.loadMore(jifenBeens);
                                }
                            } else {
                                // An empty page after the first leaves the shown records and the
                                // layout unchanged; only an empty first page shows the empty view.
                                if (page == 1) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            // A success code with no result body is treated as having no records.
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_ALL_LIST_FAIL:
                    hideLoading();
                    // A failed request ends refresh and load-more and shows the error layout even
                    // when earlier pages are on screen; page is left unchanged, so the next
                    // load-more asks for the same page again.
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    errorLayout.showError();
                    break;
                case GET_URL_SUCCESS:
                    JiFenResultBean jifenBean = (JiFenResultBean) msg.obj;
                    // On success the returned login URL opens as the points shop in WebViewAct;
                    // otherwise the server's resultdesc is shown as a toast.
                    if ("0".equals(jifenBean.getResultcode()) && jifenBean.getResult() != null) {
                        Bundle shopBundle = new Bundle();
                        shopBundle.putString("title", getString(R.string.jifen_shop));
                        shopBundle.putString("sharePic", "");
                        shopBundle.putString("url", jifenBean.getResult().getLoginUrl());
                        shopBundle.putBoolean("isShowShare", false);
                        startActivity(WebViewAct.class, shopBundle);
                    } else {
                        toast(jifenBean.getResultdesc());
                    }
                    break;
            }

        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Gives BaseActivity access to this activity's handler.
        return new Handler[]{mHandler};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks up the @BindView fields in the activity's window, and here it
        // runs after super.onCreate has finished.
        super.onCreate(savedInstanceState);
        //初始化butterknife
        ButterKnife.bind(this);
    }
}
