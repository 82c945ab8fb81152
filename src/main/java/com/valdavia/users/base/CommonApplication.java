/*
 * Sets up process-wide services when the app starts and tracks live activities. onCreate first
 * registers lifecycle callbacks that add each created activity to a locked list and drop it on
 * destruction. It then installs a debug-only log adapter, starts push and stores a device number,
 * and finally builds the shared location client. finishSingleActivityByClass works from a snapshot
 * of that list, and the static instance is set by both the constructor and onCreate.
 */
package com.valdavia.users.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.valdavia.users.BuildConfig;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.tools.Tools;
import com.zt.lib.db.BaseUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用初始化的代理类：由 UserBuglyApplication(BuglyApplication) 按类名创建，并在 Application.onCreate 中调用 onCreate()。
 * 同时记录存活的 Activity(BaseActivity 的 application 字段即此实例)。
 */
public class CommonApplication {

    /**
     * 定位客户端(LocationUtils 使用)
     */
    public static AMapLocationClient mLocationClient;

    /**
     * Null until a CommonApplication is constructed; afterwards it holds the most recently
     * constructed or created one.
     */
    private static CommonApplication instance;

    private final Application application;
    /**
     * Guarded by synchronizing on the list itself; only activities created after onCreate
     * registers the callbacks ever get in.
     */
    private final List<Activity> activities = new ArrayList<>();

    public CommonApplication(Application application) {
        this.application = application;
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }

    public void onCreate() {
        instance = this;
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        initLogger();
        initJPush();
        // The static client stays null until this line runs, so it cannot be used before onCreate.
        mLocationClient = new AMapLocationClient(application.getApplicationContext());
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        List<Activity> copy;
        synchronized (activities) {
            // Copied under the lock and iterated outside it, so finish calls and lifecycle
            // callbacks cannot change the list mid-loop.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            // Exact class match, so an instance of a subclass of cls keeps running; activities
            // already finishing are skipped rather than finished twice.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    private void initLogger() {
        // Clearing first keeps a repeated onCreate from stacking adapters, which would print each
        // log more than once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Release builds return false here, so every Logger call is dropped.
                return BuildConfig.DEBUG;
            }
        });
    }

    /**
     * 极光推送：初始化，保存设备号(device_no，登录时上传)，已登录时设置别名为 userKey
     */
    private void initJPush() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(application);
        String registrationId = JPushInterface.getRegistrationID(application);
        // A null or empty registration ID falls back to the device ID, so device_no is still
        // filled.
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = Tools.getDeviceId(application);
        }
        SPreUtils.setParam(application, "device_no", registrationId);
        if (BaseUserInfoManager.getInstance().isLogin()) {
            JPushInterface.setAlias(application, 1, BaseUserInfoManager.getInstance().getUserKey());
        }
    }
}
