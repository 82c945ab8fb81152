/*
 * Shows a paged list of JifenBean records that the user can filter by sort code, with
 * pull-to-refresh, load-more and an error/empty state. getJifenList posts the sort and page number
 * to the queryIntegralDetail interface, and the OkHttp callback passes the parsed result or a
 * failure to mHandler as a Message. The handler's success branch builds a new adapter or appends
 * to the current one. The page counter and the adapter field are shared between the request method
 * and the handler: a refresh resets both, and each non-empty page advances the counter.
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
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.JifenListAdapter;
import com.valdavia.users.base.BaseActivity;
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

public class JifenDetailAct extends BaseActivity {
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.all_iv)
    ImageView allIv;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.lose_iv)
    ImageView loseIv;
    @BindView(R.id.lose)
    TextView lose;
    @BindView(R.id.get_iv)
    ImageView getIv;
    @BindView(R.id.get)
    TextView get;
    @BindView(R.id.choose_ll)
    LinearLayout chooseLl;
    /**
     * Filter code sent as the "sort" parameter: "0" is set by the all row, "1" by the get row and
     * "2" by the lose row. It is kept so that refresh, load-more and retry reuse the current
     * filter.
     */
    private String sort = "0";
    private static final int GET_ALL_LIST_SUCCESS = 0;
    private static final int GET_ALL_LIST_FAIL = 1;
    /**
     * Next page to request. A refresh sets it back to 1 and each non-empty success adds one, so
     * refresh then one load-more asks for page 1 and then page 2.
     */
    private int page = 1;
    /**
     * Tracks whether chooseLl is expanded, so that a tap on the title toggles it.
     */
    private boolean isShow = false;
    private List<JifenBean> jifenBeens = new ArrayList<>();
    private JifenListAdapter jifenListAdapter = null;

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ALL_LIST_SUCCESS:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    JifenResultBeans jifenListResult = (JifenResultBeans) msg.obj;
                    // Only resultcode "0" counts as success. A parsed result with any other code
                    // shows the error view, the same as a network failure.
                    if (jifenListResult != null && "0".equals(jifenListResult.getResultcode())) {
                        if (jifenListResult.getResult() != null) {
                            // The field is overwritten with just this page's rows. It is not an
                            // accumulated list.
                            jifenBeens = jifenListResult.getResult().getList();
                            if (jifenBeens != null && jifenBeens.size() > 0) {
                                errorLayout.showSuccess();
                                page++;
                                // The adapter is null on the first load and after every refresh,
                                // because getJifenList clears it. In that case a new adapter
                                // replaces the old one; otherwise the rows are appended through
                                // loadMore.
                                if (jifenListAdapter == null) {
                                    jifenListAdapter = new JifenListAdapter(mContext, jifenBeens);
                                    recyclerView.setAdapter(jifenListAdapter);
                                    jifenListAdapter.setShopItemClickListener(new JifenListAdapter.ShopItemClickListener() {
                                        @Override
                                        public void onClick(JifenBean shopListBean) {

                                        }
                                    });
                                } else {
                                    jifenListAdapter.loadMore(jifenBeens);
                                }
                            } else {
                                // An empty page after earlier data, such as page 3 returning no
                                // rows, leaves the current list as it is. The empty view appears
                                // only when nothing has been loaded since the last refresh.
                                if (jifenListAdapter == null && (jifenBeens == null || jifenBeens.size() == 0)) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            // A missing result body shows the empty view even during load-more,
                            // which hides rows already on screen.
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_ALL_LIST_FAIL:
                    hideLoading();
                    // Stopping the header or footer animation here too keeps the spring view from
                    // staying stuck in the refreshing state after an error.
                    springView.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{
                mHandler
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.act_jifen_detail;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The activity itself is the listener, and widgetClick below switches on these view ids.
        all.setOnClickListener(this);
        lose.setOnClickListener(this);
        get.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        // The error layout is tied to the spring view so that it can switch between the list and
        // the empty or error state.
        errorLayout.bindView(springView);
        errorLayout.setEmptyTextView("暂无积分记录");
        // Assigns a static ClassicsFooter field, so the text applies to every ClassicsFooter, not
        // just this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "没有更多了哦～";
        springView.setType(SpringView.Type.FOLLOW);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view restarts from page 1 with the loading indicator, using
                // the filter chosen last.
                getJifenList(true, true, sort);
            }
        });
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getJifenList(true, true, sort);
            }

            @Override
            public void onLoadmore() {
                // Load-more neither resets the page nor shows the loading dialog, so it requests
                // the page the counter now holds.
                getJifenList(false, false, sort);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void doBusiness(Context mContext) {
        getJifenList(true, true, sort);
    }

    private void getJifenList(boolean isRefersh, boolean isShowLoading, String sort) {
        if (isRefersh) {
            // A refresh restarts paging and drops the adapter, so the next success creates a fresh
            // adapter instead of appending to stale rows.
            page = 1;
            jifenListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        // The callback does not touch views. Each outcome goes to mHandler as a Message, and the
        // handler updates the views and the paging state.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "useraccount", "queryIntegralDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status and an empty body are both treated as failure and send
                // GET_ALL_LIST_FAIL, the same as an IOException.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        JifenResultBeans jifenResult = JSON.parseObject(s, JifenResultBeans.class);
                        // obtainMessage reuses a pooled Message already targeted at mHandler, so
                        // sendToTarget delivers it there.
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Each filter row does the same steps: it shows only its own check icon, collapses the
            // chooser, resets the arrow, stores its sort code, updates the title and reloads from
            // page 1.
            case R.id.all:
                allIv.setImageResource(R.drawable.gx);
                allIv.setVisibility(View.VISIBLE);
                loseIv.setVisibility(View.GONE);
                getIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                arrowIv.setImageResource(R.drawable.down_arrow);
                isShow = false;
                sort = "0";
                titleTv.setText(R.string.jifen_detail);
                getJifenList(true, true, sort);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tv:
                if (isShow) {
                    isShow = false;
                    chooseLl.setVisibility(View.GONE);
                    arrowIv.setImageResource(R.drawable.down_arrow);
                } else {
                    isShow = true;
                    arrowIv.setImageResource(R.drawable.up_arrow);
                    chooseLl.setVisibility(View.VISIBLE);
                    // When the chooser opens, the check icon is set on the row matching the
                    // current sort. Any value other than "0" or "2" falls to the get row.
                    if (sort.equals("0")) {
                        allIv.setImageResource(R.drawable.gx);
                    } else if (sort.equals("2")) {
                        loseIv.setImageResource(R.drawable.gx);
                    } else {
                        getIv.setImageResource(R.drawable.gx);
                    }
                }
                break;
            case R.id.lose:
                loseIv.setImageResource(R.drawable.gx);
                loseIv.setVisibility(View.VISIBLE);
                allIv.setVisibility(View.GONE);
                getIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                arrowIv.setImageResource(R.drawable.down_arrow);
                isShow = false;
                sort = "2";
                titleTv.setText("消耗");
                getJifenList(true, true, sort);
                break;
            case R.id.get:
                getIv.setImageResource(R.drawable.gx);
                getIv.setVisibility(View.VISIBLE);
                loseIv.setVisibility(View.GONE);
                allIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                arrowIv.setImageResource(R.drawable.down_arrow);
                isShow = false;
                sort = "1";
                titleTv.setText("获取");
                getJifenList(true, true, sort);
                break;
        }
    }
}
