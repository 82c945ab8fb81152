/*
 * A centred confirmation dialog with an optional title, content, and cancel and sure buttons, all
 * inflated from one layout. The constructor inflates the layout, binds the view fields and sizes
 * the window, so every setter can run right after construction, including chained calls. Setters
 * toggle visibility from their arguments: a 0 resource id or an empty title/content string hides
 * that view, and a 0 colour keeps the current colour. show and the button setters keep the divider
 * image visible only when both buttons are, and a click on either button calls the listener and
 * then dismisses.
 */
package com.zt.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zt.lib.R;
import com.zt.lib.R2;

/**
 * Description:通知的弹窗
 */
public class NoticeDialog extends Dialog {

    @BindView(R2.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R2.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R2.id.cancel_tv)
    TextView cancelTv;
    @BindView(R2.id.sure_tv)
    TextView sureTv;
    /**
     * Divider between the two buttons; visible only while both buttons are visible.
     */
    @BindView(R2.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    private LayoutInflater mInflater;
    //对话框的点击事件
    private DialogBtnClickListener dialogBtnClick;

    /**
     * Uses the library's default dialog theme.
     */
    public NoticeDialog(@NonNull Context context) {
        this(context, R.style.LibDialogStyle);
    }

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Fields are bound from the inflated view before setContentView, and the window is sized after
     * it. The width is 80% of the display width truncated to int: 1080 px gives 864, and 1081
     * gives 864.8, cut to 864. Height wraps the content. Outside touches do not close the dialog,
     * while cancelable keeps the Dialog default.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.lib_view_notice_dialog_view, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        this.setCanceledOnTouchOutside(false);
    }


    /**
     * Resource-id form; title id 0 hides the title.
     */
    public void setContent(@StringRes int content) {
        setTitleContent(0, content);
    }

    public void setTitleContent(@StringRes int titleTxt, @StringRes int contentTxt) {
        setTitleContent(titleTxt, 0, contentTxt, 0);
    }

    /**
     * Each part is shown with its text when its id is not 0 and hidden otherwise. Exceptions, such
     * as an unknown resource id, are printed and swallowed, so the parts handled before the
     * failure keep their new state.
     */
    public void setTitleContent(@StringRes int titleTxt, @ColorRes int titleColor, @StringRes int contentTxt, @ColorRes int contentColor) {
        try {
            if (titleTxt != 0) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }

            if (contentTxt != 0) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty title string counts as absent, so the title row is hidden.
     */
    public void setContent(@NonNull String contentTxt) {
        setTitleContent("", contentTxt);
    }

    public void setTitleContent(@NonNull String titleTxt, @NonNull String contentTxt) {
        setTitleContent(titleTxt, 0, contentTxt, 0);
    }

    /**
     * String form of the same rule: an empty string hides that part. A null string throws at
     * equals and is caught, so nothing after that point changes.
     */
    public void setTitleContent(@NonNull String titleTxt, @ColorRes int titleColor, @NonNull String contentTxt, @ColorRes int contentColor) {
        try {
            if (!titleTxt.equals("")) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (!contentTxt.equals("")) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can chain after the constructor, as DialogUtil does. Unlike setBtnTv,
     * it does not update the divider; show recomputes that.
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor) {
        if (cancelStr != 0) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancelStr));
            if (cancelColor != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }

    public NoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor) {
        if (sureStr != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
            if (sureColor != 0) {
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Same visibility and colour rule as setCancelTxtColor, applied to the title.
     */
    public NoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor) {
        if (titleStr != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStr));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    public NoticeDialog setContentStr(@StringRes int contentStr, @ColorRes int contentColor) {
        if (contentStr != 0) {
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(contentStr));
            if (contentColor != 0) {
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
            }
        } else {
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Always shows the content, even for empty or null text, and leaves the title and the text
     * colour unchanged.
     */
    public NoticeDialog setContentStr(String contentStr) {
        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(contentStr);
        return this;
    }

    /**
     * The divider check runs after super.show, so setters that skip it, such as setCancelTxtColor
     * or setSureTxtColor, still end with the right divider state.
     */
    @Override
    public void show() {
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setBtnTv(@StringRes int cancelStr, @StringRes int sureStr) {
        setBtnTv(cancelStr, 0, sureStr, 0);
    }

    /**
     * A 0 label hides that button, and the divider follows from the resulting visibility. For
     * example, cancel 0 with a sure label gives one button and no divider. Failures are printed
     * and swallowed.
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancelStr));
                if (cancelColor != 0) {
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sureStr != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureStr);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null listener is allowed; clicks then only dismiss the dialog.
     */
    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }


    /**
     * Only toggles visibility; labels and colours stay as last set.
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        if (isCancelBtnVisiable) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        if (isSureBtnVisiable) {
            sureTv.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.GONE);
        }
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    /**
     * Aligns the content text only, not the title.
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    /**
     * Both buttons route here, told apart by id. The listener runs before dismiss, and dismiss
     * still happens when no listener is set.
     */
    @OnClick({R2.id.cancel_tv, R2.id.sure_tv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cancel_tv) {
            if (dialogBtnClick != null) {
                dialogBtnClick.cancelBtn();
            }
            this.dismiss();
        } else if (i == R.id.sure_tv) {
            if (dialogBtnClick != null) {
                dialogBtnClick.sureBtn();
            }
            this.dismiss();
        }
    }

    /**
     * cancelBtn fires for the cancel button and sureBtn for the sure button, each just before the
     * dialog dismisses.
     */
    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }
}
