/*
 * Base activity that every screen builds on. It runs a fixed setup order, filters quick repeat
 * clicks before widgetClick, and gives subclasses helpers for navigation, launches that need a
 * login, fragment switching, toasts, a loading dialog and several preset notice dialogs. The toast
 * and loading helpers can be called from any thread: off the main thread they post themselves
 * again to mainHandler. Only one notice dialog is tracked at a time, and opening a new one first
 * dismisses the one on screen. onDestroy clears queued work on the subclass handlers and on
 * mainHandler, and dismisses both dialogs, before calling super.
 */
package com.valdavia.users.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.LoadingUtils;
import com.valdavia.users.ui.NoticeDialog;
import com.zt.lib.db.BaseUserInfoManager;

import java.util.List;

/**
 * Activity 基类。onCreate 中依次：initParms(intent 的 extras，没有时为空 Bundle) → setContentView(getLayout())
 * → ButterKnife 绑定 → initView(内容根 View) → doBusiness(this)；onDestroy 时清空 getHandlers() 中 Handler 的消息。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 未登录时跳转登录页的 requestCode
     */
    private static final int REQUEST_LOGIN = 6;

    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * 应用初始化代理(记录存活的 Activity)
     */
    protected CommonApplication application;

    /**
     * Created on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;
    /**
     * The most recent notice dialog, replaced each time newNoticeDialog runs.
     */
    private Dialog noticeDialog;
    /**
     * Bound to the main looper, so posts from worker threads run on the UI thread. Its queue is
     * cleared in onDestroy so that reposted calls do not run on a destroyed screen.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        application = CommonApplication.getInstance();
        // getExtras returns null when the intent has no extras, so subclasses always receive a
        // non-null Bundle.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        initParms(bundle != null ? bundle : new Bundle());
        setContentView(getLayout());
        // The first child of the content frame is the root of getLayout(), so this must come after
        // setContentView.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding comes before initView so that injected fields are ready when it runs.
        ButterKnife.bind(this);
        initView(view);
        doBusiness(this);
    }

    /**
     * 初始化参数，parms 不为 null
     */
    public abstract void initParms(Bundle parms);

    /**
     * 布局 id(在 setContentView 之前调用，可在此设置窗口特性)
     */
    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    /**
     * Called only from onClick, after the quick-click filter.
     */
    public abstract void widgetClick(View v);

    /**
     * 页面销毁时需要清空消息的 Handler，可返回 null
     */
    protected abstract Handler[] getHandlers();

    /**
     * 点击事件：过滤快速重复点击后交给 widgetClick
     */
    @Override
    public void onClick(View v) {
        // widgetClick runs only when Tools.fastClick() returns true; otherwise the click is
        // dropped.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }

    /**
     * 布局中 android:onClick="onClose" 的返回按钮：关闭页面
     */
    public void onClose(View view) {
        finish();
    }

    /**
     * 白色状态栏 + 深色图标(6.0 以下为深色状态栏)
     */
    public void setSheetStatusBar() {
        // Before API 21 the window is left as it is, because setStatusBarColor exists only from
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar background drawing are needed for
        // setStatusBarColor to have any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light-icon flag exists only from API 23. On 21–22 the bar gets a dark colour instead
        // of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.parseColor("#333333"));
        }
    }

    /* ---------------- 页面跳转 ---------------- */

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * With a null bundle the intent carries no extras; a target built on this class then sees an
     * empty Bundle in initParms.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动后关闭当前页面
     */
    public void startActivityFinishThis(Class<?> clz) {
        startActivityFinishThis(clz, null);
    }

    public void startActivityFinishThis(Class<?> clz, Bundle bundle) {
        // The target is started first and this screen is finished afterwards.
        startActivity(clz, bundle);
        finish();
    }

    /**
     * 已登录时启动，否则打开登录页(requestCode 6)
     */
    public void startActivityIfLogined(Class<?> clz) {
        startActivityIfLogined(clz, null);
    }

    public void startActivityIfLogined(Class<?> clz, Bundle bundle) {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            startActivity(clz, bundle);
        } else {
            // When logged out, clz and bundle are dropped and only the login screen opens; its
            // result returns with request code 6.
            startActivityForResult(LoginAct.class, REQUEST_LOGIN);
        }
    }

    /* ---------------- Fragment ---------------- */

    /**
     * 在容器中显示 fragment 并加入回退栈(removeFragment 返回上一个)
     */
    public void showFragment(int containerId, Fragment fragment) {
        showFragment(containerId, fragment, null);
    }

    /**
     * args are merged into any existing arguments, where putAll overwrites equal keys; otherwise
     * they become the arguments.
     */
    public void showFragment(int containerId, Fragment fragment, Bundle args) {
        if (args != null) {
            if (fragment.getArguments() != null) {
                fragment.getArguments().putAll(args);
            } else {
                fragment.setArguments(args);
            }
        }
        // The class name serves as both tag and back-stack name, so two fragments of the same
        // class share a tag.
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment, tag);
        ft.addToBackStack(tag);
        // Allowing state loss lets this commit after onSaveInstanceState without throwing, but the
        // change may be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 回退到上一个 fragment；只剩一个时关闭页面
     */
    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // With 2 entries the stack pops back to the first. With 1 or 0 entries, popping would
        // leave an empty container, so the activity closes instead.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 显示 showFragment，隐藏 fragments 中的其他(均已添加)
     */
    public void showOrHideFragment(BaseFragment showFragment, List<BaseFragment> fragments) {
        // No transaction is started for a screen that is already finishing.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                // Only fragments that are already added can be hidden or shown, so others are
                // skipped; showFragment itself is never hidden.
                if (fragment != null && fragment != showFragment && fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
        if (showFragment != null && showFragment.isAdded()) {
            ft.show(showFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /* ---------------- 提示 ---------------- */

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Off the main thread, the same call is posted again to mainHandler; null text is shown as an
     * empty string.
     */
    public void toast(final String des) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast(des);
                }
            });
            return;
        }
        ToastUtils.getInstance(this).showMessage(des == null ? "" : des);
    }

    /**
     * Same thread handling as the String overload, but for a string resource id.
     */
    public void toast(@StringRes final int des) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast(des);
                }
            });
            return;
        }
        ToastUtils.getInstance(this).showMessage(des);
    }

    public void showLoading() {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            return;
        }
        // No dialog is shown for a finishing activity; a later call before destroy can still show
        // it.
        if (isFinishing()) {
            return;
        }
        // The second null check guards the value returned by LoadingUtils.LoadingDialog. The
        // isShowing check avoids calling show twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 可在任意线程调用
     */
    public void hideLoading() {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /* ---------------- 对话框 ---------------- */

    private NoticeDialog newNoticeDialog(int style) {
        // The old dialog is dismissed before the field is overwritten, so no visible dialog is
        // left without a reference to it.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        NoticeDialog nd = new NoticeDialog(this, style);
        noticeDialog = nd;
        return nd;
    }

    /**
     * The listener is attached before showing. When the activity is finishing, the dialog is built
     * and tracked but never shown.
     */
    private void showDialog(NoticeDialog nd, NoticeDialog.DialogBtnClickListener listener) {
        nd.setDialogBtnClick(listener);
        if (!isFinishing()) {
            nd.show();
        }
    }

    /**
     * 标题 + 内容，取消/确定两个按钮
     */
    public void showNoticeDialog(String title, String content, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        // A null title or content becomes an empty string before it reaches the dialog.
        NoticeDialog nd = newNoticeDialog(R.style.CommonDialogStyle);
        nd.setTitleContent(title == null ? "" : title, 0, content == null ? "" : content, 0);
        nd.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.sure_str, R.color.color_34AEFF);
        showDialog(nd, listener);
    }

    /**
     * 只有内容，取消/确定两个按钮
     */
    public void showNoticeDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener listener) {
        // Unlike the other overloads, this one does not replace null content with an empty string.
        NoticeDialog nd = newNoticeDialog(R.style.ActionSheetDialogStyle)
                .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, content, 0);
        showDialog(nd, listener);
    }

    /**
     * 只有内容，可配置取消、确定按钮是否显示
     */
    public void showNoticeDialog(String content, boolean cancelVisible, boolean sureVisible,
                                 @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.ActionSheetDialogStyle);
        nd.setTitleContent("", 0, content == null ? "" : content, 0);
        nd.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.sure_str, R.color.color_34AEFF);
        nd.setBtnVisiable(cancelVisible, sureVisible);
        showDialog(nd, listener);
    }

    /**
     * 标题 + 内容(字符串资源)，只有一个按钮 button
     */
    public void showNoticeDialog(@StringRes int title, @StringRes int content, @StringRes int button,
                                 @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.CommonDialogStyle);
        nd.setTitleContent(title, 0, content, 0);
        nd.setBtnTv(0, 0, button, R.color.color_34AEFF);
        // setCancelable(false) means the back key and outside touches cannot dismiss it; only the
        // button can.
        nd.setCancelable(false);
        showDialog(nd, listener);
    }

    /**
     * 需要用户确认同意的提示：标题 + 内容，取消/确定
     */
    public void showAgreeNoticeDialog(String title, String content, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.CommonDialogStyle);
        nd.setTitleContent(title == null ? "" : title, 0, content == null ? "" : content, 0);
        // This is the only variant that calls setGravity on the dialog.
        nd.setGravity(Gravity.CENTER);
        nd.setBtnTv(R.string.cancel_str, R.color.color_999999, R.string.sure_str, R.color.color_34AEFF);
        showDialog(nd, listener);
    }

    /**
     * 超时提示：标题 + 内容，只有确定按钮，不能取消
     */
    public void showTimeNoticeDialog(String title, String content, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.CommonDialogStyle);
        nd.setTitleContent(title == null ? "" : title, 0, content == null ? "" : content, 0);
        nd.setBtnTv(0, 0, R.string.sure_str, R.color.color_34AEFF);
        nd.setCancelable(false);
        showDialog(nd, listener);
    }

    /**
     * 放弃编辑的确认：取消按钮为“离开”(cancelBtn)，确定按钮为“留下”(sureBtn)
     */
    public void showEditNoticeDialog(String content, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.ActionSheetDialogStyle);
        nd.setTitleContent("", 0, content == null ? "" : content, 0);
        nd.setBtnTv(R.string.lib_leave, R.color.color_999999, R.string.lib_stay, R.color.color_34AEFF);
        showDialog(nd, listener);
    }

    /**
     * 提交订单失败的提示：只有“知道了”按钮，不能取消
     */
    public void showCommitDialog(String content, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog nd = newNoticeDialog(R.style.ActionSheetDialogStyle);
        nd.setTitleContent("", 0, content == null ? "" : content, 0);
        nd.setBtnTv(0, 0, R.string.know_str, R.color.color_34AEFF);
        nd.setCancelable(false);
        showDialog(nd, listener);
    }

    /**
     * 底部操作菜单，which 从 1 开始
     */
    public void showActionSheet(String title, ActionSheetDialog.OnSheetItemClickListener listener, SheetItemBean... beans) {
        // Passes straight to Tools.showActionSheet with this activity as the context.
        Tools.showActionSheet(this, title, listener, beans);
    }

    public void showActionSheet(String title, ActionSheetDialog.OnSheetItemClickListener listener, List<SheetItemBean> beans) {
        // A null list is treated as an empty one, and the list is copied into an array for
        // Tools.showActionSheet.
        SheetItemBean[] array = beans == null ? new SheetItemBean[0] : beans.toArray(new SheetItemBean[beans.size()]);
        Tools.showActionSheet(this, title, listener, array);
    }

    @Override
    protected void onDestroy() {
        // Subclass handlers are cleared first; a null array or null entries are skipped.
        Handler[] handlers = getHandlers();
        if (handlers != null) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
        // Drops toast and loading calls that were reposted but not yet run, so they never touch a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        // Both dialogs are dismissed before super.onDestroy so that their windows do not outlive
        // the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        super.onDestroy();
    }
}
