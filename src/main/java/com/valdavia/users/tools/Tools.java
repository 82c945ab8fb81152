/*
 * Static helpers shared by the app's screens: click throttling, dp/px conversion, text formatting
 * and highlighting, Glide image loading, device and network queries, and launching dialogs and
 * pickers. The only shared mutable state is lastClickTime and lastClickApp, which only fastClick
 * reads and writes, under the class lock. Each Glide loader first asks canLoad, so no request
 * starts for a null view or for an Activity that is finishing or destroyed. Every picture-picking
 * method opens PictureSelector with request code CHOOSE_REQUEST, so results from all of them
 * arrive in the same onActivityResult branch.
 */
package com.valdavia.users.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.ui.ActionSheetDialog;
import com.zt.lib.application.BaseApplicatin;
import com.zt.lib.util.MD5Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用通用工具：尺寸换算、图片加载、拨号、选图、弹窗等
 */
public class Tools {

    /**
     * 两次点击的最小间隔(毫秒)
     */
    private static final long MIN_CLICK_INTERVAL = 500L;
    /**
     * Time of the last click fastClick accepted; rejected clicks do not move it.
     */
    private static long lastClickTime;
    /**
     * Application object in use at that click, compared by identity to tell a new app instance
     * from the old one.
     */
    private static Object lastClickApp;

    private static final int MAX_SELECT_NUM = 9;

    private Tools() {
    }

    /* ---------------- 点击、尺寸 ---------------- */

