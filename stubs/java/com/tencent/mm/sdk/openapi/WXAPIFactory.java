/* Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk; not served). WeChat is not installed here, so the
 * handle answers as the SDK does then: registerApp and sendReq return false (no request leaves the app, no payment is
 * made, nothing comes back), isWXAppInstalled is false, and no intent carries a WeChat answer (handleIntent false). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The context is ignored, and every call builds its own handle.
        return new NoWeChatApi(appId);
    }

    private static final class NoWeChatApi implements IWXAPI {
        private String appId;

        NoWeChatApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
