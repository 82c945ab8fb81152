/* Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk; not served): the app's handle on WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** 发送请求给微信；微信没有打开时返回 false */
    boolean sendReq(BaseReq req);

    /** 处理微信启动本应用时带来的数据；不是微信的数据时返回 false */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
