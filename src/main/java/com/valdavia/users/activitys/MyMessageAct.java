/*
 * Shows the message centre as three rows, covering activity messages, the order assistant and
 * notices, each with its latest title, send time and a new-message dot. On each onResume it posts
 * to the messageCenter method of the message service. The callback parses the JSON into
 * MessageCenterResult and posts it to mHandler, which fills the rows by messageType. Tapping a row
 * opens MessageListAct with an int messageType, and the summary is fetched again when the user
 * comes back.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.MessageCenterResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
    消息中心
 */

public class MyMessageAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hdxx_reddot_iv)
    ImageView hdxxReddotIv;
    @BindView(R.id.hdxx_time_str)
    TextView hdxxTimeStr;
    @BindView(R.id.hdxx_desc_tv)
    TextView hdxxDescTv;
    @BindView(R.id.hdxx_ll)
    LinearLayout hdxxLl;
    @BindView(R.id.ddzs_reddot_iv)
    ImageView ddzsReddotIv;
    @BindView(R.id.ddzs_time_str)
    TextView ddzsTimeStr;
    @BindView(R.id.ddzs_desc_tv)
    TextView ddzsDescTv;
    @BindView(R.id.ddzs_ll)
    LinearLayout ddzsLl;
    @BindView(R.id.tzxx_reddot_iv)
    ImageView tzxxReddotIv;
    @BindView(R.id.tzxx_time_str)
    TextView tzxxTimeStr;
    @BindView(R.id.tzxx_desc_tv)
    TextView tzxxDescTv;
    @BindView(R.id.tzxx_ll)
    LinearLayout tzxxLl;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_message;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.message_title_str);
        hdxxLl.setOnClickListener(this);
        ddzsLl.setOnClickListener(this);
        tzxxLl.setOnClickListener(this);
    }

    /**
     * Data is requested in onResume instead, so it is refreshed each time the screen comes back
     * into view.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.hdxx_ll://活动消息
                Bundle bundle = new Bundle();
                // The list screen receives an int messageType: 1 from this row, 2 from the order
                // assistant row and 3 from the notice row; the summary response uses its own
                // string codes, which are mapped in mHandler.
                bundle.putInt("messageType", 1);
                startActivity(MessageListAct.class, bundle);
                break;
            case R.id.ddzs_ll://订单助手
                Bundle bundle1 = new Bundle();
                bundle1.putInt("messageType", 2);
                startActivity(MessageListAct.class, bundle1);
                break;
            case R.id.tzxx_ll://通知消息
                Bundle bundle2 = new Bundle();
                bundle2.putInt("messageType", 3);
                startActivity(MessageListAct.class, bundle2);
                break;
        }
    }

    /**
     * Receives the parsed summary from getMessageCenterInfo and writes it into the three rows.
     */
    private Handler mHandler = new ZTHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MESSAGE_CENTER_SUCCESS:
                    hideLoading();
                    MessageCenterResult messageCenterResult = (MessageCenterResult) msg.obj;
                    // Only a resultcode of "0" updates the rows; any other code shows resultdesc
                    // in a toast and leaves the rows as they were.
                    if ("0".equals(messageCenterResult.getResultcode())) {
                        MessageCenterResult.MessageCenterBean messageCenterBean = messageCenterResult.getResult();
                        if (messageCenterBean != null) {
                            List<MessageCenterResult.MessageCenterBean.MessageCenterListBean> messageCenterListBeen = messageCenterBean.getList();
                            // A null or empty list leaves every row as it was.
                            if (messageCenterListBeen != null && messageCenterListBeen.size() > 0) {
                                for (MessageCenterResult.MessageCenterBean.MessageCenterListBean messageCenterListBean : messageCenterListBeen) {
                                    // Rows are chosen by the string messageType: "1" fills the
                                    // activity row, "3" the order assistant row and "2" the notice
                                    // row, and other values are skipped; if a type appears twice,
                                    // the later entry wins.
                                    if (TextUtils.equals("1", messageCenterListBean.getMessageType())) {
                                        //活动消息
                                        hdxxDescTv.setText(messageCenterListBean.getTitle());
                                        hdxxTimeStr.setText(messageCenterListBean.getSendTime());
                                        // The dot is visible only when isNewMessage is "1";
                                        // INVISIBLE keeps its space, so the row layout does not
                                        // shift.
                                        hdxxReddotIv.setVisibility(TextUtils.equals("1", messageCenterListBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
                                    } else if (TextUtils.equals("3", messageCenterListBean.getMessageType())) {
                                        //订单助手
                                        ddzsDescTv.setText(messageCenterListBean.getTitle());
                                        ddzsTimeStr.setText(messageCenterListBean.getSendTime());
                                        ddzsReddotIv.setVisibility(TextUtils.equals("1", messageCenterListBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
                                    } else if (TextUtils.equals("2", messageCenterListBean.getMessageType())) {
                                        //通知消息
                                        tzxxDescTv.setText(messageCenterListBean.getTitle());
                                        tzxxTimeStr.setText(messageCenterListBean.getSendTime());
                                        tzxxReddotIv.setVisibility(TextUtils.equals("1", messageCenterListBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        toast(messageCenterResult.getResultdesc());
                    }
                    break;
                case GET_MESSAGE_CENTER_FAIL:
                    // A failed request only hides the loading state, and the row contents shown
                    // earlier stay.
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * Because they are static constants, the handler above can reference them even though they are
     * declared after it.
     */
    private static final int GET_MESSAGE_CENTER_SUCCESS = 0;
    private static final int GET_MESSAGE_CENTER_FAIL = 1;

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private void getMessageCenterInfo() {
        Map<String, String> params = new HashMap();
        // No parameters are sent; the call goes to the read interface URL.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "message", "messageCenter", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_MESSAGE_CENTER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An unsuccessful status or an empty body becomes GET_MESSAGE_CENTER_FAIL.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_MESSAGE_CENTER_SUCCESS;
                        // Parsing happens in the callback, so the handler receives a
                        // MessageCenterResult object.
                        msg.obj = JSON.parseObject(rv, MessageCenterResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_MESSAGE_CENTER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_MESSAGE_CENTER_FAIL);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the new-message dots after the user returns from
        // MessageListAct.
        getMessageCenterInfo();
    }

}
