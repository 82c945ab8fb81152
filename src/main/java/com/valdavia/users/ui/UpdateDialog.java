/*
 * Downloads an APK over HTTP inside a centred dialog that an outside tap cannot close, shows
 * progress on a progress bar and hands the saved file path to a listener. startDownload issues an
 * OkHttp GET. The callback streams the body into a file named after the app label in
 * ContactUtils.FILES_DIR and posts progress, success or failure Messages to mHandler, which
 * applies them to the views. The cancel button cancels the recorded call, dismisses the dialog and
 * then calls CancelBtnClickListener, so that listener has to be set before the button is tapped.
 */
package com.valdavia.users.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdavia.users.R;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateDialog extends Dialog {
    private LayoutInflater mInflater;
    /**
     * Receives the absolute path of the finished APK. When it is null, a finished download just
     * dismisses the dialog.
     */
    private OnDownloadFinishListener mLisener;
    @SuppressLint("HandlerLeak")

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.round_flikerbar)
    FlikerProgressBar roundFlikerbar;

    /**
     * 下载进度
     */
    private static final int DOWNLOAD_PROGRESS = 0x0;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_SUCCESS = 0x1;
    /**
     * 下载失败
     */
    private static final int DOWNLOAD_FAILED = 0x2;
    /**
     * Set in init() to the app_name string plus ".apk". FileOutputStream truncates an existing
     * file, so each download overwrites the last one.
     */
    private String apkName = "";
    private CancelBtnClickListener cancelBtnClickListener;

    public UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The context must be stored before init(), because init() reads the app name through it.
        this.context = context;
        init();
    }

    /**
     * @return mLisener
     */
    public OnDownloadFinishListener getDownloadFinishLisener() {
        return mLisener;
    }

    public void setDownloadFinishLisener(OnDownloadFinishListener listener) {
        mLisener = listener;
    }

    // 安装包安装的方法
    @SuppressLint("NewApi")
    private void installApk(String path) {
        // Only forwards the path. Nothing here installs the file.
        if (mLisener != null) {
            mLisener.onDownloadFinish(path);
        }
    }

    public interface OnDownloadFinishListener {
        void onDownloadFinish(String path);
    }

    private Context context;
    /**
     * It is built without a Looper argument, so it binds to the Looper of the thread that
     * constructs the dialog. The download callback posts here so that progress, toast and dismiss
     * all run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // The path is reported before dismiss, so the listener runs while the dialog
                    // is still showing.
                    installApk((String) msg.obj);
                    dismiss();
                    break;
                case DOWNLOAD_PROGRESS:
                    // obj carries the boxed int percent from the download loop.
                    int progress = (int) msg.obj;
                    roundFlikerbar.setProgress(progress);
                    break;
                case DOWNLOAD_FAILED:
                    // After the user cancels, the dialog is already dismissed, and the IOException
                    // from the cancelled read then arrives here without showing a toast.
                    if (isShowing()) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        apkName = context.getString(R.string.app_name) + ".apk";
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_update_dialog_view, null);
        // Binds against the inflated view before it becomes the content, so the fields resolve
        // from that view.
        ButterKnife.bind(this, view);
        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1080-pixel-wide display, (int) (1080 * 0.8) gives 864 pixels.
        lp.width = (int) (d.getWidth() * 0.8); // 改变窗口宽度为屏幕宽度的4/5
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Assigned only in onResponse. Until a response arrives, cancelDownload finds it null and does
     * nothing.
     */
    private Call downloadCall;

    @OnClick(R.id.cancel_tv)
    public void onViewClicked() {
        // The call is cancelled first, then the dialog closes, then the outside listener is told.
        cancelDownload();
        dismiss();
        cancelBtnClickListener.cancelClick();
    }

    public void startDownload(String downloadUrl) {
        downloadAPK(downloadUrl);
    }

    private void downloadAPK(String downloadUrl) {
        OkHttpUtils.getInstance().doGet(downloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Recorded so that cancelDownload can stop the call while the body is still being
                // read.
                downloadCall = call;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = Tools.isExistDir(ContactUtils.FILES_DIR);
                try {
                    is = response.body().byteStream();
                    // A non-2xx code is thrown into the catch below, which sends DOWNLOAD_FAILED.
                    // The finally block still closes the already opened stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File file = new File(savePath, apkName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 512000 of 1024000 bytes gives 512000 * 1.0f / 1024000 * 100 =
                        // 50. The float factor keeps the integer division from truncating to 0.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        // 将apk缓存到本地
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_PROGRESS;
                        message.obj = progress;
                        // One message is posted per read of up to 2048 bytes, so the bar may
                        // receive the same percent many times.
                        mHandler.sendMessage(message);

                    }
                    fos.flush();
                    // 下载完成
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_SUCCESS;
                    message.obj = file.getAbsolutePath();
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // Every exception, including the HTTP check and a cancelled read, ends as a
                    // single DOWNLOAD_FAILED. Bytes already written stay in the file.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                } finally {
                    // Each close is guarded separately, so a failure closing the input still lets
                    // the file stream close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void cancelDownload() {
        // isExecuted is true once the call has run, so this stops a response body that is still
        // streaming.
        if (downloadCall != null && downloadCall.isExecuted()) {
            downloadCall.cancel();
        }
    }

    public void setCancelBtnClickListener(CancelBtnClickListener cancelBtnClickListener) {
        this.cancelBtnClickListener = cancelBtnClickListener;
    }

    public interface CancelBtnClickListener {
        void cancelClick();
    }
}
