/*
 * Scans QR codes with the camera and either opens a scanned web address in WebViewAct or shows the
 * text in a toast. The camera permission is requested in every onStart, and the camera starts only
 * when the permission is granted. onStop stops the camera and onDestroy releases the view. Results
 * arrive through the QRCodeView.Delegate callbacks that initView registers.
 */
package com.valdavia.users.activitys;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * 扫一扫：扫到网址用内置浏览器打开，其他内容提示出来
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.zxingview)
    ZXingView zxingview;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_scan;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("扫一扫");
        backIv.setOnClickListener(this);
        // Registers this activity for the scan callbacks. Without it, results never reach
        // onScanQRCodeSuccess.
        zxingview.setDelegate(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting in onStart re-checks the permission each time the page returns to the
        // foreground, after onStop has stopped the camera.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    zxingview.startCamera();
                    // Spotting starts only after the camera, and the scan frame is drawn along
                    // with it.
                    zxingview.startSpotAndShowRect();
                } else {
                    toast("请允许使用相机后再扫码");
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, so it is released while the page is hidden.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        String text = result == null ? "" : result.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", text);
            bundle.putBoolean("isShowShare", false);
            // Opens the link with an empty title and isShowShare set to false.
            startActivityFinishThis(WebViewAct.class, bundle);
        } else {
            toast(TextUtils.isEmpty(text) ? "没有识别到二维码" : "扫描结果：" + text);
            // Spotting is restarted so the user can scan another code without leaving the page.
            zxingview.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        toast("打开相机出错，请检查是否允许使用相机");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // This activity owns no Handler, so it returns null.
        return null;
    }
}
