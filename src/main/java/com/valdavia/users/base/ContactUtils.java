/*
 * Keeps app-wide mutable values in plain static fields (service phone, chosen area, last location,
 * download folder) and builds H5 page addresses. Every page builder starts from getWapUrl, which
 * trims a trailing slash, and passes query values through encode. Nothing is locked, so readers
 * see whatever a setter or direct assignment wrote last.
 */
package com.valdavia.users.base;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.valdavia.users.beans.CustomMapLocation;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.application.BaseApplicatin;
import com.zt.lib.db.BaseUserInfoManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 全局常量与运行时状态：客服电话、当前区域、定位结果、H5 页面地址
 */
public class ContactUtils {

    /**
     * 客服电话(首页接口返回后赋值)
     */
    public static String SERVICE_TEL = "";

    /**
     * 文件下载目录(安装包等)
     */
    public static String FILES_DIR = initFilesDir();

    /**
     * 当前选择的区域编码 / 名称
     */
    public static String AREA_CODE = "";
    /**
     * Both area fields start empty and change only through the setters or direct assignment.
     */
    public static String AREA_NAME = "";

    /**
     * 最近一次定位结果，未定位时为 null
     */
    public static CustomMapLocation baseLocation;

    /**
     * Runs once during class initialization. It tries external files/download, then internal
     * files/download, and uses a download folder under the JVM temp dir when no context exists
     * yet. The folder itself is not created here.
     */
    private static String initFilesDir() {
        Context context = BaseApplicatin.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "download");
        }
        return dir.getAbsolutePath();
    }

    public static CustomMapLocation getBaseLocation() {
        return baseLocation;
    }

    public static void setBaseLocation(AMapLocation aMapLocation) {
        // A null fix leaves the previous location in place rather than clearing it.
        if (aMapLocation == null) {
            return;
        }
        CustomMapLocation location = new CustomMapLocation();
        location.setLatitude(aMapLocation.getLatitude());
        location.setLongitude(aMapLocation.getLongitude());
        location.setAddress(aMapLocation.getAddress());
        location.setPoiName(aMapLocation.getPoiName());
        location.setCityCode(aMapLocation.getCityCode());
        location.setAdCode(aMapLocation.getAdCode());
        location.setDistrict(aMapLocation.getDistrict());
        // The copy is filled first and then published with one assignment, so getBaseLocation
        // never returns a half-filled object.
        baseLocation = location;
    }

    public static String getAreaCode() {
        return AREA_CODE;
    }

    public static void setAreaCode(String areaCode) {
        AREA_CODE = areaCode;
    }

    public static String getAreaName() {
        return AREA_NAME;
    }

    public static void setAreaName(String areaName) {
        AREA_NAME = areaName;
    }

    /* ---------------- H5 页面地址，均基于 HostApiUtil.getWapUrl() ---------------- */

    private static String getWapUrl() {
        String wap = HostApiUtil.getInstance().getWapUrl();
        // Removes one trailing slash so that paths beginning with a slash are not doubled; for
        // example, base/ becomes base. A null base is returned unchanged.
        if (wap != null && wap.endsWith("/")) {
            wap = wap.substring(0, wap.length() - 1);
        }
        return wap;
    }

    private static String encode(String value) {
        if (value == null) {
            // Null becomes an empty string, so the parameter is sent with no value.
            return "";
        }
        try {
            // Spaces become + and reserved characters are percent-encoded, so a b&c becomes
            // a+b%26c.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 后台配置的链接：完整地址原样返回，相对路径拼接到 H5 域名下
     */
    public static String getWebViewWapUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return getWapUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Adds a slash only when it is missing: base plus shop/a.html gives base/shop/a.html, and
        // base plus /shop/a.html gives the same.
        return getWapUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * 链接后拼接当前用户的 userKey
     */
    public static String getUrlWithUid(String url) {
        String full = getWebViewWapUrl(url);
        // Uses & when the address already has a query, so page?x=1 becomes page?x=1&userKey=key,
        // while a plain page gets ?userKey=key.
        return full + (full.contains("?") ? "&" : "?") + "userKey=" + encode(BaseUserInfoManager.getInstance().getUserKey());
    }

    /**
     * 商家入驻
     */
    public static String getShopInUrl() {
        return getWapUrl() + "/shop/settledIn.html";
    }

    /**
     * 加盟合作
     */
    public static String getShopJoinUrl() {
        return getWapUrl() + "/shop/join.html";
    }

    /**
     * 积分说明
     */
    public static String getJifenUrl() {
        return getWapUrl() + "/integral/desc.html";
    }

    /**
     * 积分抽奖
     */
    public static String getChouJiangUrl() {
        return getUrlWithUid(getWapUrl() + "/integral/lottery.html");
    }

    /**
     * 用户协议
     */
    public static String getProtocolWapUrl() {
        return getWapUrl() + "/protocol/user.html";
    }

    /**
     * 收不到验证码的帮助
     */
    public static String getSmsHelpUrl() {
        return getWapUrl() + "/help/sms.html";
    }

    /**
     * 邀请好友注册的分享页
     */
    public static String getShareUrl(String shareCode) {
        return getWapUrl() + "/register/invite.html?inviteCode=" + encode(shareCode);
    }

    /**
     * 团购店铺的分享页
     */
    public static String getGroupShopUrl(String shopId) {
        return getWapUrl() + "/group/shop.html?shopId=" + encode(shopId);
    }

    /**
     * 外卖店铺的分享页
     */
    public static String getWaimaiShopWapUrl(String shopId) {
        return getWapUrl() + "/waimai/shop.html?shopId=" + encode(shopId);
    }
}
