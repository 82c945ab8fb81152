/*
 * Shows a paged list of reviews for one shop, chosen by the intent's shopId extra and an optional
 * tgId extra. doBusiness wires the pull-to-refresh view and the error layout, then requests the
 * first page. getAppriseList posts the request, and its callback hands either the parsed result
 * (APPRISE_LIST) or a failure (10001) to mHandler, whose handleMessage updates the views. The page
 * counter and the adapter field are shared between these steps: a refresh resets both, and each
 * non-empty result advances the page and either creates the adapter or appends to it.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.AppriseRecyclerAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AppriseReturnBean;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TAppriseListAct extends BaseActivity {
    /**
     * Message code for a parsed response; network or HTTP failures use the literal code 10001
     * instead.
     */
    private static final int APPRISE_LIST = 1;
    private AppriseRecyclerAdapter appriseRecyclerAdapter;
    private ArrayList<UserAppriseBean> userAppriseBean;
    /**
     * Number of the page to request next; it starts at 1 and moves forward only after a non-empty
     * page arrives.
     */
    private int page = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.spring_view)
    SpringView springView;

    public TAppriseListAct() {
        appriseRecyclerAdapter = null;
        userAppriseBean = new ArrayList<>();
    }

    /**
     * The network callbacks never touch views themselves; they pass results here, and all list,
     * spinner and error-layout updates happen in handleMessage.
     */
    Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APPRISE_LIST:
                    hideLoading();
                    errorLayout.showSuccess();
                    springView.onFinishFreshAndLoad();
                    AppriseReturnBean resultBean = (AppriseReturnBean) msg.obj;
                    // A result code other than "0" only toasts the server's description; the page
                    // number and the list stay as they were.
                    if ("0".equals(resultBean.getResultcode())) {
                        userAppriseBean = resultBean.getResult().getList();
                        // Example: the first load asks for page 1 and gets 10 rows, so page
                        // becomes 2; a load-more then sends page=2, and a non-empty reply makes it
                        // 3.
                        if (!(userAppriseBean.size() == 0)) {
                            page++;
                            // A null adapter means this is the first page since the last refresh,
                            // so a new adapter replaces whatever the RecyclerView showed;
                            // otherwise the rows are appended with loadMore.
                            if (appriseRecyclerAdapter == null) {
                                appriseRecyclerAdapter = new AppriseRecyclerAdapter(TAppriseListAct.this, R.layout.item_user_apprise, userAppriseBean);
                                recyclerView.setAdapter(appriseRecyclerAdapter);
                                appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                    }
                                });
                            } else {
                                appriseRecyclerAdapter.loadMore(userAppriseBean);
                            }
                        } else {
                            // An empty first page shows the empty state, which overrides the
                            // showSuccess call above. An empty later page leaves page unchanged,
                            // so the next load-more asks for that same page again.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Failure path: stops the refresh or load animation and switches the error layout
                // to its error state, whose button retries the request.
                case 10001:
                    toast(R.string.bad_network);
                    springView.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
            }
        }
    };
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    public void initParms(Bundle params) {

    }

    private String getShopId(){
        return getIntent().getStringExtra("shopId");
    }

    private String getTgId(){
        return getIntent().getStringExtra("tgId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_all_group_apprise;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.apprise_str);
        backIv.setOnClickListener(this);
        errorLayout.bindView(recyclerView);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads from page 1 and shows the loading state again.
                getAppriseList(true, true);
            }
        });
        springView = (SpringView) findViewById(R.id.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from page 1 without the full-screen loading state; pull-up
                // requests the current value of page.
                getAppriseList(true, false);
            }

            @Override
            public void onLoadmore() {
                getAppriseList(false, false);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        getAppriseList(true, true);
    }

    private void getAppriseList(final boolean isRefresh, boolean isShowLoading){
        // Setting the adapter to null here is what makes handleMessage build a fresh adapter
        // instead of appending to the old rows.
        if (isRefresh){
            page = 1;
            appriseRecyclerAdapter = null;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("shopId", getShopId());
        params.put("listType", "2");
        // tgId is sent only when the extra is present and non-empty; otherwise the request is made
        // by shop alone.
        if (!TextUtils.isEmpty(getTgId())) {
            params.put("tgId", getTgId());
        }
        params.put("page", String.valueOf(page));
        if (isShowLoading){
            errorLayout.showLoading();
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readShopT", "queryAppCommectsList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Any transport failure becomes message 10001, the same code as a non-successful
                // HTTP status.
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a successful HTTP status has its body parsed; any other status is
                    // reported as a failure.
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        AppriseReturnBean appriseReturnBean = JSON.parseObject(str, AppriseReturnBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPRISE_LIST;
                        msg.obj = appriseReturnBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(10001);
                    }
                } catch (IOException e) {
                    // If reading the body throws, the exception is only printed and no message is
                    // sent, so the handler receives neither a result nor a failure for this
                    // request.
                    e.printStackTrace();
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's window after super.onCreate; the fields
        // stay null until this call.
        ButterKnife.bind(this);
    }
}
