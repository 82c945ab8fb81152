/*
 * Keeps the signed-in user's key in SharedPreferences through SPreUtils, using the application
 * context, behind a process-wide singleton. Reads and writes both fold empty values into the
 * sentinel, and isLogin is only a comparison against that sentinel.
 */
package com.zt.lib.db;

import android.content.Context;
import android.text.TextUtils;

import com.zt.lib.application.BaseApplicatin;
import com.zt.lib.util.SPreUtils;

/**
 * 登录状态管理：userKey 保存在 SharedPreferences 中，"0" 或空表示未登录
 */
public class BaseUserInfoManager {

    private static final String USER_KEY = "user_key";
    private static final String NO_USER_KEY = "0";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BaseUserInfoManager instance;

    protected BaseUserInfoManager() {
    }

    public static BaseUserInfoManager getInstance() {
        if (instance == null) {
            synchronized (BaseUserInfoManager.class) {
                if (instance == null) {
                    instance = new BaseUserInfoManager();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return BaseApplicatin.getContext();
    }

    /**
     * 当前用户的 userKey，未登录时为 "0"
     */
    public String getUserKey() {
        Context context = getContext();
        // With no application context the key reads as the sentinel; a stored empty string also
        // comes back as "0".
        String userKey = context == null ? null : (String) SPreUtils.getParam(context, USER_KEY, NO_USER_KEY);
        return TextUtils.isEmpty(userKey) ? NO_USER_KEY : userKey;
    }

    public void setUserKey(String userKey) {
        Context context = getContext();
        if (context != null) {
            // Null or empty input stores the sentinel, so clearing the key makes isLogin return
            // false.
            SPreUtils.setParam(context, USER_KEY, TextUtils.isEmpty(userKey) ? NO_USER_KEY : userKey);
        }
    }

    public boolean isLogin() {
        String key = getUserKey();
        return !TextUtils.isEmpty(key) && !NO_USER_KEY.equals(key);
    }
}
