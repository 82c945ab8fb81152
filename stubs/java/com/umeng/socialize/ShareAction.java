/* Stand-in for Umeng U-Share 6.x (not served): one share. open() shows the share board (a plain list dialog of the
 * display list) and shares to the platform picked; share() shares to the platform set. The answer comes through the
 * callback asynchronously on the main looper: onStart, then onError "2008 没有安装应用" (no QQ/WeChat client here),
 * unless a test set an outcome with UMShareAPI.setTestShareResult. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) {
            this.displayList = list.clone();
        }
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** 打开分享面板 */
    public void open() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final SHARE_MEDIA[] list = displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        platform = list[which];
                        share();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 直接分享到 setPlatform 设定的平台 */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (target == null || listener == null) {
            return;
        }
        // This only stores the media for UMShareAPI.lastShared; unlike U-Share, nothing is handed
        // to a QQ or WeChat client.
        UMShareAPI.shared(media);
        final UMShareAPI.ShareOutcome outcome = UMShareAPI.testShareResult(target);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (outcome == UMShareAPI.ShareOutcome.RESULT) {
                    listener.onResult(target);
                } else if (outcome == UMShareAPI.ShareOutcome.CANCEL) {
                    listener.onCancel(target);
                } else {
                    listener.onError(target, UMShareAPI.notInstalled(target, "分享"));
                }
            }
        });
    }
}
