/* Stand-in for Umeng U-Share 6.x (not served): the share/sign-in entry point. No QQ or WeChat client can be reached
 * here, so sign-in (getPlatformInfo) answers onError with "2008 没有安装应用" and sharing (ShareAction) the same,
 * asynchronously on the main looper, as the service does when the platform's client is missing.
 * Test hooks, called only by tests:
 *   UMShareAPI.setTestIdentity(SHARE_MEDIA, Map<String,String>)  getPlatformInfo answers onComplete(platform,
 *       ACTION_GET_PROFILE, a copy of the map); the app reads "uid", "name", "gender" ("男"/"女"), "iconurl". null removes it.
 *   UMShareAPI.setTestShareResult(SHARE_MEDIA, UMShareAPI.ShareOutcome)  a share to that platform answers onResult,
 *       onCancel or onError. null removes it.
 *   UMShareAPI.clearTestHooks()  removes all of them.
 *   UMShareAPI.lastShared()  the media (UMWeb/UMImage) of the last share sent to a platform, or null. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** 测试设定的分享结果 */
    public enum ShareOutcome {
        RESULT, CANCEL, ERROR
    }

    /** 友盟的错误码：没有安装应用 */
    static final int ERROR_NOT_INSTALL = 2008;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> TEST_IDENTITIES = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, ShareOutcome> TEST_SHARE_RESULTS = new EnumMap<>(SHARE_MEDIA.class);

    private static Object lastShared;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            // Kept but never read here, so the library's re-authorize choice has no effect.
            this.shareConfig = config;
        }
    }

    /** 第三方登录：获取用户资料 */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The activity is not used here; with no listener or platform, nothing is posted.
        if (listener == null || platform == null) {
            return;
        }
        final Map<String, String> identity;
        synchronized (UMShareAPI.class) {
            Map<String, String> set = TEST_IDENTITIES.get(platform);
            identity = set != null ? new HashMap<>(set) : null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (identity != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform, "登录"));
                }
            }
        });
    }

    /** 授权页面的返回结果：没有客户端被打开过，所以没有等待中的回调 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static synchronized void setTestIdentity(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            TEST_IDENTITIES.remove(platform);
        } else {
            TEST_IDENTITIES.put(platform, new HashMap<>(data));
        }
    }

    public static synchronized void setTestShareResult(SHARE_MEDIA platform, ShareOutcome outcome) {
        if (outcome == null) {
            TEST_SHARE_RESULTS.remove(platform);
        } else {
            TEST_SHARE_RESULTS.put(platform, outcome);
        }
    }

    public static synchronized void clearTestHooks() {
        TEST_IDENTITIES.clear();
        TEST_SHARE_RESULTS.clear();
        lastShared = null;
    }

    public static synchronized Object lastShared() {
        return lastShared;
    }

    static synchronized void shared(Object media) {
        lastShared = media;
    }

    static synchronized ShareOutcome testShareResult(SHARE_MEDIA platform) {
        return TEST_SHARE_RESULTS.get(platform);
    }

    static Throwable notInstalled(SHARE_MEDIA platform, String what) {
        return new Throwable("错误码：" + ERROR_NOT_INSTALL + " 错误信息：没有安装应用（" + platform.getShowWord()
                + "客户端不在此设备上，无法" + what + "）");
    }
}
