/* Stand-in for Umeng U-Share 6.x (not served): share/sign-in settings handed to UMShareAPI.setShareConfig. */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** 获取用户资料时是否每次都重新授权 */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        // Stored only; nothing here reads it.
        this.needAuthOnGetUserInfo = need;
    }

    boolean needAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }
}
