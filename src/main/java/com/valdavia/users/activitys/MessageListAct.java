/*
 * Shows a paged, pull-to-refresh list that is either app messages or order-assistant entries,
 * chosen by the messageType passed in the launch bundle. doBusiness and the SpringView listener
 * call GetMessageList or GetHelpList, which post the page number to the read endpoint. Their
 * callbacks parse the body with fastjson and hand the result to mHandler as a Message. The handler
 * then builds or extends the matching adapter and switches the error layout. mPage and the two
 * adapter fields are the state shared between the request methods and the handler.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.MessageListAdapter;
import com.valdavia.users.adapters.OrderHelpAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.MessageBean;
import com.valdavia.users.beans.MessageListResult;
import com.valdavia.users.beans.OrderHelpBean;
import com.valdavia.users.beans.OrderHelpResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：消息列表界面
 *
 */
public class MessageListAct extends BaseActivity {
    /**
     * Codes for messages sent from the network callbacks to mHandler. Both request kinds report
     * failures with GET_MESSAGE_LIST_FAIL, so only the success code tells the handler which bean
     * type msg.obj holds.
     */
    private static final int GET_MESSAGE_LIST_SUCCESS = 0;
    private static final int GET_MESSAGE_LIST_FAIL = 1;
    private static final int GET_HELP_LIST_SUCCESS = 2;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * 2 switches every load to the order-assistant request. Any other value loads messages and is
     * sent as the "type" parameter. It also picks the title and the click behaviour.
     */
    private int mMessageType = 3;

    /**
     * Stays null until the first non-empty message page after a refresh arrives. A null adapter
     * makes the handler build a new list instead of appending to the old one.
     */
    private MessageListAdapter messageListAdapter;

    /**
     * Plays the same role as messageListAdapter, but for order-assistant pages.
     */
    private OrderHelpAdapter orderHelpAdapter;

