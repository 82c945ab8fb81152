/*
 * Lets the user share an invite link to four social targets. On start it posts the
 * "queryInviteCode" request through OkHttpUtils. The OkHttp callback parses the body into a
 * ShareResultBean and forwards it as a message to mHandler, which either pulls inviteCode out of
 * the result JSON into shareCode or toasts the server's description. Each share button builds its
 * link from shareCode with ContactUtils.getShareUrl and hands it to ShareUtils.shareWeb with the
 * same title, text and logo; the buttons differ only in the SHARE_MEDIA value.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ShareResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ShareUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推荐
 */
public class RecommendAct extends BaseActivity {

    /**
     * message.what for a parsed response; failures are sent as 10001, which handleMessage ignores
     * through its default branch.
     */
    private static final int GET_CODE_SUCCESS = 0x0;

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

    @BindView(R.id.wechat_friend)
    TextView wechatFriend;
    @BindView(R.id.wechat_circle)
    TextView wechatCircle;
    @BindView(R.id.qq_friend)
    TextView qqFriend;
    @BindView(R.id.qq_circle)
    TextView qqCircle;
    /**
     * Null until a successful response is handled; a share click before that passes null to
     * getShareUrl.
     */
    private String shareCode;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_recommend;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.share_title);
        wechatFriend.setOnClickListener(this);
        wechatCircle.setOnClickListener(this);
        qqFriend.setOnClickListener(this);
        qqCircle.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getShareCode();
    }

    private void getShareCode() {
        // The request carries no parameters; only the module and method names select the query.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryInviteCode", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only signalled to mHandler; no toast or retry follows.
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback thread, and only the finished bean
                // reaches mHandler, through message.obj.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    ShareResultBean shareBean = JSON.parseObject(json, ShareResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = GET_CODE_SUCCESS;
                    message.obj = shareBean;
                    message.sendToTarget();
                } else {mHandler.sendEmptyMessage(10001);}
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.wechat_friend:
                // The four cases differ only in the SHARE_MEDIA target: WEIXIN, WEIXIN_CIRCLE, QQ
                // and QZONE.
                ShareUtils.shareWeb(RecommendAct.this, ContactUtils.getShareUrl(shareCode),
                        getString(R.string.recommend_share_title_str),
                        getString(R.string.recommend_share_content_str),
                        "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                ShareUtils.shareWeb(RecommendAct.this, ContactUtils.getShareUrl(shareCode),
                        getString(R.string.recommend_share_title_str),
                        getString(R.string.recommend_share_content_str),
                        "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq_friend:
                ShareUtils.shareWeb(RecommendAct.this, ContactUtils.getShareUrl(shareCode),
                        getString(R.string.recommend_share_title_str),
                        getString(R.string.recommend_share_content_str),
                        "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case R.id.qq_circle:
                ShareUtils.shareWeb(RecommendAct.this, ContactUtils.getShareUrl(shareCode),
                        getString(R.string.recommend_share_title_str),
                        getString(R.string.recommend_share_content_str),
                        "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer, so it exists before the network callback can post to it.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CODE_SUCCESS:
                    ShareResultBean resultBean = (ShareResultBean) msg.obj;
                    // Result code "0" marks success; any other code shows resultdesc as a toast
                    // and leaves shareCode unchanged.
                    if (TextUtils.equals("0", resultBean.getResultcode())) {
                        if (!(resultBean.getResult() == null || resultBean.getResult() == null)) {
                            try {
                                // result holds a JSON object string that must contain inviteCode;
                                // if the string is malformed or lacks the key, the exception is
                                // printed and shareCode keeps its old value.
                                JSONObject object = new JSONObject(resultBean.getResult());
                                shareCode = object.getString("inviteCode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else
                        toast(resultBean.getResultdesc());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to the base class.
        return new Handler[]{mHandler};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields once super.onCreate returns.
        ButterKnife.bind(this);
    }
}
