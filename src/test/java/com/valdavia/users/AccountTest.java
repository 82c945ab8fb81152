/*
 * Drives the account screens end to end under Robolectric. Each test opens real activities, types
 * into fields, taps views, and runs the main looper until the in-process Backend's answers arrive,
 * then checks both the screen and the user records the Backend stored. Screens that another screen
 * launches are built with startNext, and their results are passed back with returnResult, so each
 * test follows the order of a user's navigation. The Backend store is reset before and after each
 * test, and AppTestBase's loginAsSeedUser signs in the seed account without going through the
 * login screen. The helpers at the end find dialog views, titles and texts by walking view trees.
 */
package com.valdavia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdavia.users.activitys.ChangePassAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.RegisterAct;
import com.valdavia.users.activitys.SettingAct;
import com.valdavia.users.activitys.UserInfoAct;
import com.valdavia.users.activitys.changephone.ChangePhoneActivity;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.fragments.MineFragment;
import com.valdavia.users.tools.Tools;
import com.zt.lib.db.BaseUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs from the account tab: login, register, password, third-party login, profile, phone, settings. */
public class AccountTest extends AppTestBase {

    /**
     * The seed account that AppTestBase.loginAsSeedUser also signs in, with SEED_PASS as its
     * password.
     */
    private static final String SEED_PHONE = "13800000001";
    private static final String SEED_PASS = "123456";
    /**
     * This phone has no account after a reset, which is why the forgotten-password test expects it
     * to be refused.
     */
    private static final String NEW_PHONE = "13900000002";


    @Before
    public void cleanStore() {
        // Records one test creates, such as the NEW_PHONE registration, would otherwise make a
        // later test see that phone as already registered.
        Backend.current().reset();
    }

