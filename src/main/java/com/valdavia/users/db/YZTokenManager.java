/*
 * Reads and writes three string values, an access token and a cookie key and value, through
 * SPreUtils, each under its own fixed key. Nothing is cached, so each getter reads the store
 * again.
 */
package com.valdavia.users.db;

import com.zt.lib.application.BuglyApplication;
import com.zt.lib.util.SPreUtils;

/**
 * 静态单例模式
 */

public class YZTokenManager {

    public static YZTokenManager mYZTokenManager;
    private static final String ACCESS_TOKEN = "access_token";
    private static final String COOKIE_KEY = "cookie_key";
    private static final String COOKIE_VALUE = "cookie_value";

    public static YZTokenManager getInstance() {
        if (mYZTokenManager == null) {
            mYZTokenManager = new YZTokenManager();
        }
        return mYZTokenManager;
    }


    /**
     * Stores the three values through three separate calls, in this order.
     */
    public void setToken(String access_token, String cookie_key, String cookie_value) {
        SPreUtils.setParam(BuglyApplication.getContext(), ACCESS_TOKEN, access_token);
        SPreUtils.setParam(BuglyApplication.getContext(), COOKIE_KEY, cookie_key);
        SPreUtils.setParam(BuglyApplication.getContext(), COOKIE_VALUE, cookie_value);
    }

    /**
     * Returns "" when nothing has been stored under the key, as getCookieKey and getCookieValue
     * also do, so test with isEmpty rather than for null.
     */
    public String getAccessToken() {
        return (String) SPreUtils.getParam(BuglyApplication.getContext(), ACCESS_TOKEN, "");
    }

    public String getCookieKey() {
        return (String) SPreUtils.getParam(BuglyApplication.getContext(), COOKIE_KEY, "");
    }

    public String getCookieValue() {
        return (String) SPreUtils.getParam(BuglyApplication.getContext(), COOKIE_VALUE, "");
    }
}
