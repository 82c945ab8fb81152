/*
 * Shows one notification message, fetched from the server by its id. initParms stores the id, and
 * doBusiness puts the error layout into its loading state and posts the query. The HTTP helper is
 * given mHandler and the success and failure codes. handleMessage then either fills the title,
 * time, content and optional picture, or switches the error layout to its empty or error state.
 * The error layout's button runs doBusiness again as a retry.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.MessageBean;
import com.valdavia.users.beans.MessageDetailResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;


/**
 * 功能：通知消息详情
 */
public class MessageDetailAct extends BaseActivity {
    /**
     * These are the values for msg.what. getMessageDetail passes both to the HTTP helper so the
     * handler can tell the two outcomes apart.
     */
    private static final int GET_MESSAGE_DETAIL_SUCCESS = 0;
    private static final int GET_MESSAGE_DETAIL_FAIL = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.message_title_tv)
    TextView messageTitleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.pic_iv)
    ImageView picIv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private String mMsgId;

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MESSAGE_DETAIL_SUCCESS:
                    hideLoading();
                    MessageDetailResult result = (MessageDetailResult) msg.obj;
                    // Only the result code "0" counts as success. TextUtils.equals treats a null
                    // code as a mismatch, so it lands in the error branch and toasts resultdesc.
                    if (TextUtils.equals("0", result.getResultcode())) {
                        if (result.getResult() != null) {
                            errorLayout.showSuccess();
                            setMessage(result.getResult());
                        } else {
                            // A success with no result body shows the empty state instead of blank
                            // fields.
                            errorLayout.showEmpty();
                        }
                    } else {
                        toast(result.getResultdesc());
                        errorLayout.showError();
                    }
                    break;
                case GET_MESSAGE_DETAIL_FAIL:
                    // The failure path reads no result object, so it only hides loading and shows
                    // the error state.
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        Serializable msgId = parms.getSerializable("msgId");
        // Any serializable id is turned into text, so a Long 42 becomes "42". A missing id becomes
        // the empty string and is still sent as messageId.
        mMsgId = msgId == null ? "" : String.valueOf(msgId);
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.tzxx_str);
        backIv.setOnClickListener(this);
        // Hands the content scroll view to the error layout, whose state methods the handler calls
        // later.
        errorLayout.bindView(contentSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole load, putting the layout back into its loading state
                // and sending a new request.
                doBusiness(MessageDetailAct.this);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.showLoading();
        getMessageDetail();
    }

    private void setMessage(MessageBean bean) {
        messageTitleTv.setText(bean.getTitle());
        timeTv.setText(bean.getSendTime());
        contentTv.setText(bean.getContent());
        // The picture view is shown only when a picture name is present. GONE also frees its
        // space, so the content moves up.
        if (!TextUtils.isEmpty(bean.getPicture())) {
            picIv.setVisibility(View.VISIBLE);
            Tools.loadImg(this, Tools.getPngUrl(bean.getPicture()), picIv);
        } else {
            picIv.setVisibility(View.GONE);
        }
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
        return new Handler[]{mHandler};
    }

    private void getMessageDetail() {
        // This showLoading pairs with the hideLoading calls in both handler branches.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("messageId", mMsgId);
        // Posts to the read interface URL with the strings "message" and "queryMessageDetail" and
        // the messageId parameter, and names MessageDetailResult as the class to parse the
        // response into.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "message", "queryMessageDetail",
                params, mHandler, GET_MESSAGE_DETAIL_SUCCESS, GET_MESSAGE_DETAIL_FAIL, MessageDetailResult.class);
    }
}
