/*
 * Wraps one Activity and lazily keeps a single NoticeDialog and a single loading Dialog, so most
 * show methods configure and show the same NoticeDialog instead of building a new one each call.
 * The theme and any labels chained at construction take effect only when nd is still null. Later
 * calls reuse that instance and change just the parts they set, so labels, colours, gravity and
 * title visibility left by earlier calls remain. onDestroy dismisses both dialogs and clears the
 * fields, after which the next show call builds them again.
 */
package com.zt.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.zt.lib.R;

/**
 * Description:弹窗显示的工具类
 */

public class DialogUtil {

    /**
     * Shared by the show methods; null until the first one runs and again after onDestroy.
     */
    private NoticeDialog nd;
    /**
     * Serves as the dialogs' context and is checked with isFinishing before some shows; it is
     * never replaced after construction.
     */
    private Activity activity;
    //加载中的dialog
    private Dialog loadingDialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows both button labels, title and content, each with its colour; a 0 label hides that
     * button, a 0 colour keeps the current colour, and an empty title or content string hides that
     * row. Does nothing while the activity is finishing.
     */
    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr, @ColorRes int contentColor, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (!activity.isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(activity, R.style.LibDialogStyle);
            }
            nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
            nd.setTitleContent(titleStr, titleColor,
                    contentStr, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    /**
     * Sets only the content text and the button visibility; the title, button labels and colours
     * keep whatever an earlier call left on the shared dialog.
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * The action-sheet theme applies only if this call creates nd. The sure button is always
     * shown, passing "" as title hides the title row, and 0 colours leave the text colours
     * unchanged.
     */
    public void showNoticeDialog(String contentStr, boolean isCancelVisible, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibActionSheetDialogStyle);
        }
        nd.setBtnVisiable(isCancelVisible, true);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * Single-button form: cancel is hidden and the sure button gets the given label and colour.
     */
    public void showNoticeDialog(String contentStr, @StringRes int sureResouce, @ColorRes int sureColor, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(false, true);
        nd.setSureTxtColor(sureResouce, sureColor);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    //带取消和确定按钮的弹窗
    public void showNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // The blue cancel and sure labels are set only when this call creates the dialog; if
        // another overload created nd first, its labels stay.
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle)
                    .setCancelTxtColor(R.string.lib_cancel_str, R.color.lib_color_34AEFF)
                    .setSureTxtColor(R.string.lib_sure_str, R.color.lib_color_34AEFF);
        }
        nd.setBtnVisiable(true, true);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * Like the first overload, but it also aligns the content text with gravity (a Gravity
     * constant such as Gravity.LEFT) and skips a null activity. Its theme applies only when it
     * creates nd.
     */
    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String contentStr, @ColorRes int contentColor, int gravity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (activity != null && !activity.isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(activity, R.style.LibCommonDialogStyle);
            }
            nd.setGravity(gravity);
            nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
            nd.setTitleContent(titleStr, titleColor,
                    contentStr, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    /**
     * The content gravity set here stays on the shared dialog for later calls that do not set it
     * again.
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, int gravity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setGravity(gravity);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * Same flow as the two-button form, but the sure button carries the call label; labels again
     * apply only at creation.
     */
    public void showPhoneNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle)
                    .setCancelTxtColor(R.string.lib_cancel_str, R.color.lib_color_34AEFF)
                    .setSureTxtColor(R.string.lib_call, R.color.lib_color_34AEFF);
        }
        nd.setBtnVisiable(true, true);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * Shows just the cancel button, which carries the label set when this call creates nd; with
     * the sure button hidden, the divider stays gone.
     */
    public void activityNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(activity, R.style.LibDialogStyle)
                    .setCancelTxtColor(R.string.lib_good, R.color.lib_color_34AEFF);
        }
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.setBtnVisiable(true, false);
        nd.show();
    }

    //显示加载数据的loading
    public void showLoading() {
        // Built once and reused; the isShowing check keeps a second show from running while one is
        // already up.
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(activity);
        }
        if (activity != null && !activity.isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    //隐藏加载数据的loading
    public void hideLoading() {
        // Dismisses only when the loading dialog exists and is showing, so calling it before
        // showLoading, or twice, does nothing.
        if (activity != null && !activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Dismisses and drops both dialogs; nulling the fields makes the next show call build fresh
     * instances.
     */
    public void onDestroy() {
        if (nd != null) {
            nd.dismiss();
            nd = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //离开或留下的确认弹窗
    public void activityBackNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Unlike the other methods, this always builds a new NoticeDialog with the action-sheet
        // theme and leave/stay labels, replacing the shared nd. Cancel carries "leave" and sure
        // carries "stay".
        nd = new NoticeDialog(activity, R.style.LibActionSheetDialogStyle)
                .setCancelTxtColor(R.string.lib_leave, R.color.lib_color_34AEFF)
                .setSureTxtColor(R.string.lib_stay, R.color.lib_color_34AEFF);

        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.setBtnVisiable(true, true);
        nd.show();
    }

}
