/*
 * Holds a static reference to the application object, set in the constructor, attachBaseContext
 * and onCreate, so getContext can be called anywhere in the process once the application has been
 * constructed.
 */
package com.zt.lib.application;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，持有全局Context
 */
public class BaseApplicatin extends Application {

    private static BaseApplicatin instance;

    public BaseApplicatin() {
        // Set this early so the reference exists even before a base context is attached;
        // attachBaseContext and onCreate set it again.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
