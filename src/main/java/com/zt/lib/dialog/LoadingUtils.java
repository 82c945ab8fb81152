/*
 * Builds a loading Dialog from a fixed layout and a dedicated theme; each call returns a new
 * instance, and DialogUtil keeps the one it receives.
 */
package com.zt.lib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.zt.lib.R;
import com.zt.lib.R2;

public class LoadingUtils {

    @BindView(R2.id.lib_loading_view)
    AVLoadingIndicatorView libLoadingView;


    /**
     * Back press can cancel the dialog, but a touch outside cannot. The layout is inflated with no
     * parent because the dialog supplies its own window, which is what the lint suppression
     * covers.
     */
    @SuppressLint("InflateParams")
    public static Dialog LoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Dialog loadingDialog = new Dialog(context, R.style.LibLoadingDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.lib_loadingdialog_layout, null);
        loadingDialog.setContentView(view);
        return loadingDialog;
    }

}
