/*
 * Shows the picture-and-text detail of one group-buy goods item as a paged, pull-to-refresh list.
 * initParms takes the goods id. doBusiness and the pull-down gesture load page 1, and the
 * load-more gesture requests the next page. Each response is posted to mHandler, which creates the
 * adapter on the first non-empty page and appends later pages to it. mPage and picAndTextAdapter
 * hold the shared paging state: a refresh resets both, and only a non-empty page advances mPage.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valdavia.users.adapters.PicAndTextAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.PicBean;
import com.valdavia.users.beans.PicTextResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description: 图文详情
 */
public class GraphicDetailAct extends BaseActivity {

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
    @BindView(R.id.message_rv)
    RecyclerView recommendRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;

    /**
     * Success code. Failures use the literal 10001 in both the callback and handleMessage, so
     * those two values must match.
     */
    private static final int GET_PIC_TEXT_SUCCESS = 1;
    private String tgId;
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    private int mPage = 1;
    private List<PicBean> picBeans = new ArrayList<>();
    /**
     * Null means the next non-empty page must build a new adapter instead of appending to the
     * current one.
     */
    private PicAndTextAdapter picAndTextAdapter = null;

    @Override
    public void initParms(Bundle parms) {
        tgId = parms.getString("tgId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_list;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.photo_detail);
        backIv.setOnClickListener(this);
        errorLayout.bindView(recommendRv);
        // The error button retries as a full refresh from page 1.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicData(true, true);
            }
        });
        recommendRv.setHasFixedSize(true);
        recommendRv.setLayoutManager(new LinearLayoutManager(this));
        recommendRv.setNestedScrollingEnabled(false);
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultFooter(mContext));
        // Pull-down reloads from page 1. Pull-up asks for mPage, the page after the last non-empty
        // one.
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPicData(true, true);
            }

            @Override
            public void onLoadmore() {
                getPicData(false, false);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getPicData(true, true);
    }

    /**
     * When isRefresh is true, the page is reset to 1 and the adapter is dropped before tgId and
     * page are posted to rtgoods/queryPicAndText, so the response rebuilds the list from scratch.
     * Network failures and non-2xx statuses send 10001. A 2xx body is parsed in the callback and
     * sent as GET_PIC_TEXT_SUCCESS.
     */
    private void getPicData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            mPage = 1;
            picAndTextAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tgId", tgId);
        params.put("page", String.valueOf(mPage));

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtgoods", "queryPicAndText"
                , params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            PicTextResultBean rb = JSON.parseObject(rv, PicTextResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_PIC_TEXT_SUCCESS;
                            msg.obj = rb;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(10001);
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

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_PIC_TEXT_SUCCESS:
                    // Ends the spring header or footer animation, whichever gesture started the
                    // request.
                    refreshSv.onFinishFreshAndLoad();
                    PicTextResultBean picTextResultBean = (PicTextResultBean) msg.obj;
                    if ("0".equals(picTextResultBean.getResultcode())) {
                        // picBeans holds only the latest page; the adapter keeps the rows gathered
                        // so far.
                        picBeans = picTextResultBean.getResult().getList();
                        if (picBeans.size() != 0) {
                            // Example: page 1 returns 10 rows, so mPage becomes 2 and a new
                            // adapter is set. Load-more then returns 5 rows, which are appended,
                            // and mPage becomes 3. A further load-more returns 0 rows, so mPage
                            // stays 3 and nothing changes on screen.
                            mPage = mPage + 1;
                            if (picAndTextAdapter == null) {
                                picAndTextAdapter = new PicAndTextAdapter(GraphicDetailAct.this, R.layout.item_photo_detail, picBeans);
                                recommendRv.setAdapter(picAndTextAdapter);
                                picAndTextAdapter.setOnItemClickListener(new PicAndTextAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                    }
                                });
                            } else {
                                picAndTextAdapter.loadMore(picBeans);
                            }
                        } else {
                            // An empty page means an empty screen only when it is the first page.
                            // An empty later page just means there is nothing more to load.
                            if (mPage == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        // Non-"0" codes show the server's description and keep the current rows.
                        toast(picTextResultBean.getResultdesc());
                    }
                    break;
                // On a network or HTTP failure, the spring animation stops and the error layout
                // appears; its button retries from page 1.
                case 10001:
                    toast(R.string.bad_network);
                    refreshSv.onFinishFreshAndLoad();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
