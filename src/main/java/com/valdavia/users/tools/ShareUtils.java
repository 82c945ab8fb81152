/*
 * Opens the social share SDK's share panel, or shares straight to one platform, for web links,
 * images and plain text. An instance binds one Activity and one ShareAction. That ShareAction's
 * panel lists QQ, Qzone, WeChat and WeChat Moments, and its callback is ShareResultListener. Each
 * instance share method builds a UMWeb or UMImage, attaches it to that ShareAction and calls
 * open() to show the panel. The static shareWeb skips the panel: it builds its own ShareAction for
 * a given platform, calls share(), and reports success, failure or cancel with toasts posted to
 * the UI thread.
 */
package com.valdavia.users.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    private Activity mActivity;
    private static ShareUtils shareUtils;
    private ShareAction shareAction;

    /**
     * Builds a fresh ShareUtils for the given activity on every call and stores it in the static
     * field, so two calls return two different objects, each with its own ShareAction.
     */
    public static ShareUtils getInstance(Activity activity) {
        shareUtils = new ShareUtils(activity);
        return shareUtils;
    }

    private ShareUtils(Activity activity) {
        this.mActivity = activity;
        shareAction = new ShareAction(mActivity);
        // The display list limits the panel to these four platforms, and the callback reacts only
        // to errors (see ShareResultListener).
        shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new ShareResultListener());
    }

    public void shareWeb(String imgUrl, String webUrl, String shareTitle, String shareContent) {
        UMImage thumb = null;
        // A null or empty imgUrl leaves the link without a thumbnail instead of building a UMImage
        // from an empty URL.
        if (!TextUtils.isEmpty(imgUrl)) {
            thumb = new UMImage(mActivity, imgUrl);
        }
        UMWeb web = new UMWeb(webUrl);
        if (thumb != null) {
            web.setThumb(thumb);
        }
        //描述
        web.setDescription(shareContent);
        //标题
        web.setTitle(shareTitle);
        // withMedia sets the content on the instance's ShareAction and open() shows the platform
        // panel for the user to pick from.
        shareAction.withMedia(web).open();
    }

    public void shareWeb(@DrawableRes int resourceId, String webUrl, String shareTitle, String shareContent) {
        // Unlike the URL overload, a thumbnail is always attached here, loaded from a drawable
        // resource.
        UMImage thumb = new UMImage(mActivity,resourceId);
        UMWeb web = new UMWeb(webUrl);
        web.setThumb(thumb);
        web.setDescription(shareContent);
        //标题
        web.setTitle(shareTitle);
        shareAction.withMedia(web).open();
    }

    /**
     * Shares a full image with a separate thumbnail attached to it, plus text; the Bitmap and
     * drawable-resource overloads below do the same with other image sources.
     */
    public void shareImage(String imageUrl, String thumbImgUrl, String shareContent) {
        UMImage pic = new UMImage(mActivity, imageUrl);
        UMImage thumb = new UMImage(mActivity, thumbImgUrl);
        pic.setThumb(thumb);
        shareAction.withMedia(pic).withText(shareContent).open();
    }

    public void shareImage(Bitmap image, Bitmap thumb, String shareContent) {
        UMImage pic = new UMImage(mActivity, image);
        UMImage thumbImg = new UMImage(mActivity, thumb);
        pic.setThumb(thumbImg);
        shareAction.withMedia(pic).withText(shareContent).open();
    }

    public void shareImage(@DrawableRes int imageResId,@DrawableRes int thumbResId,String shareContent) {
        UMImage pic = new UMImage(mActivity, imageResId);
        UMImage thumb = new UMImage(mActivity, thumbResId);
        pic.setThumb(thumb);
        shareAction.withMedia(pic).withText(shareContent).open();
    }

    public void ShareText(String shareContent) {
        shareAction.withText(shareContent).open();
    }

    /**
     * Shares a link straight to one platform without the panel; a non-empty imageUrl wins over
     * imageID for the thumbnail, and an empty or null imageUrl falls back to the drawable imageID.
     */
    public static  void shareWeb(final Activity activity, String WebUrl, String title, String description, String imageUrl, int imageID,SHARE_MEDIA platform){
        UMWeb web = new UMWeb(WebUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity,  imageID));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, imageUrl));  //缩略图
        }

        new ShareAction(activity).setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        // Each callback posts its toast through runOnUiThread, so the Toast is
                        // built on the UI thread whichever thread delivers the result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // WEIXIN_FAVORITE gets a "saved to favorites" toast and every
                                // other platform gets "shared successfully", both prefixed with
                                // the platform name.
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {

                                    Toast.makeText(activity, share_media + " 收藏成功" , Toast.LENGTH_SHORT).show();
                                } else {

                                    Toast.makeText(activity, share_media + " 分享成功" , Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败" , Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享取消" , Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                })
                .share();
    }

    /**
     * Panel callback for instance shares: only onError acts, and only when the error message
     * contains "2008"; start, result and cancel do nothing.
     */
    private class ShareResultListener implements UMShareListener{
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (throwable.getMessage() != null && throwable.getMessage().contains("2008")){
                // SHARE_MEDIA.QQ is named QQ and any other platform WeChat in a toast saying that
                // client is not installed on the phone; getMessage() is checked for null first so
                // contains() never runs on null.
                String type = share_media.name().equals(SHARE_MEDIA.QQ.name())?"QQ":"微信";
                ToastUtils.getInstance(mActivity).showMessage("抱歉，你的手机上未安装"+type+"客户端");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

}
