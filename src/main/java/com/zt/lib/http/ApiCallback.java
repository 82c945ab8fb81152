/*
 * Callbacks driven by ApiSubscriber: onStar at subscription, then results, errors and completion.
 */
package com.zt.lib.http;

public interface ApiCallback<T> {

    void onSuccess(T t);

    void onError(String code, String msg);

    void onStar();

    void onComplete();
}