    @After
    public void restoreStore() {
        Backend.current().reset();
        // Clears the third-party identity that the QQ test installs, so it cannot answer logins in
        // later tests.
        UMShareAPI.clearTestHooks();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        HomeMainTabAct home = openAccountTab().get();
        tapShown(home.findViewById(R.id.go_login_tv));
        LoginAct login = startNext(home, LoginAct.class);

        type(login, R.id.account_et, SEED_PHONE);
        type(login, R.id.password_et, "654321");
        tapShown(login.findViewById(R.id.login_btn));
        // A wrong password only shows a toast; the screen must stay open for the second try below.
        waitFor(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.password_et, SEED_PASS);
        tapShown(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        // Checks that a successful login leaves no "password" entry in the app's saved
        // preferences.
        assertEquals(null, SPreUtils.getParam(login, "password", null));
        // Login was started for a result, so its result has to be handed back for the account tab
        // to refresh and show the nickname.
        returnResult(home, login);

        TextView nickname = home.findViewById(R.id.nickname_tv);
        waitFor(() -> "山城食客".contentEquals(nickname.getText()));
        assertTrue(shown(home.findViewById(R.id.login_name_layout)));
        assertFalse(shown(home.findViewById(R.id.un_login_layout)));
    }

    @Test
    public void registerNewPhoneWithSmsCodeThenLogIn() {
        HomeMainTabAct home = openAccountTab().get();
        tapShown(home.findViewById(R.id.go_login_tv));
        LoginAct login = startNext(home, LoginAct.class);
        tapShown(login.findViewById(R.id.register_btn));
        RegisterAct register = startNext(login, RegisterAct.class);
        assertEquals("免费注册", title(register));

        phoneCodePassword(register, NEW_PHONE, "abc123");
        waitFor(register::isFinishing);
        // The store keeps the MD5 of the password from Tools.md5, not the typed text.
        assertEquals(Tools.md5("abc123"), Backend.current().store().userRecord(NEW_PHONE).getString("password"));

        returnResult(login, register);
        // Register's result reaches LoginAct first, and LoginAct then finishes itself; home only
        // updates after both hops.
        waitFor(login::isFinishing);
        returnResult(home, login);
        TextView nickname = home.findViewById(R.id.nickname_tv);
        // A new account with no name shows its masked phone: 13900000002 becomes the first 3
        // digits, four stars, then the last 4 digits, giving 139****0002.
        waitFor(() -> "139****0002".contentEquals(nickname.getText()));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        // Built directly rather than started for a result, so no returnResult is needed after the
        // reset finishes.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        tapShown(login.findViewById(R.id.forget_password_tv));
        RegisterAct register = startNext(login, RegisterAct.class);
        assertEquals("找回密码", title(register));

        phoneCodePassword(register, SEED_PHONE, "newpass1");
        waitFor(register::isFinishing);

        type(login, R.id.account_et, SEED_PHONE);
        type(login, R.id.password_et, "newpass1");
        tapShown(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        // A password login finishes with result code 6, the same code checked after the other
        // password logins.
        assertEquals(6, shadowOf(login).getResultCode());
        assertTrue(BaseUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void qqLoginBindsAPhoneThenSignsInDirectly() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers the package with the shadow package manager, so the app sees it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "QQ-OPENID-1");
        identity.put("name", "扣扣用户");
        identity.put("gender", "女");
        identity.put("iconurl", "http://img.example.com/qq.png");
        // The identity the third-party login hands back for QQ; restoreStore clears it.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, identity);

        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        tapShown(login.findViewById(R.id.qq_login_tv));
        // The bind screen starts only after the third-party answer has been handled, so startNext
        // would fail if it ran before this wait.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterAct bind = startNext(login, RegisterAct.class);
        assertEquals("绑定手机", title(bind));
        phoneCodePassword(bind, NEW_PHONE, "qqpass1");
        waitFor(bind::isFinishing);
        JSONObject user = Backend.current().store().userRecord(NEW_PHONE);
        // The new record's binds map holds the openid under key "2", and the profile fields come
        // from the third-party identity, with "女" stored as sex "2".
        assertEquals("QQ-OPENID-1", user.getJSONObject("binds").getString("2"));
        assertEquals("扣扣用户", user.getString("name"));
        assertEquals("2", user.getString("sex"));

        returnResult(login, bind);
        waitFor(login::isFinishing);
        assertEquals(6, shadowOf(login).getResultCode());
        // The bound account's userKey is now the signed-in key.
        assertEquals(user.getString("userKey"), BaseUserInfoManager.getInstance().getUserKey());

        // the bound QQ now signs in at once
        BaseUserInfoManager.getInstance().setUserKey("0");
        // A fresh LoginAct prefills the account field with the phone that was just bound.
        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertEquals(NEW_PHONE, text(again, R.id.account_et));
        // With the openid already bound, the second third-party login signs in with RESULT_OK and
        // starts no bind screen.
        tapShown(again.findViewById(R.id.qq_login_tv));
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(user.getString("userKey"), BaseUserInfoManager.getInstance().getUserKey());
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void editProfileAndSeeItOnAccountTab() throws Exception {
        loginAsSeedUser();
        ActivityController<HomeMainTabAct> controller = openAccountTab();
        HomeMainTabAct home = controller.get();
        TextView nickname = home.findViewById(R.id.nickname_tv);
        waitFor(() -> "山城食客".contentEquals(nickname.getText()));
        tapShown(home.findViewById(R.id.user_head_iv));
        // Pauses home as starting another screen would; the resume below is what makes the account
        // tab reload the edited profile.
        controller.pause();
        UserInfoAct info = startNext(home, UserInfoAct.class);
        // UserInfoAct loads the profile from the Backend, so its nickname appears only after that
        // answer arrives.
        waitFor(() -> "山城食客".equals(text(info, R.id.opr_nickname_tv)));

        tapShown(info.findViewById(R.id.userinfo_btn_nickname));
        typeInDialog(R.id.dialog_content_et, "小面爱好者");
        tapInDialog("确定");
        // Waits on the stored record rather than the screen, since the dialog's confirm sends the
        // change to the Backend.
        waitFor(() -> "小面爱好者".equals(seedUser().getString("name")));

        tapShown(info.findViewById(R.id.userinfo_btn_sex));
        tapInDialog("女");
        waitFor(() -> "2".equals(seedUser().getString("sex")));
        assertEquals("女", text(info, R.id.opr_sex_tv));

        tapShown(info.findViewById(R.id.userinfo_btn_headimg));
        tapInDialog("从相册选取");
        // Picking from the album starts an ACTION_GET_CONTENT request for a result; its reply
        // below points at a real PNG file in the app's files dir.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        Files.write(photo.toPath(), PNG);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is asynchronous, so the test waits until the record's headPortrait stops
        // being empty.
        waitFor(() -> !seedUser().getString("headPortrait").isEmpty());
        String avatar = seedUser().getString("headPortrait");
        // Fetching the stored avatar URL through the proxy must return exactly the bytes that were
        // picked.
        assertArrayEquals(PNG, fetch(avatar));

        info.finish();
        controller.resume();
        waitFor(() -> "小面爱好者".contentEquals(nickname.getText()));
        // The account tab's static profile bean must carry the same avatar URL after the resume.
        assertEquals(avatar, MineFragment.baseUserInfoBean.getHeadPortrait());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        loginAsSeedUser();
        UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        tapShown(info.findViewById(R.id.userinfo_btn_changepwd));
        ChangePassAct change = startNext(info, ChangePassAct.class);

        type(change, R.id.old_password_et, "000000");
        type(change, R.id.new_password_et, "newpass2");
        tapShown(change.findViewById(R.id.sure_btn));
        // A wrong old password only shows a toast, and the screen stays open.
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.old_password_et, SEED_PASS);
        tapShown(change.findViewById(R.id.sure_btn));
        waitFor(change::isFinishing);
        assertEquals("修改成功", lastToast());

        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The account field is prefilled with the "account" value that loginAsSeedUser saved.
        assertEquals(SEED_PHONE, text(login, R.id.account_et));
        type(login, R.id.password_et, "newpass2");
        tapShown(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        assertEquals(6, shadowOf(login).getResultCode());
    }

    @Test
    public void changePhoneWithSmsCode() {
        loginAsSeedUser();
        UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        waitFor(() -> SEED_PHONE.equals(text(info, R.id.phone_number_tv)));
        tapShown(info.findViewById(R.id.userinfo_btn_changephone));
        ChangePhoneActivity change = startNext(info, ChangePhoneActivity.class);

        type(change, R.id.changephone_et_phone, NEW_PHONE);
        tapShown(change.findViewById(R.id.changephone_btn_getcode));
        // Both the code being recorded and the success toast are needed; the toast alone could
        // come before the code is readable.
        waitFor(() -> Backend.lastSmsCode(NEW_PHONE) != null && "验证码发送成功".equals(lastToast()));
        // Once a code has been sent, the get-code button stays disabled.
        assertFalse(change.findViewById(R.id.changephone_btn_getcode).isEnabled());
        type(change, R.id.changephone_et_code, Backend.lastSmsCode(NEW_PHONE));
        tapShown(change.findViewById(R.id.changephone_btn_finish));
        waitFor(change::isFinishing);
        // The record is now found under the new phone and keeps the seed user's userId 10001, the
        // same value the refusal test checks on SEED_PHONE.
        assertEquals("10001", Backend.current().store().userRecord(NEW_PHONE).getString("userId"));

        // The phone field on UserInfoAct updates only after ChangePhoneActivity's result is handed
        // back.
        returnResult(info, change);
        waitFor(() -> NEW_PHONE.equals(text(info, R.id.phone_number_tv)));
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        loginAsSeedUser();
        ActivityController<HomeMainTabAct> controller = openAccountTab();
        HomeMainTabAct home = controller.get();
        waitFor(() -> shown(home.findViewById(R.id.login_name_layout)));
        tapShown(home.findViewById(R.id.setting_iv));
        controller.pause();
        SettingAct setting = startNext(home, SettingAct.class);

        // A file in the image disk cache folder makes the clearing observable.
        File cached = new File(setting.getCacheDir(), "image_manager_disk_cache/abc.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), PNG);
        tapShown(setting.findViewById(R.id.cache_tv));
        tapInDialog("清除缓存");
        assertFalse(cached.exists());
        assertEquals("清除成功", lastToast());

        waitFor(() -> shown(setting.findViewById(R.id.logout_tv)));
        tapShown(setting.findViewById(R.id.logout_tv));
        tapInDialog("退出登录");
        // Logging out finishes SettingAct at once and clears the login before home resumes.
        assertTrue(setting.isFinishing());
        assertFalse(BaseUserInfoManager.getInstance().isLogin());

        controller.resume();
        // On resume, home switches back to the logged-out layout.
        assertTrue(shown(home.findViewById(R.id.un_login_layout)));
        assertFalse(shown(home.findViewById(R.id.login_name_layout)));
    }

    // ------------------------------------------------------------------ refusals

    @Test
    public void registrationRefusesBadPhoneKnownPhoneWrongCodeAndShortPassword() {
        RegisterAct register = registerAct(RegisterAct.REGISTER_ACCOUT_FLAG);
        // A 7-digit number is refused with a toast before any request is sent, so no wait is
        // needed.
        type(register, R.id.phone_number_et, "1390000");
        tapShown(register.findViewById(R.id.get_code_btn));
        assertEquals("请输入正确的手机号", lastToast());

        type(register, R.id.phone_number_et, SEED_PHONE);
        tapShown(register.findViewById(R.id.get_code_btn));
        // A registered phone gets a dialog from the Backend's answer, and no SMS code is recorded
        // for it.
        waitFor(() -> dialogShows("该手机号已注册，请直接登录"));
        assertEquals(null, Backend.lastSmsCode(SEED_PHONE));

        type(register, R.id.phone_number_et, NEW_PHONE);
        tapShown(register.findViewById(R.id.get_code_btn));
        waitFor(() -> shown(register.findViewById(R.id.check_number_et)));
        String code = Backend.lastSmsCode(NEW_PHONE);
        // Types a code that cannot match: if the real code is "0000" it types "1111", otherwise
        // "0000".
        type(register, R.id.check_number_et, code.equals("0000") ? "1111" : "0000");
        tapShown(register.findViewById(R.id.commit_btn));
        waitFor(() -> "验证码错误".equals(lastToast()));
        // After a wrong code the flow stays on the code step.
        assertTrue(shown(register.findViewById(R.id.check_number_et)));

        type(register, R.id.check_number_et, code);
        tapShown(register.findViewById(R.id.commit_btn));
        waitFor(() -> shown(register.findViewById(R.id.intput_password_et)));
        type(register, R.id.intput_password_et, "12345");
        // Five characters keep the finish button disabled, and no record is created for the phone.
        assertFalse(register.findViewById(R.id.finish_btn).isEnabled());
        assertEquals(null, Backend.current().store().userRecord(NEW_PHONE));
    }

    @Test
    public void registrationStillNeedsTheAgreementAfterLeavingAndComingBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAct.class).putExtra(RegisterAct.JUMP_TYPE, RegisterAct.REGISTER_ACCOUT_FLAG);
        ActivityController<RegisterAct> controller = Robolectric.buildActivity(RegisterAct.class, intent).setup();
        RegisterAct register = controller.get();
        type(register, R.id.phone_number_et, NEW_PHONE);
        tapShown(register.findViewById(R.id.get_code_btn));
        waitFor(() -> shown(register.findViewById(R.id.check_number_et)));
        type(register, R.id.check_number_et, Backend.lastSmsCode(NEW_PHONE));
        tapShown(register.findViewById(R.id.commit_btn));
        waitFor(() -> shown(register.findViewById(R.id.intput_password_et)));
        type(register, R.id.intput_password_et, "123456");
        // tap rather than tapShown, because the checkbox is tapped without the shown and enabled
        // checks.
        tap(register.findViewById(R.id.check_agree));
        assertFalse(register.findViewById(R.id.finish_btn).isEnabled());
        // A pause and resume of the activity must not re-enable finish after the agreement tap.
        controller.pause().resume();
        assertFalse(register.findViewById(R.id.finish_btn).isEnabled());
    }

    @Test
    public void forgottenPasswordOfUnknownPhoneIsRefused() {
        RegisterAct register = registerAct(RegisterAct.FORGET_PASSWORD_FLAG);
        type(register, R.id.phone_number_et, NEW_PHONE);
        tapShown(register.findViewById(R.id.get_code_btn));
        // The forgotten-password mode refuses an unknown phone with a dialog and sends no code.
        waitFor(() -> dialogShows("该手机号尚未注册，请先注册"));
        assertEquals(null, Backend.lastSmsCode(NEW_PHONE));
    }

    @Test
    public void changePhoneRefusesTheSamePhoneAndAWrongCode() {
        loginAsSeedUser();
        // The "serial_bean" extra carries the current phone, which the screen compares the typed
        // phone against.
        Intent intent = new Intent().putExtra("serial_bean", SEED_PHONE);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)).setup().get();
        type(change, R.id.changephone_et_phone, SEED_PHONE);
        tapShown(change.findViewById(R.id.changephone_btn_getcode));
        // The same phone is refused locally with a toast, so no code is recorded for it.
        assertEquals("新手机号码不能与原手机号码相同", lastToast());
        assertEquals(null, Backend.lastSmsCode(SEED_PHONE));

        type(change, R.id.changephone_et_phone, NEW_PHONE);
        tapShown(change.findViewById(R.id.changephone_btn_getcode));
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(change, R.id.changephone_et_code, Backend.lastSmsCode(NEW_PHONE).equals("0000") ? "1111" : "0000");
        tapShown(change.findViewById(R.id.changephone_btn_finish));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
        // A wrong code leaves the seed user's record on SEED_PHONE unchanged.
        assertEquals("10001", seedUser().getString("userId"));
    }

