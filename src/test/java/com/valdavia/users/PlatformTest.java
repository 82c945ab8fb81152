/*
 * Robolectric tests for the ways outside code enters the app: web pages and how they route links,
 * the Youzan shop page, scanner results, the update check and download, JPush notifications and
 * custom messages, the WeChat callback alias, and registering the device for pushes at sign-in.
 * After each test offerTheAppsOwnVersion sets the backend's offered version back to 1, so only the
 * update test sees a newer version. Pages are not rendered here, so tests check the URL a WebView
 * loaded and the intents that were started. Helpers reach the framework objects involved: the
 * WebView inside the X5 container, QRCodeView's private delegate through reflection, and the
 * content intent of a posted notification.
 */
package com.valdavia.users;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.valdavia.users.activitys.CouponOrderDetailAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.MessageDetailAct;
import com.valdavia.users.activitys.MyAppriseAct;
import com.valdavia.users.activitys.ScanActivity;
import com.valdavia.users.activitys.TMainTabAct;
import com.valdavia.users.activitys.TOrderDetailAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.wxapi.WXEntryActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.ui.FlikerProgressBar;
import com.valdavia.users.ui.UpdateDialog;
import com.valdavia.users.yz.YouzanActivity;
import com.zt.lib.util.SPreUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What other programs and the platform call into: push messages, web pages, the Youzan shop, WeChat, scanning, updates. */
public class PlatformTest extends AppTestBase {

    @After
    public void offerTheAppsOwnVersion() {
        // Version 1 with empty notes and no forced update; equalVersionShowsNothing depends on
        // this value being the one offered.
        Backend.setAppVersion(1, "1.0", "", false);
    }

