/*
 * Wraps one private SharedPreferences file for the app. setParam and getParam hand the value
 * typing to the library helper, clearDataByKey removes a single key, and clearUserData removes a
 * fixed set of login keys. Each write opens its own editor and ends with apply().
 */
package com.valdavia.users.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 工具：按默认值的类型读取，按值的类型保存
 */
public class SPreUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * 已绑定的 QQ / 微信 openId
     */
    public static final String QQ_WAY = "qq_way";
    public static final String WECHAT_WAY = "wechat_way";

    /**
     * 退出登录时清除的用户数据(登录账号 "account" 保留，用于登录页回填)
     */
    private static final String[] USER_DATA_KEYS = {"password", QQ_WAY, WECHAT_WAY};

    /**
     * Going through the application context means callers can pass any Context without it being
     * kept, and every method reaches the same file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：String / Integer / Boolean / Float / Long，其他类型按 toString() 保存，null 删除该 key
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        com.zt.lib.util.SPreUtils.putValue(editor, key, object);
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    /**
     * 读取数据：没有保存或类型与默认值不同时返回默认值(默认值可为 null)
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return com.zt.lib.util.SPreUtils.getValue(getSp(context), key, defaultObject);
    }

    public static void clearDataByKey(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 清除用户相关数据(退出登录)
     */
    public static void clearUserData(Context context) {
        SharedPreferences.Editor editor = getSp(context).edit();
        for (String key : USER_DATA_KEYS) {
            editor.remove(key);
        }
        // All removals share one editor, so they land in a single apply.
        editor.apply();
    }
}
