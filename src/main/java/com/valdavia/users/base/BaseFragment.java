/*
 * Abstract base for the app's support-library fragments: it inflates the subclass layout, binds
 * ButterKnife views, then hands the view and either the saved state or the arguments to subclass
 * hooks. Lazy loading is tracked with rootView, isFirstVisible and isFragmentVisible, so initData
 * runs once per view on first visibility, whether the visible hint arrives before or after the
 * view exists. Shared helpers launch activities (optionally behind a login check), show toasts, a
 * cached loading dialog and a reused NoticeDialog, request runtime permissions, and forward clicks
 * to the host activity. onDestroyView resets the visibility state and unbinds views, and onDestroy
 * clears the pending messages of each subclass Handler.
 */
package com.valdavia.users.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.interfaces.FragemtsClickListener;
import com.valdavia.users.interfaces.PermissionListener;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.LoadingUtils;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.PhoneNoticeDialog;

import io.reactivex.functions.Consumer;

/**
 * Subclasses supply the layout id, view setup, parameter parsing, click handling, data loading and
 * their Handlers; this class calls them at fixed lifecycle points.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaseFragment.class.getSimpleName();
    //context
    public Context mContext;
    //activity
    public Activity mActivity;
    //activity回调接口监听器
    public FragemtsClickListener fragemtsClickListener;
    //布局填充器
    public LayoutInflater mInflater;
    //ButterKnife控制器
    Unbinder unbinder;
    //Dialog
    private Dialog loadingDialog;
    /**
     * One NoticeDialog shared by the showNoticeDialog overloads; it is created on first use with
     * the style that overload passes, so later calls keep that first style and overwrite its text,
     * buttons and listener.
     */
    private NoticeDialog nd;

    /**
     * True until onFragmentFirstVisible has run for the current view.
     */
    private boolean isFirstVisible;
    /**
     * Records whether visible was the last state reported, so a hide is reported only after a
     * show.
     */
    private boolean isFragmentVisible;
    private boolean isReuseView;
    /**
     * Non-null once onViewCreated has run; setUserVisibleHint ignores hints until then.
     */
    private View rootView;
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches context and host activity for the helpers below, which use mActivity for intents
        // and dialogs.
        mContext = getContext();
        mActivity = getActivity();

        //监听接口赋值初始化
        if (mActivity instanceof FragemtsClickListener) {
            this.fragemtsClickListener = (FragemtsClickListener) mActivity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Visibility state is reset before any view exists, so the first visible hint waits for
        // onViewCreated.
        super.onCreate(savedInstanceState);
        //初始化相关参数
        initVariable();
    }

    /**
     * Inflates getLayoutId into the container without attaching, binds ButterKnife fields, then
     * calls initView before initParms, so initParms can already use bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        //绑定butterknife
        unbinder = ButterKnife.bind(this, view);
        // 设置布局加载器
        mInflater = LayoutInflater.from(mContext);
        //初始化ui
        this.initView(view, savedInstanceState);
        //填充参数
        if (savedInstanceState != null) {
            // A saved state takes priority: after recreation the arguments are ignored even if
            // present, and initParms is not called at all when both are null.
            initParms(savedInstanceState);
        } else if (getArguments() != null) {
            initParms(getArguments());
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs only for the first view after initVariable; if the hint was already true when
        // setUserVisibleHint returned early, the first-visible and visible callbacks fire here
        // instead.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化相关参数
     */
    private void initVariable() {
        // Called from onCreate and onDestroyView, so a fragment whose view is recreated runs
        // onFragmentFirstVisible, and so initData, again.
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    protected void reuseView(boolean isReuse) {
        this.isReuseView = isReuse;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * An override that does not call super skips initData.
     */
    protected void onFragmentFirstVisible() {
        initData();
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 设置对用户是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before the view exists are dropped; onViewCreated replays the visible case from
        // getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        // Example in a pager: page shown gives initData then onFragmentVisibleChange(true);
        // swiping away gives onFragmentVisibleChange(false); showing it again gives only
        // onFragmentVisibleChange(true).
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // A true hint reports visible every time, even if visible was already reported.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A false hint is reported only if visible was last reported, so a page never shown gets
        // no hide callback.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    public void refreshData() {
    }
    /**
     * 绑定layout文件
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化ui
     *
     * @param view
     * @param savedInstanceState
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化参数
     *
     * @param savedInstanceState
     */
    public abstract void initParms(Bundle savedInstanceState);

    /**
     * 按钮点击事件
     *
     * @param view
     */
    public abstract void widgetClick(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 按钮监听事件
     */
    @Override
    public void onClick(View v) {
        // widgetClick runs only when Tools.fastClick returns true, letting that helper filter
        // repeated taps.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }

    /**
     * Passes an event type and data bundle to the host activity when it implements
     * FragemtsClickListener.
     */
    public void sendClick(int type, Bundle data) {
        if (this.fragemtsClickListener != null)
            fragemtsClickListener.sendOnClick(type, data);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // Targets the class explicitly with mActivity as the package context; a null bundle adds
        // no extras.
        Intent intent = new Intent();
        intent.setClass(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity 登录后
     */
    public void startActivityIfLogined(Class<?> className) {
        // When not logged in, LoginAct opens with request code 6 instead and the target class is
        // not started here; the caller's onActivityResult receives code 6.
        if (BaseUserInfoManager.getInstance().isLogin()) {
            startActivity(className);
        } else {
            startActivityForResult(LoginAct.class, 6);
        }
    }

    /**
     * 启动Activity 登录后
     */
    public void startActivityIfLogined(Class<?> className, Bundle data) {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            startActivity(className, data);
        } else {
            startActivityForResult(LoginAct.class, 6);
        }
    }

    public void toast(String des) {
        ToastUtils.getInstance(mContext).showMessage(des);
    }

    public void toast(int des) {
        ToastUtils.getInstance(mContext).showMessage(des);
    }

    public void showLoading() {
        // The dialog is built once against mActivity and reused; show is skipped while the
        // activity is finishing or the dialog is already showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(mActivity);
        }
        if (mActivity != null && !mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(Activity activity) {
        if (loadingDialog == null) {
            // The given activity is used only when no cached dialog exists yet; otherwise the
            // existing dialog is shown.
            loadingDialog = LoadingUtils.LoadingDialog(activity);
        }
        if (mActivity != null && !mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Dismisses only a showing dialog of a live activity, so calling it without showLoading
        // does nothing.
        if (mActivity != null && !mActivity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showActionSheet(String title, ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener, SheetItemBean... beans) {
        // Delegates to Tools.showActionSheet with mActivity; each bean becomes one sheet row.
        Tools.showActionSheet(mActivity, title, onSheetItemClickListener, beans);
    }

    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor,
                                 @StringRes int sureStr, @ColorRes int sureColor, @NonNull String titleStr,
                                 @ColorRes int titleColor, @NonNull String contentStr, @ColorRes int contentColor,
                                 @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null)
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        // Every field is set on each call because nd keeps values from earlier calls.
        nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
        nd.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    public void showNoticeDialog(String title, String contentStr, boolean cancelVisiable,
                                 boolean sureVisiable, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.CommonDialogStyle);
        }
        // Title color is passed as 0, and button texts and colors are not set, so they keep
        // whatever an earlier call left.
        nd.setTitleStr(title, 0);
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 底部点击两个
     *
     * @param contentStr
     * @param dialogBtnClickListener
     */
    public void showNoticeDialog(@NonNull String contentStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null)
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        // Resets both buttons to the standard cancel and sure strings in one color and empties the
        // title, since nd may carry another overload's settings.
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF).setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setBtnVisiable(true, true);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    public void showPhoneNoticeDialog(int sureText, @NonNull String contentStr, PhoneNoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Unlike the NoticeDialog helpers, a new PhoneNoticeDialog is built on each call;
        // setSureTxt below replaces the sure text set here with sureText.
        PhoneNoticeDialog nd = new PhoneNoticeDialog(mActivity, R.style.ActionSheetDialogStyle).setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF).setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.setSureTxt(sureText);
        nd.show();
    }

    /**
     * 底部点击两个，可配置cancel和sure按钮是否可用
     *
     * @param cancelVisiable
     * @param sureVisiable
     * @param contentStr
     * @param dialogBtnClickListener
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable,
                                 @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        // Only content, button visibility and listener change; title and button texts remain from
        // a previous use of nd.
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets visibility state so a recreated view repeats first-visible loading, then releases
        // the ButterKnife bindings made in onCreateView.
        initVariable();
        unbinder.unbind();
    }

    public void requestPermissions(final PermissionListener permissionListener, String... permission) {
        // Without a host activity it returns before calling either listener method.
        if (getActivity() == null) return;
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The listener gets onGranted or onDenied from the single combined result
                // RxPermissions emits for the requested permissions.
                if (aBoolean) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied();
                }
            }
        });
    }

    /**
     * Subclasses return the Handlers they post to; null, an empty array or null entries are
     * allowed.
     */
    protected abstract Handler[] getHandlers();

    @Override
    public void onDestroy() {
        // Pending callbacks are cleared before the fragment finishes destroying, so queued
        // messages do not run against it.
        removeHandler();
        super.onDestroy();
    }

    private void removeHandler() {
        Handler[] handlers = getHandlers();
        if (handlers != null && handlers.length > 0) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    // A null token removes all callbacks and messages of that handler.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