    /**
     * Next page to request, counted from 1. A refresh resets it to 1, and only a page with at
     * least one item advances it, so an empty or failed load asks for the same page again.
     * Example: a refresh requests page 1, ten items arrive and mPage becomes 2, so a pull-up then
     * requests page 2.
     */
    private int mPage = 1;
    /**
     * Every view update for both list kinds happens here. Each branch first clears the loading
     * dialog and the SpringView header or footer, so no spinner is left running whatever the
     * outcome.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MESSAGE_LIST_SUCCESS:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    MessageListResult messageListResult = (MessageListResult) msg.obj;
                    // A resultcode of "0" marks success. Any other code shows the server's
                    // resultdesc as a toast and switches to the error state.
                    if (TextUtils.equals("0",messageListResult.getResultcode())) {
                        if (messageListResult.getResult() != null) {
                            final List<MessageBean> messageBeen = messageListResult.getResult().getList();
                            if (messageBeen != null && messageBeen.size() > 0) {
                                errorLayout.showSuccess();
                                mPage++;
                                // The adapter is null on the first page after a refresh. In that
                                // case a new adapter replaces the one attached to the RecyclerView
                                // and the click listener is wired. Otherwise the page's items are
                                // appended.
                                if (messageListAdapter == null) {
                                    messageListAdapter = new MessageListAdapter(messageBeen,mMessageType);
                                    messageRv.setAdapter(messageListAdapter);
                                    messageListAdapter.setMessageItemClickListener(new MessageListAdapter.MessageItemClickListener() {
                                        @Override
                                        public void onClick(View view, int position) {
                                            MessageBean messageBean = messageBeen.get(position);
                                            // Type 3 opens the detail screen by message id. Other
                                            // types open the item's url, turned into a wap url, in
                                            // WebViewAct with sharing hidden.
                                            if (mMessageType == 3){
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("msgId",messageBean.getMessageId());
                                                startActivity(MessageDetailAct.class,bundle);
                                            }else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title",messageBean.getTitle());
                                                bundle.putString("sharePic",messageBean.getPicture());
                                                bundle.putString("url",ContactUtils.getWebViewWapUrl(messageBean.getUrl()));
                                                bundle.putBoolean("isShowShare",false);
                                                startActivity(WebViewAct.class,bundle);
                                            }
                                        }
                                    });
                                } else {
                                    messageListAdapter.loadMore(messageBeen);
                                }
                            } else {
                                // An empty page only means "nothing to show" on page 1. An empty
                                // later page leaves the items already loaded on screen.
                                if (mPage == 1) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            // Success code but no result object: this is treated like a failed
                            // load.
                            errorLayout.showError();
                        }
                    } else {
                        toast(messageListResult.getResultdesc());
                        errorLayout.showError();
                    }

                    break;

                // Sent for IO failures, non-2xx responses and empty bodies from either request. It
                // shows the error layout even when earlier pages are already displayed.
                case GET_MESSAGE_LIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
                case GET_HELP_LIST_SUCCESS:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    OrderHelpResultBean helpListResult = (OrderHelpResultBean) msg.obj;
                    if (TextUtils.equals("0",helpListResult.getResultcode())) {
                        if (helpListResult.getResult() != null) {
                            final List<OrderHelpBean> messageBeen = helpListResult.getResult().getList();
                            if (messageBeen != null && messageBeen.size() > 0) {
                                errorLayout.showSuccess();
                                mPage++;
                                if (orderHelpAdapter == null) {
                                    orderHelpAdapter = new OrderHelpAdapter(messageBeen,mMessageType);
                                    messageRv.setAdapter(orderHelpAdapter);
                                    orderHelpAdapter.setMessageItemClickListener(new OrderHelpAdapter.MessageItemClickListener() {
                                        @Override
                                        public void onClick(View view, int position) {
                                            OrderHelpBean orderHelpBean = messageBeen.get(position);
                                            // shopType chooses the target: 3 and 4 open two
                                            // different order-detail screens with the related id
                                            // as orderId. 5 and 6 open MyAppriseAct with flag 3
                                            // and 4, which selects its second and first tab. Any
                                            // other value does nothing.
                                            if ("3".equals(orderHelpBean.getShopType())){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("orderId",orderHelpBean.getRelationId());
                                                startActivity(WOrderDetailAct.class,bundle);
                                            }else if ("4".equals(orderHelpBean.getShopType())){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("orderId",orderHelpBean.getRelationId());
                                                startActivity(TOrderDetailAct.class,bundle);
                                            }else if ("5".equals(orderHelpBean.getShopType())){
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("flag",3);
                                                startActivity(MyAppriseAct.class,bundle);
                                            }else if ("6".equals(orderHelpBean.getShopType())){
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("flag",4);
                                                startActivity(MyAppriseAct.class,bundle);
                                            }
                                        }
                                    });
                                } else {
                                    orderHelpAdapter.loadMore(messageBeen);
                                }
                                errorLayout.showSuccess();
                            } else {
                                if (mPage == 1) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            errorLayout.showError();
                        }
                    } else {
                        toast(helpListResult.getResultdesc());
                        errorLayout.showError();
                    }
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // Reads the list kind from the launch bundle and falls back to 3 when the key is absent.
        mMessageType = parms.getInt("messageType",3);
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The title follows mMessageType: 1 and 2 each have their own string, and every other
        // value uses the third.
        titleTv.setText(mMessageType == 1 ? R.string.hdxx_str : mMessageType == 2 ? R.string.ddzs_str : R.string.tzxx_str);
        backIv.setOnClickListener(this);

        // The error layout swaps between its loading, empty and error states and the RecyclerView.
        // Its button reruns the full first load through doBusiness.
        errorLayout.bindView(messageRv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBusiness(MessageListAct.this);
            }
        });
        // Adds spacing between items, using a light grey colour resource and a 10dp size converted
        // to pixels for this screen's density.
        messageRv.addItemDecoration(new ItemDecoration(1,
                ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10)));
        messageRv.setLayoutManager(new LinearLayoutManager(this));

        refreshSv.setHeader(new DefaultHeader(this));
        refreshSv.setFooter(new DefaultFooter(this));
        // A pull-down refreshes from page 1 and a pull-up requests mPage. Neither shows the
        // loading dialog, because the SpringView header or footer already shows progress.
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (mMessageType == 2){
                    GetHelpList(true, false);
                }else {
                    GetMessageList(true, false);
                }
            }

            @Override
            public void onLoadmore() {
                if (mMessageType == 2){
                    GetHelpList(false, false);
                }else {
                    GetMessageList(false, false);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Used for the first load and for retries: it shows the layout's loading state, then
        // refreshes from page 1 with the loading dialog.
        errorLayout.showLoading();
        if (mMessageType == 2){
            GetHelpList(true, true);
        }else {
            GetMessageList(true, true);
        }
    }

    @Override
    @OnClick({R.id.back_iv,})
    public void onClick(View v) {
        // Back-arrow clicks bound by ButterKnife are forwarded to the base class's click handling.
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        // The reload button reruns the first load, and the back arrow closes the screen.
        switch (v.getId()){
            case R.id.reload_btn:
                doBusiness(this);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }


    /**
     * Loads one page of the order-assistant list. isRefresh resets mPage to 1 and drops the
     * adapter, so the next non-empty result replaces the list rather than extending it.
     * isShowLoading adds the blocking loading dialog.
     */
    private void GetHelpList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            mPage = 1;
            orderHelpAdapter = null;
        }
        if (isShowLoading) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        // Only the page number is sent, with no type parameter.
        params.put("page", String.valueOf(mPage));

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "message", "qOrderAssistant",
                params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status or an empty body is reported like a network failure. A
                        // parsed body is passed on as msg.obj, and views are touched only in
                        // mHandler.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_HELP_LIST_SUCCESS;
                                msg.obj = JSON.parseObject(rv, OrderHelpResultBean.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                        }
                    }
                });
    }

    /**
     * Loads one page of messages, with the same reset and loading rules as GetHelpList. The result
     * goes through its own success code, so the handler casts it to MessageListResult.
     */
    private void GetMessageList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            mPage = 1;
            messageListAdapter = null;
        }
        if (isShowLoading) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        // mMessageType is sent as the list type, so types 1 and 3 read different message lists
        // from the same method.
        params.put("type", String.valueOf(mMessageType));
        params.put("page", String.valueOf(mPage));

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "message", "queryAppMessageList",
                params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_MESSAGE_LIST_SUCCESS;
                                msg.obj = JSON.parseObject(rv, MessageListResult.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                        }
                    }
                });
    }



}
