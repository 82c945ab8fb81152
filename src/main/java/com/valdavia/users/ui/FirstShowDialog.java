/*
 * Shows a full-screen, centered dialog with two image buttons. Each button closes the dialog and
 * then tells an optional listener which one was pressed. Both constructors run init, which
 * inflates the layout, binds the two image fields, sizes the window to the display and attaches
 * the click handlers. The handlers read the listener only when a click happens, so the listener
 * can be set at any point before the user taps.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;

public class FirstShowDialog extends Dialog {
    /**
     * Filled by ButterKnife.bind in init; a click on it dismisses the dialog and then calls
     * xyhljClick.
     */
    @BindView(R.id.xyhlj_iv)
    ImageView xyhljIv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, a click on either button only dismisses the dialog.
     */
    private FirstDialogClickListener firstDialogClickListener;

    public FirstShowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Both constructors end in init, so the views are bound and the handlers attached before
        // the caller can reach the dialog.
        init();
    }

    public FirstShowDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View contentView = mInflater.inflate(R.layout.first_show_dialog, null);
        // Binding must come before the setOnClickListener calls below, otherwise closeIv and
        // xyhljIv would still be null there.
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 设置显示的位置
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm); // 获取屏幕解析度
        // The window takes the default display's full pixel size; for example, metrics of 1080 by
        // 1920 give a 1080 by 1920 dialog window.
        p.width = dm.widthPixels;
        p.height = dm.heightPixels;
        dialogWindow.setAttributes(p);
        // Touches outside the dialog are ignored; the two buttons close it, and the back key still
        // can because the dialog stays cancelable.
        this.setCanceledOnTouchOutside(false);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener sees an already-dismissed
                // dialog and may safely open another one.
                dismiss();
                if (getFirstDialogClickListener() != null) {
                    getFirstDialogClickListener().closeClick();
                }

            }
        });
        xyhljIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getFirstDialogClickListener() != null) {
                    getFirstDialogClickListener().xyhljClick();
                }
            }
        });
    }

    public FirstDialogClickListener getFirstDialogClickListener() {
        return firstDialogClickListener;
    }

    public void setFirstDialogClickListener(FirstDialogClickListener firstDialogClickListener) {
        this.firstDialogClickListener = firstDialogClickListener;
    }

    /**
     * Exactly one of these is called per button click, always after the dialog has been dismissed.
     */
    public interface FirstDialogClickListener {
        void xyhljClick();

        void closeClick();
    }


}
