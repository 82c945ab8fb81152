/*
 * Shows a centered dialog with a title, an editable text field and cancel and confirm buttons, and
 * passes the typed text to a listener on confirm. Each constructor runs init, which inflates and
 * binds the views and sets the window to 80 percent of the display width. Confirm goes ahead only
 * when the field is not empty; otherwise the field shakes, a toast appears and the dialog stays
 * open.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdavia.users.R;
import com.valdavia.users.tools.ToastUtils;

/**
 * 说明： 带输入框的消息提示框
 */
public class NoticeWithEditDialog extends Dialog {
    /**
     * Confirm does nothing while this is null; cancel still dismisses without it.
     */
    private DialogBtnClickListener dialogBtnClick;

    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    /**
     * Its startShakeAnimation is used to flag empty input when confirm is pressed.
     */
    @BindView(R.id.dialog_content_et)
    ClearEditText dialogContentEt;
    private LayoutInflater mInflater;

    public NoticeWithEditDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public NoticeWithEditDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View contentView = mInflater.inflate(R.layout.view_notice_edit_dialog_view, null);
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 设置显示的位置
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a display 720 pixels wide gives a dialog 576 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置标题
     *
     * @param strValue
     */
    public void setDialogTitleTv(@StringRes int strValue) {
        // isShown is false while the dialog is not on screen, so before show this branch sets
        // VISIBLE even if the view already was.
        if (!dialogTitleTv.isShown()) {
            dialogTitleTv.setVisibility(View.VISIBLE);
        }
        dialogTitleTv.setText(getContext().getString(strValue));
    }

    /**
     * 设置内容
     *
     * @param strValue
     */
    public void setDialogContentTv(String strValue) {
        // Prefills the field; confirm reads the field's current text, including any edits the user
        // made.
        if (!dialogContentEt.isShown()) {
            dialogContentEt.setVisibility(View.VISIBLE);
        }

        dialogContentEt.setText(strValue);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    public interface DialogBtnClickListener {
        void sureBtn(String content);

        void cancelBtn();
    }


    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // With no listener set, pressing confirm neither reports the text nor dismisses
                // the dialog.
                if (dialogBtnClick != null) {
                    // Only emptiness is checked, so whitespace-only text passes; for example, " "
                    // is sent to sureBtn.
                    if(!TextUtils.isEmpty(dialogContentEt.getText().toString())) {
                        dialogBtnClick.sureBtn(dialogContentEt.getText().toString());
                        // Dismiss follows the callback, so the listener receives the text before
                        // the dialog closes.
                        dismiss();
                    }else{
                        // Empty text keeps the dialog open so the user can type again.
                        dialogContentEt.startShakeAnimation();
                        ToastUtils.getInstance(getContext()).showMessage(R.string.change_nickname_error);
                    }
                }

                break;
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
            default:
        }
    }
}
