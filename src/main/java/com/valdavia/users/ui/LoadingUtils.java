/*
 * Builds a loading dialog from a fixed layout and style. It returns null when the context is null,
 * so callers must check the result before calling show.
 */
package com.valdavia.users.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.valdavia.users.R;

public class LoadingUtils {
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @SuppressLint("InflateParams")
    public static Dialog LoadingDialog(Context context) {
        if (context == null) {
            return null;
        } else {
            // 创建LayoutInflater对象
            LayoutInflater inflater = LayoutInflater.from(context);
            // 创建自定义样式dialog
            Dialog mLoadingDialog = new Dialog(context, R.style.loadingDialogStyle);
            // 设置点击Dialog外部不可使Dialog消失
            mLoadingDialog.setCancelable(true);
            // The back key can still cancel the dialog because setCancelable is true, while
            // touches outside it are ignored.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(inflater.inflate(R.layout.loadingdialog_layout, null));
            // Each call creates a new dialog; the caller owns it and is responsible for showing
            // and dismissing it.
            return mLoadingDialog;
        }
    }
}
