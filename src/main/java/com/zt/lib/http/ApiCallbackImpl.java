/*
 * No-op ApiCallback, so callers can subclass it and override only the events they need.
 */
package com.zt.lib.http;

public class ApiCallbackImpl<T> implements ApiCallback<T> {

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onStar() {

    }

    @Override
    public void onComplete() {

    }
}
