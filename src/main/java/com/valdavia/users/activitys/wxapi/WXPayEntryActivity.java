/*
 * Takes payment callbacks from the WeChat SDK, posts the result code as a WxPayEvent on the
 * default EventBus, and closes. A new launch and a reused instance both pass their intent to
 * handleIntent, which calls back onReq or onResp, and each of those paths ends in finish.
 */
package com.valdavia.users.activitys.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdavia.users.beans.WxPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调(清单中以 com.valdavia.users.wxapi.WXPayEntryActivity 声明)：把结果码通过 WxPayEvent 发给支付页面后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // When the SDK does not recognise the intent, no callback will arrive, so the activity
        // finishes here instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types close the screen without posting an event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功 -1 失败 -2 用户取消
            EventBus.getDefault().post(new WxPayEvent(resp.errCode));
        }
        finish();
    }
}
