/*
 * Base activity for MVP screens: onCreate reads the launch extras, inflates the layout, binds
 * views, builds a presenter and attaches this activity to it as the view, then hands control to
 * the subclass hooks, and onDestroy undoes each of these steps. Subclasses supply the layout, the
 * presenter and the hook bodies, and must themselves implement V, because the activity is cast to
 * V when the presenter is attached. Clicks routed to this activity as listener all land in
 * widgetClick.
 */
package com.zt.lib.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zt.lib.base.MvpPresenter;
import com.zt.lib.base.MvpView;
import com.zt.lib.dialog.DialogUtil;

/**
 * MVP 的 Activity 基类：onCreate 中依次 initParms → setContentView(getLayout()) → ButterKnife 绑定 →
 * 创建并绑定 Presenter → initView → doBusiness
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Null when createPresenter returns null; it is then neither attached nor detached, so
     * subclass code has to check it before use.
     */
    protected P mPresenter;
    private Unbinder unbinder;
    private DialogUtil dialogUtil;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Subclasses never receive null: with no extras an empty Bundle is passed, so initParms
        // can read from it directly.
        initParms(bundle != null ? bundle : new Bundle());
        setContentView(getLayout());
        // The root of the inflated layout, taken from the content frame after setContentView; this
        // is the view initView receives.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // content.
        unbinder = ButterKnife.bind(this);
        dialogUtil = new DialogUtil(this);
        // The presenter is attached before initView and doBusiness run, so both can already call
        // it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unchecked cast: a subclass that does not implement V fails here with
            // ClassCastException.
            mPresenter.attachView((V) this);
        }
        initView(view);
        doBusiness(this);
    }

    /**
     * May return null for screens without a presenter.
     */
    protected abstract P createPresenter();

    /**
     * 初始化参数(intent 的 extras，没有时为空 Bundle)
     */
    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    /**
     * Handlers returned here have their queues cleared in onDestroy; the default null means there
     * are none.
     */
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 白色状态栏 + 深色图标(6.0 以下为深色状态栏)
     */
    public void setSheetStatusBar() {
        // Below Lollipop the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // The translucent flag must be cleared and bar-background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Light status bar icons only exist from Marshmallow, so older versions get a dark bar
            // to keep the light icons readable.
            window.setStatusBarColor(Color.parseColor("#333333"));
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showDialogLoading() {
        // No dialog is shown on an activity that is finishing, since its window is going away.
        if (dialogUtil != null && !isFinishing()) {
            dialogUtil.showLoading();
        }
    }

    public void hideDialogLoading() {
        if (dialogUtil != null) {
            dialogUtil.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown detaches the presenter first, then clears handler queues, the dialog and the
        // view bindings, and calls super last.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        Handler[] handlers = getHandlers();
        if (handlers != null) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    // A null token removes every pending callback and message, so nothing posted
                    // earlier runs against the destroyed activity.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
        if (dialogUtil != null) {
            dialogUtil.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