    /**
     * 防止快速重复点击：距上一次有效点击不足 500ms 时返回 false
     */
    public static synchronized boolean fastClick() {
        // Example: after an accepted click at 1000 ms, a click at 1300 ms returns false and leaves
        // lastClickTime at 1000, so a click at 1500 ms is accepted; the now >= lastClickTime test
        // lets a click through if the clock moved backwards.
        long now = System.currentTimeMillis();
        Object app = BaseApplicatin.getContext();
        // 应用重新创建后重新计时
        if (app == lastClickApp && now - lastClickTime < MIN_CLICK_INTERVAL && now >= lastClickTime) {
            return false;
        }
        lastClickApp = app;
        lastClickTime = now;
        return true;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5, truncated to
        // 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 设置当前窗口亮度(0-255)
     */
    public static void setLight(Activity context, int brightness) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Maps 0–255 to the window's 0.0–1.0 scale, so 128 becomes about 0.502; only this window
        // changes, not the system setting.
        lp.screenBrightness = brightness * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    /* ---------------- 字符串 ---------------- */

    /**
     * 32 位小写 MD5
     */
    public static String md5(String string) {
        // A null input is hashed as an empty string instead of being passed on as null.
        return MD5Utils.md5Digest(string == null ? "" : string);
    }

    public static String getNoEmptyStr(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    @SuppressWarnings("deprecation")
    public static Spanned getHtmlStr(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY keeps the same blank-line spacing between blocks as the older
            // one-argument call below.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * 把 text 中与 keyword 相同的部分(不区分大小写)标成 color
     */
    public static SpannableString matcherKeyWord(int color, String text, String keyword) {
        // The text is wrapped before the empty check, so callers get a SpannableString even for
        // null text.
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes the keyword literal, so "1+1" or "." match only themselves; each
        // non-overlapping match gets its own span, so "ab" in "Abcab" colors 0–2 and 3–5.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static String getDateFormatText(Date date) {
        // A new SimpleDateFormat per call, so threads never share one; yyyy-MM-dd pads month and
        // day to two digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /* ---------------- 图片地址、加载 ---------------- */

    /**
     * 列表缩略图使用的图片地址
     */
    public static String getPngUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /**
     * 原图地址(去掉图片处理参数)
     */
    public static String getOrignalUrl(String url) {
        if (url == null) {
            return "";
        }
        int index = url.indexOf('?');
        // Cuts from the first '?', so "a.jpg?x=1" becomes "a.jpg"; whitespace is trimmed only when
        // there is no '?'.
        return index >= 0 ? url.substring(0, index) : url.trim();
    }

    /**
     * Glide.with throws for a destroyed Activity, so loading stops for one that is finishing or
     * destroyed; isDestroyed exists only from API 17, so older devices check only isFinishing.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    private static RequestOptions baseOptions() {
        // Light grey shows while loading and on failure; a new options object is built each time,
        // so one caller's transforms never reach another.
        return new RequestOptions()
                .placeholder(new ColorDrawable(Color.parseColor("#F2F2F2")))
                .error(new ColorDrawable(Color.parseColor("#F2F2F2")));
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(baseOptions()).into(imageView);
    }

    public static void loadImgCenterCrop(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(baseOptions().centerCrop()).into(imageView);
    }

    /**
     * 圆角图片(店铺 logo、头像)
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image; the
        // 5 dp radius is converted to pixels for this context.
        Glide.with(context).load(url)
                .apply(baseOptions().transforms(new CenterCrop(), new RoundedCorners(dip2px(context, 5))))
                .into(imageView);
    }

    public static void loadRoundImgWithDimen(String url, int width, int height, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Uses the view's own context, so canLoad sees an Activity only when the view's context is
        // one.
        loadRoundImgWithDimen(imageView.getContext(), url, width, height, imageView);
    }

    public static void loadRoundImgWithDimen(Context context, String url, int width, int height, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = baseOptions().transforms(new CenterCrop(), new RoundedCorners(dip2px(context, 5)));
        // override applies only when both sizes are positive; otherwise Glide sizes the image to
        // the ImageView.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size, and layout then applies it; without
        // these two steps a view that is not attached would report zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // At least 1×1, because createBitmap rejects a zero width or height.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 读取本地图片，文件不存在或无法解码时返回 null
     */
    public static Bitmap getBitmapFromFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 底部导航图标的本地缓存路径：cache/tab_icons/{type}/{md5(url)}.png
     */
    public static String getIconCachePath(int type, String url, String title) {
        Context context = BaseApplicatin.getContext();
        // Falls back to the JVM temp directory when there is no application context.
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "tab_icons" + File.separator + type);
        // Hashing gives a file name with no path characters; with no url the title is hashed, and
        // a null title becomes the text "null".
        String name = md5(TextUtils.isEmpty(url) ? String.valueOf(title) : url) + ".png";
        // Only builds the path; the tab_icons directory is not created here.
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 目录不存在时创建，返回目录的绝对路径
     */
    public static String isExistDir(String saveDir) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /* ---------------- 设备、系统 ---------------- */

    /**
     * 设备标识：ANDROID_ID，取不到时为首次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Any exception from the lookup leaves id null, so the stored-UUID path below is used.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // An empty id, or the one fixed value compared here, is not used as the device id.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        id = sp.getString("device_uuid", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID without dashes, 32 hex characters, is saved once, so later calls
            // return the same value until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_uuid", id).apply();
        }
        return id;
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 网络状态：-1 无网络，0 移动网络，1 WIFI
     */
    @SuppressWarnings("deprecation")
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Only TYPE_WIFI maps to 1; any other connected type, such as mobile or Ethernet, gives 0.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 0;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // A missing package throws NameNotFoundException, which is mapped to false.
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /* ---------------- 弹窗 ---------------- */

    /**
     * 底部操作菜单，点击回调的 which 从 1 开始
     */
    public static void showActionSheet(Activity activity, String title,
                                       ActionSheetDialog.OnSheetItemClickListener listener, SheetItemBean... beans) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(title);
        if (beans != null) {
            for (SheetItemBean bean : beans) {
                // All items share one listener and are told apart by their 1-based position in
                // this array.
                dialog.addSheetItem(bean.getItemName(), bean.getItemColor(), listener);
            }
        }
        dialog.show();
    }

    /**
     * 选择日期(生日)：年月日，今天之前
     */
    public static void showChooseDateDialog(Activity activity, TimePickerView.OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // Calendar.set changes only the date fields, so start keeps the current time of day; the
        // range ends at the current moment.
        start.set(1900, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.set(1990, Calendar.JANUARY, 1);
        TimePickerView pickerView = new TimePickerView.Builder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(start, end)
                .setDate(selected)
                .build();
        pickerView.show();
    }

    /* ---------------- 选择图片(PictureSelector)，结果在 onActivityResult(PictureConfig.CHOOSE_REQUEST) ---------------- */

    /**
     * 拍照后圆形裁剪(头像)
     */
    public static void takePhotoWithRoundCrop(Activity activity) {
        // Opens the camera with no gallery step; the photo goes through the crop screen and
        // compression before the result comes back.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册选一张后圆形裁剪(头像)
     */
    public static void choosePhotoWithRoundCorp(Activity activity) {
        // isCamera(false) hides the take-photo tile, so only images already on the device can be
        // picked.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 多选图片(带拍照入口)，最多 9 张
     */
    public static void chooseMutiPhotoWithTakeIcon(Activity activity) {
        chooseMutiPhotoWithTakeIcon(activity, MAX_SELECT_NUM);
    }

    /**
     * maxNum is passed through unchecked and caps how many images can be ticked.
     */
    public static void chooseMutiPhotoWithTakeIcon(Activity activity, int maxNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxNum)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 多选图片(带拍照入口)，已选的图片 selected 保持选中
     */
    public static void chooseMutiPhotoWithTakeIconAndMaxNum(Activity activity, int maxNum, List<LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxNum)
                .isCamera(true)
                .compress(true)
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
