/*
 * Shows a web page in an X5WebView under a title bar, with an optional share button and an error
 * layout that offers a retry. initParms stores the title, URL, share picture and share flag from
 * the launch bundle, and initView and doBusiness read those values; doBusiness installs the client
 * before loading the URL. The client intercepts some URLs: map-app schemes, map download links,
 * .apk files, tel: and weixin pay links are handed off or dropped, and three fixed site pages
 * close this screen or jump to a native tab screen. Back walks the page history before closing.
 */
package com.valdavia.users.activitys;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.tools.ShareUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.X5WebView;

/**
 * 内置网页浏览器
 */
public class WebViewAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tencet_tbs_webview)
    X5WebView tencetTbsWebview;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private String mTitle;
    private String mUrl;
    private String mSharePicture;
    /**
     * True both by default and when the bundle lacks the key, so the share icon shows unless the
     * caller passes false.
     */
    private boolean isShowShare = true;

    @Override
    public void initParms(Bundle parms) {
        isShowShare = parms.getBoolean("isShowShare", true);
        // getString gives null when a key is absent; title, url and sharePic have no fallback.
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        mSharePicture = parms.getString("sharePic");
    }

    @Override
    public int getLayout() {
        return R.layout.act_webview;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(mTitle);
        if (isShowShare) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_share_black);
            rightIv.setOnClickListener(this);
        }
        errorLayout.bindView(tencetTbsWebview);

        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the failed page, hides the error layout and reloads the same URL,
                // so a new failure brings the error layout back through the client.
                tencetTbsWebview.clearView();
                errorLayout.showSuccess();
                tencetTbsWebview.reload();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The client is set before loadUrl so that errors on the very first load already reach
        // onReceivedError.
        tencetTbsWebview.setWebViewClient(client);
        tencetTbsWebview.loadUrl(mUrl);
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Matches the hardware back key in onKeyDown: step back through page history
                // first, finish only when there is none.
                if (tencetTbsWebview.canGoBack()) {
                    tencetTbsWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.right_iv:
                String url = mUrl;
                // Shares the URL without its query string, e.g. a/b?id=5 becomes a/b; a URL with
                // no '?' is shared unchanged.
                if (mUrl.contains("?")) {
                    url = mUrl.substring(0, mUrl.indexOf("?"));
                }
                ShareUtils.getInstance(this).shareWeb(mSharePicture,
                        url,
                        mTitle,
                        getString(R.string.app_name)+",可能是唯一一个拥有灵魂的APP");
                break;
            default:
                break;
        }
    }

    private WebViewClient client = new WebViewClient() {
        // Substrings marking map-app download links; any URL containing one of them is swallowed
        // without loading.
        final String KEY_WORD1 = "down2.uc.cn/amap";
        final String KEY_WORD2 = "amapdownload.autonavi.com";
        final String KEY_WORD3 = "wap.amap.com/?from";
        // Page opened instead when no installed app can handle an androidamap scheme URL.
        final String AMAP_GUIDE_DOWNLOAD = "http://wap.amap.com/?from=m&type=m";

        /**
         * 防止加载网页时调起系统浏览器
         */

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Branches are tested top to bottom and the first match wins; returning true stops the
            // WebView from loading the URL, false lets it load.
            if (url.startsWith("androidamap")) { // 处理高德地图的 scheme
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // 将功能Scheme以URI的方式传入data
                // 启动该页面即可
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Intent downloadIntent = new Intent();
                    downloadIntent.setAction(Intent.ACTION_VIEW);
                    downloadIntent.setData(Uri.parse(AMAP_GUIDE_DOWNLOAD));
                    if (downloadIntent.resolveActivity(getPackageManager()) != null)
                        startActivity(downloadIntent);
                }
                // True even when neither the map app nor the fallback page could be opened, so the
                // scheme URL never loads in the page.
                return true;
            } else if ((url.contains(KEY_WORD1) || url.contains(KEY_WORD2) || url.contains(KEY_WORD3))) {
                // 拦截高德地图下载链接, 不加载
                return true;
            } else if (url.length() > 4 && ".apk".equals(url.substring(url.length() - 4))) {
                // A URL longer than four characters that ends in .apk is passed to another app
                // with ACTION_VIEW instead of loading in the page.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (url.equals("https://m.zhaituan.com/index")) {
                // 关闭当前页
                finish();
                // Returns false after finish(), leaving the load to the WebView while the activity
                // closes.
                return false;
            } else if (url.equals("https://m.zhaituan.com/group/index")) {
                // 跳转到团购首页
                startActivityFinishThis(TMainTabAct.class);
                return false;
            } else if (url.equals("https://m.zhaituan.com/takeout/index")) {
                // 跳转到外卖首页
                startActivityFinishThis(MainTabAct.class);
                return false;
            } else if (url.length() > 4 && "tel:".equals(url.substring(0, 4))) {
                // For tel:123 the number passed on is 123; the length check requires at least one
                // character after the prefix.
                String mobile = url.substring(4);
                Tools.callPhone(WebViewAct.this, mobile);
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {// 微信支付
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // This branch catches ActivityNotFoundException when no app handles the pay link,
                // and still returns true either way.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Every other URL loads inside this WebView.
                return false;
            }
        }

        // Failures whose URL contains alipays: or weixin: do not bring up the error layout; the
        // null checks also skip a missing failingUrl or an unbound layout.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 判断不是支付宝的时候 并且 不是微信的时候 显示刷新界面
            if (errorLayout != null && failingUrl != null && !failingUrl.contains("alipays:") && !failingUrl.contains("weixin:")) {
                errorLayout.showError();
            }
        }

        // Same filter as the older callback above, reading the failing URL from the request object
        // instead.
        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // 在这里显示自定义错误页
            // 判断不是支付宝的时候 并且 不是微信的时候 显示刷新界面
            if (errorLayout != null && request.getUrl() != null && !request.getUrl().toString().contains("alipays:") && !request.getUrl().toString().contains("weixin:")) {
                errorLayout.showError();
            }
        }
    };

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise the default handling of the
        // superclass runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && tencetTbsWebview.canGoBack()) {
            tencetTbsWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
