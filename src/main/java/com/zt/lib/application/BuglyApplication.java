/*
 * Application base that forwards lifecycle calls, by reflection, to a delegate whose class name
 * the subclass passes to the constructor. The delegate is built in onCreate through a public
 * constructor taking an Application, then receives onCreate, onTerminate, onLowMemory and
 * onConfigurationChanged where it declares them publicly. Calls it does not declare are skipped.
 * Subclasses also supply a secret, a debug flag and a user info manager.
 */
package com.zt.lib.application;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.zt.lib.db.BaseUserInfoManager;

import java.lang.reflect.Method;

/**
 * 热更新/崩溃上报的Application外壳：真正的初始化逻辑在构造参数指定的代理类中
 * (代理类需有 public 构造方法 (Application)，以及无参的 onCreate())
 */
public abstract class BuglyApplication extends BaseApplicatin {

    private static final String TAG = "BuglyApplication";

    /**
     * A separate static of the subclass type; the static getContext below hides
     * BaseApplicatin.getContext rather than overriding it.
     */
    private static BuglyApplication instance;

    private final String delegateClassName;
    private Object delegate;

    protected BuglyApplication(String delegateClassName) {
        super();
        this.delegateClassName = delegateClassName;
        instance = this;
    }

    public static BuglyApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The delegate only exists from here on, so configuration changes that arrive earlier are
        // not forwarded.
        delegate = createDelegate();
        invokeDelegate("onCreate", null, null);
    }

    @Override
    public void onTerminate() {
        // Teardown calls reach the delegate before super, while onConfigurationChanged runs super
        // first.
        invokeDelegate("onTerminate", null, null);
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        invokeDelegate("onLowMemory", null, null);
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invokeDelegate("onConfigurationChanged", Configuration.class, newConfig);
    }

    private Object createDelegate() {
        // With no class name there is no delegate, and every forwarded call does nothing.
        if (delegateClassName == null || delegateClassName.length() == 0) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(delegateClassName, true, getClassLoader());
            return cls.getConstructor(Application.class).newInstance(this);
        } catch (Exception e) {
            // Any failure to load the class or run its constructor is rethrown unchecked from
            // onCreate, so application start fails.
            throw new RuntimeException("create application delegate " + delegateClassName + " failed", e);
        }
    }

    private void invokeDelegate(String name, Class<?> argType, Object arg) {
        if (delegate == null) {
            return;
        }
        Method method;
        try {
            // getMethod finds only public methods, inherited ones included, with exactly the given
            // parameter types; anything else counts as absent.
            method = argType == null ? delegate.getClass().getMethod(name) : delegate.getClass().getMethod(name, argType);
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            if (argType == null) {
                method.invoke(delegate);
            } else {
                method.invoke(delegate, arg);
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the reflection wrapper: unchecked exceptions and errors from the delegate
            // are rethrown as they are, and checked ones are wrapped in RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            // Access failures, such as a public method on a non-public delegate class, are only
            // logged.
            Log.e(TAG, "invoke " + name + " failed", e);
        }
    }

    /**
     * 接口签名用的密钥
     */
    public abstract String getAppSecret();

    public abstract boolean isDebug();

    public abstract BaseUserInfoManager getUserInfoManager();
}
