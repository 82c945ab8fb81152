/*
 * Opens the page given by the "url" extra in an X5WebView, with the "title" extra as its heading.
 * http and https links stay inside the view; any other scheme is handed to the system. Both the
 * back icon and the back key step back through the web history before closing the activity, and
 * the WebView is destroyed with the activity.
 */
package com.valdavia.users.yz;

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

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.ui.X5WebView;

/**
 * 有赞商城(宅团优品)页面
 */
public class YouzanActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.youzan_webview)
    X5WebView youzanWebview;

    private String mTitle;
    private String mUrl;

    @Override
    public void initParms(Bundle parms) {
        // Reads both values from the bundle passed in; a missing key leaves the field null.
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
    }

    @Override
    public int getLayout() {
        return R.layout.act_youzan;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(mTitle);
    }

    @Override
    public void doBusiness(Context mContext) {
        youzanWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                // tel:、weixin:// 等交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no installed app handles the scheme, the link is dropped; true is still
                // returned, so the WebView never tries to load it.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
        });
        // The client is set before loading, so the first redirect already goes through the scheme
        // check.
        youzanWebview.loadUrl(mUrl);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Shares the same history rule as onKeyDown, so the on-screen back and the
                // hardware back behave alike.
                if (youzanWebview.canGoBack()) {
                    youzanWebview.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && youzanWebview.canGoBack()) {
            youzanWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super.onDestroy, while the view still belongs to a live
        // activity.
        youzanWebview.destroy();
        super.onDestroy();
    }
}