    // ------------------------------------------------------------------ helpers

    private static RegisterAct registerAct(int jumpType) {
        // JUMP_TYPE picks the mode of the screen, such as registering or a forgotten password, and
        // with it the title that title() reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAct.class).putExtra(RegisterAct.JUMP_TYPE, jumpType);
        return Robolectric.buildActivity(RegisterAct.class, intent).setup().get();
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Reads the store on every call, so waitFor conditions see updates made after a request was
     * answered.
     */
    private static JSONObject seedUser() {
        return Backend.current().store().userRecord(SEED_PHONE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** GETs the URL through the JVM's proxy setting, as the app's image loader does. */
    private static byte[] fetch(String url) throws Exception {
        // AppTestBase routes HTTP through the Backend's port with the JVM proxy properties, so the
        // avatar URL is answered by the Backend.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The three steps of RegisterAct: phone (RegisterFragment), SMS code (PhoneCheckFragment), password (SetPassFragment). */
    private void phoneCodePassword(RegisterAct register, String phone, String password) {
        type(register, R.id.phone_number_et, phone);
        tapShown(register.findViewById(R.id.get_code_btn));
        // Waits for the code step to appear, because sending the code is asynchronous.
        waitFor(() -> shown(register.findViewById(R.id.check_number_et)));
        // The code step repeats the phone from step one; the check catches a flow that skipped or
        // reset it.
        assertEquals(phone, ((TextView) register.findViewById(R.id.phone_number_tv)).getText().toString());
        // The code is read from the Backend, as the real one a user would receive.
        type(register, R.id.check_number_et, Backend.lastSmsCode(phone));
        tapShown(register.findViewById(R.id.commit_btn));
        waitFor(() -> shown(register.findViewById(R.id.intput_password_et)));
        type(register, R.id.intput_password_et, password);
        tapShown(register.findViewById(R.id.finish_btn));
    }

    private static String title(Activity activity) {
        View title = null;
        // Several views with the title_tv id can exist in the tree; the last shown one wins, and
        // null is returned if none is shown.
        for (View view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getId() == R.id.title_tv && view.isShown()) {
                title = view;
            }
        }
        return title == null ? null : ((TextView) title).getText().toString();
    }

    private ActivityController<HomeMainTabAct> openAccountTab() {
        ActivityController<HomeMainTabAct> controller = Robolectric.buildActivity(HomeMainTabAct.class).setup();
        HomeMainTabAct home = controller.get();
        // The bottom bar's labels are filled in after setup, so the account tab label must exist
        // before clickText can find it.
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        // The settings icon showing marks the account tab as the one on screen.
        waitFor(() -> shown(home.findViewById(R.id.setting_iv)));
        return controller;
    }


    /** A user's tap: the view must be shown and enabled; taps are spaced past Tools.fastClick's 500 ms filter. */
    private void tapShown(View view) {
        // Failing here names the view, which is clearer than a tap that silently does nothing.
        assertTrue("not shown: " + view, shown(view));
        assertTrue("not enabled: " + view, view.isEnabled());
        tap(view);
        // Runs whatever the click posted to the main looper before the next step checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        // Only checks that the field is shown; setText changes the text without a tap and without
        // the tap spacing.
        assertTrue("not shown: " + editText, shown(editText));
        editText.setText(text);
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    private static void returnResult(Activity from, Activity finished) {
        // The finished activity's own intent is the request that was started for a result, which
        // receiveResult matches against the pending request.
        Intent request = finished.getIntent();
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of the dialogs now showing, the latest first. */
    private static List<View> dialogViews(Class<?> type) {
        // Reversed so that the newest dialog comes first, and a text in the newest dialog wins in
        // tapInDialog.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        List<View> views = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            // Only dialogs that are still showing count; dismissed ones are skipped.
            if (dialog.isShowing()) {
                for (View view : find(dialog.getWindow().getDecorView(), type, new ArrayList<>())) {
                    if (view.isShown()) {
                        views.add(view);
                    }
                }
            }
        }
        return views;
    }

    private static boolean dialogShows(String text) {
        return dialogViews(TextView.class).stream().anyMatch(v -> text.contentEquals(((TextView) v).getText()));
    }

    private static void typeInDialog(int id, String text) {
        // Takes the first match, which is in the newest dialog that has a field with this id.
        View editText = dialogViews(EditText.class).stream().filter(v -> v.getId() == id).findFirst()
                .orElseThrow(() -> new AssertionError("no such field in a dialog"));
        ((EditText) editText).setText(text);
    }

    private void tapInDialog(String text) {
        for (View view : dialogViews(TextView.class)) {
            if (text.contentEquals(((TextView) view).getText())) {
                // A dialog label is often a plain TextView inside a clickable row or button, so
                // this climbs to the nearest parent with a click listener.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                tapShown(view);
                return;
            }
        }
        // No shown dialog holds this text.
        throw new AssertionError("no \"" + text + "\" in a dialog");
    }
}