    @Test
    public void webPageOpensAndAPortalLinkReturnsToItsSection() throws Exception {
        // No sign-in: the business-cooperation entry opens without an account.
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        tap(home.findViewById(R.id.hezuo_ll));
        WebViewAct web = startNext(home, WebViewAct.class);
        assertEquals("商务合作", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // X5's WebView runs its system WebView here (no X5 core on this device)
        WebView page = (WebView) find(web.findViewById(R.id.tencet_tbs_webview), WebView.class, new ArrayList<>()).get(0);
        // The page loads the URL given to WebViewAct for this entry.
        assertEquals("https://m.delivery-hub.example/shop/settledIn.html", shadowOf(page).getLastLoadedUrl());

        // the page's link to the group-buy portal: the engine asks the page's client, which opens that section
        WebViewClient engineClient = shadowOf(page).getWebViewClient();
        // Calls the page's client directly, in the way the engine does on navigation. The
        // group-buy portal link finishes the page and starts TMainTabAct.
        engineClient.shouldOverrideUrlLoading(page, "https://m.zhaituan.com/group/index");
        assertTrue(web.isFinishing());
        TMainTabAct groupBuy = startNext(web, TMainTabAct.class);
        assertTrue(shown(groupBuy.findViewById(R.id.bottom_navigation_bar)));
    }

    @Test
    public void youzanShopOpensWhereTheServiceIsNotOpen() {
        // the phone is in 成都 (锦江区), where the platform is not open: the delivery home offers the Youzan shop
        String[][] chengdu = {{"lat", "30.5983"}, {"lng", "104.0837"}, {"province", "四川省"}, {"city", "成都市"},
                {"district", "锦江区"}, {"adCode", "510104"}, {"cityCode", "028"}, {"address", "成都市锦江区春熙路"},
                {"poiName", "春熙路"}};
        for (String[] p : chengdu) {
            // Sets the location the app reads through amap.location.* system properties, placing
            // the phone outside the service area.
            System.setProperty("amap.location." + p[0], p[1]);
        }
        try {
            MainTabAct delivery = Robolectric.buildActivity(MainTabAct.class).setup().get();
            waitFor(() -> shown(delivery.findViewById(R.id.btn_to_shop)));
            tap(delivery.findViewById(R.id.btn_to_shop));
            YouzanActivity youzan = startNext(delivery, YouzanActivity.class);
            assertEquals("宅团优品", ((TextView) youzan.findViewById(R.id.title_tv)).getText().toString());
            WebView page = (WebView) find(youzan.findViewById(R.id.youzan_webview), WebView.class, new ArrayList<>()).get(0);
            assertEquals("https://j.youzan.com/iLIZ49", shadowOf(page).getLastLoadedUrl());
        } finally {
            for (String[] p : chengdu) {
                System.clearProperty("amap.location." + p[0]);
            }
        }
    }

    /** What the scanner view reports to when the camera decodes a code. */
    private static QRCodeView.Delegate scannerDelegate(ScanActivity scan) throws Exception {
        // Reads QRCodeView's private mDelegate field; a NoSuchFieldException here means the
        // library no longer has that field.
        Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        return (QRCodeView.Delegate) delegate.get(scan.findViewById(R.id.zxingview));
    }

    @Test
    public void scannedUrlOpens() throws Exception {
        // Grants the camera permission the scanner needs before it is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        tap(home.findViewById(R.id.scan_iv));
        ScanActivity scan = startNext(home, ScanActivity.class);
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.title_tv)).getText().toString());

        // Delivers a decoded result as the camera would. A URL closes the scanner and opens it in
        // WebViewAct.
        scannerDelegate(scan).onScanQRCodeSuccess("https://m.delivery-hub.example/activity/summer");
        assertTrue(scan.isFinishing());
        WebViewAct web = startNext(scan, WebViewAct.class);
        WebView page = (WebView) find(web.findViewById(R.id.tencet_tbs_webview), WebView.class, new ArrayList<>()).get(0);
        assertEquals("https://m.delivery-hub.example/activity/summer", shadowOf(page).getLastLoadedUrl());
    }

    private static List<UpdateDialog> updateDialogs() {
        // Keeps only the shown dialogs that are UpdateDialog instances.
        List<UpdateDialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                shown.add((UpdateDialog) dialog);
            }
        }
        return shown;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Offers version 2, newer than the app's version 1, as an optional update with release
        // notes.
        Backend.setAppVersion(2, "1.1", "修复若干问题", false);
        // the static download folder outlives Robolectric's application of an earlier test: point it at this one's
        ContactUtils.FILES_DIR = RuntimeEnvironment.getApplication().getExternalFilesDir("download").getPath();
        File apk = new File(ContactUtils.FILES_DIR, RuntimeEnvironment.getApplication().getString(R.string.app_name) + ".apk");
        // Deletes any earlier file, so the bytes read below must come from this test's download.
        apk.delete();
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> !updateDialogs().isEmpty());
        UpdateDialog dialog = updateDialogs().get(0);
        // The update dialog shows its progress as a FlikerProgressBar.
        assertTrue(dialog.findViewById(R.id.round_flikerbar) instanceof FlikerProgressBar);

        // downloaded into the app's download folder, then handed to the installer
        waitFor(() -> !dialog.isShowing());
        // The first 12 bytes of the file must match what the backend serves for the download;
        // substring throws if the file is shorter.
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.US_ASCII).substring(0, 12));
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is asked to open the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the tab bar's entries the check answered are kept for the next start
        assertTrue(String.valueOf(SPreUtils.getParam(home, "hometabbean_0", "")).contains("账户"));
    }

    @Test
    public void equalVersionShowsNothing() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        // The saved tab-bar entries show that the version check's answer has arrived;
        // waitForAnswers then lets any remaining answers arrive.
        waitFor(() -> !String.valueOf(SPreUtils.getParam(home, "hometabbean_0", "")).isEmpty());
        waitForAnswers();
        assertTrue(updateDialogs().isEmpty());
        // No installer intent was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the notification with this id, as the user does in the status bar: answers the screen it started. */
    private static Intent tapNotification(int id) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null if no notification with this id was posted, which makes the next line
        // throw.
        Notification notification = shadowOf(manager).getNotification(id);
        // Sends the notification's PendingIntent as a tap in the status bar does.
        notification.contentIntent.send();
        // Runs the work queued on the main looper, so the started activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification's intent is started from the application context, so it is read from
        // the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A notification push of this kind arrives (JPush shows it); answers the screen its tap opens. */
    private static Intent pushAndTap(String extras) throws Exception {
        // receiveNotification returns the id under which the notification was posted, and
        // tapNotification uses that id.
        int id = JPushInterface.receiveNotification(RuntimeEnvironment.getApplication(), "宅团", "您有一条新通知", extras);
        shadowOf(Looper.getMainLooper()).idle();
        return tapNotification(id);
    }

    @Test
    public void pushOfEachKindShowsANotificationThatOpensItsScreen() throws Exception {
        loginAsSeedUser();
        // The push type picks the screen: 1 opens delivery order detail, 2 group-buy order detail,
        // 7 coupon order detail (each with relId as orderId), and 14 a web page with its url.
        Intent opened = pushAndTap("{\"type\":\"1\",\"relId\":\"W20240001\"}");
        assertEquals(WOrderDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("W20240001", opened.getStringExtra("orderId"));
        opened = pushAndTap("{\"type\":\"2\",\"relId\":\"T20240001\"}");
        assertEquals(TOrderDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("T20240001", opened.getStringExtra("orderId"));
        opened = pushAndTap("{\"type\":\"7\",\"relId\":\"T20240002\"}");
        assertEquals(CouponOrderDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("T20240002", opened.getStringExtra("orderId"));
        opened = pushAndTap("{\"type\":\"14\",\"title\":\"夏日美食节\",\"url\":\"https://m.delivery-hub.example/activity/summer\"}");
        assertEquals(WebViewAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://m.delivery-hub.example/activity/summer", opened.getStringExtra("url"));

        // a review push opens my reviews on its kind's tab
        opened = pushAndTap("{\"type\":\"3\"}");
        // The opened intent is built into MyAppriseAct to see which tab it selects: type 3 gives
        // page 1, and type 4 gives page 0.
        MyAppriseAct reviews = Robolectric.buildActivity(MyAppriseAct.class, opened).setup().get();
        assertEquals(1, ((ViewPager) reviews.findViewById(R.id.orders_vp)).getCurrentItem());
        opened = pushAndTap("{\"type\":\"4\"}");
        reviews = Robolectric.buildActivity(MyAppriseAct.class, opened).setup().get();
        assertEquals(0, ((ViewPager) reviews.findViewById(R.id.orders_vp)).getCurrentItem());

        // a system notice opens the message itself
        opened = pushAndTap("{\"type\":\"15\",\"relId\":\"60003\"}");
        // For type 15 the relId names the stored message, and the detail screen loads its title.
        MessageDetailAct message = Robolectric.buildActivity(MessageDetailAct.class, opened).setup().get();
        waitFor(() -> "账户安全提醒".equals(((TextView) message.findViewById(R.id.message_title_tv)).getText().toString()));

        // a custom message: the app's receiver shows it itself, and its tap opens the home screen
        JPushInterface.receiveMessage(RuntimeEnvironment.getApplication(), "今日特惠：满30减10", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts the custom message under id 1, with the message text as its title.
        assertEquals("今日特惠：满30减10", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        opened = tapNotification(1);
        assertEquals(HomeMainTabAct.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void weChatFindsItsCallbackWhereItLooks() {
        // WeChat starts <package>.wxapi.WXEntryActivity; the manifest's alias leads it to activitys.wxapi.WXEntryActivity
        Intent fromWeChat = new Intent().setClassName("com.valdavia.users", "com.valdavia.users.wxapi.WXEntryActivity");
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromWeChat, 0);
        // The alias resolves to the activitys.wxapi class as its target.
        assertEquals(WXEntryActivity.class.getName(), found.activityInfo.targetActivity);
        // The alias must be exported because another app starts it.
        assertTrue(found.activityInfo.exported);
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The callback activity finishes immediately once it is set up.
        assertTrue(callback.isFinishing());
    }

    @Test
    public void signingInRegistersThisDeviceForPushes() {
        // CommonApplication set JPush up and kept its registration id as the device number LoginAct sends
        String registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The registration id is stored under device_no through the app's db SPreUtils, a
        // different class from the imported lib SPreUtils.
        assertEquals(registrationId, com.valdavia.users.db.SPreUtils.getParam(RuntimeEnvironment.getApplication(), "device_no", ""));
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        tap(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        JSONObject user = Backend.current().store().userRecord("13800000001");
        // After sign-in the user record holds this device's registration id, and the push alias is
        // set to the user's key.
        assertEquals(registrationId, user.getString("deviceNo"));
        assertEquals(user.getString("userKey"), JPushInterface.getLastAlias());
    }

    @Test
    public void webPageLinkRules() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class)
                .putExtra("title", "积分规则").putExtra("url", "https://m.delivery-hub.example/integral/desc.html")
                .putExtra("isShowShare", false);
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, open).setup().get();
        // isShowShare false hides the share button (right_iv).
        assertFalse(shown(web.findViewById(R.id.right_iv)));
        WebView page = (WebView) find(web.findViewById(R.id.tencet_tbs_webview), WebView.class, new ArrayList<>()).get(0);
        WebViewClient engineClient = shadowOf(page).getWebViewClient();

        // a phone number opens the dialer and the page stays
        assertTrue(engineClient.shouldOverrideUrlLoading(page, "tel:4008123456"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008123456", dial.getDataString());
        assertFalse(web.isFinishing());
        // an ordinary link loads in the page
        assertFalse(engineClient.shouldOverrideUrlLoading(page, "https://m.delivery-hub.example/integral/list.html"));
        // the delivery portal returns to the delivery tabs; the portal's index just closes the page
        engineClient.shouldOverrideUrlLoading(page, "https://m.zhaituan.com/takeout/index");
        // The delivery portal link starts MainTabAct.
        assertEquals(MainTabAct.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The index link is tried on a fresh page, so its check of started activities is not mixed
        // with the first page's intents.
        WebViewAct other = Robolectric.buildActivity(WebViewAct.class, open).setup().get();
        WebView otherPage = (WebView) find(other.findViewById(R.id.tencet_tbs_webview), WebView.class, new ArrayList<>()).get(0);
        shadowOf(otherPage).getWebViewClient().shouldOverrideUrlLoading(otherPage, "https://m.zhaituan.com/index");
        assertTrue(other.isFinishing());
        // The portal's index link only closes the page and starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void scannedTextThatIsNoUrlIsShownAndScanningGoesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Text that is not a URL is shown in a toast. The scanner stays open and starts nothing.
        scannerDelegate(scan).onScanQRCodeSuccess("ZT10001");
        assertEquals("扫描结果：ZT10001", lastToast());
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
