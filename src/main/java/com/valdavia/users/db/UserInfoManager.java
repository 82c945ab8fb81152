/*
 * Stores one UserInfoResultBean.ResultInfoBean as a JSON string through SPreUtils under
 * USER_INFO_KEY. It also keeps that string in memory, so later reads skip the store. Saving null,
 * or calling clearUserInfo, blanks both the memory copy and the stored value.
 */
package com.valdavia.users.db;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
import com.zt.lib.util.SPreUtils;
import com.valdavia.users.base.UserBuglyApplication;
import com.valdavia.users.beans.UserInfoResultBean;

/**
 * 静态单例模式
 */

public class UserInfoManager {

    private static UserInfoManager mUserInfoManager;
    private static final String USER_INFO_KEY = "user_info_key";

    /**
     * Cached JSON; when it is null or empty, the next getUserInfo reloads it from storage.
     */
    private String userInfoStr;

    public static synchronized UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    public synchronized void saveUserInfo(UserInfoResultBean.ResultInfoBean userInfoInfo) {
        if (userInfoInfo == null) {
            userInfoStr = null;
            SPreUtils.setParam(UserBuglyApplication.getContext(), USER_INFO_KEY, "");
            return;
        }
        userInfoStr = JSON.toJSONString(userInfoInfo);
        SPreUtils.setParam(UserBuglyApplication.getContext(), USER_INFO_KEY, userInfoStr);
    }

    public void clearUserInfo() {
        saveUserInfo(null);
    }

    public UserInfoResultBean.ResultInfoBean getUserInfo() {
        if (TextUtils.isEmpty(userInfoStr)) {
            userInfoStr = (String) SPreUtils.getParam(UserBuglyApplication.getContext(), USER_INFO_KEY, "");
        }
        UserInfoResultBean.ResultInfoBean userInfoInfo = null;
        // A new object is parsed on each call, so edits to the returned bean persist only after
        // saveUserInfo. Unparseable JSON is logged and null is returned, just as when nothing is
        // stored.
        if (!TextUtils.isEmpty(userInfoStr)) {
            try {
                userInfoInfo = JSONObject.parseObject(userInfoStr, UserInfoResultBean.ResultInfoBean.class);
            } catch (JSONException e) {
                Log.e("test", e.toString());
            }
        }
        return userInfoInfo;
    }
}
