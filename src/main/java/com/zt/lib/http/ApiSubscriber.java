/*
 * Adapts an Rx stream to an ApiCallback. Subscription start calls onStar, each item is logged as
 * JSON and passed to onSuccess, and completion calls onComplete. Errors are mapped to ApiError
 * codes before reaching the callback, and onComplete is then invoked, so callers get an end signal
 * either way. With a null callback, only logging happens.
 */
package com.zt.lib.http;

import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ApiSubscriber<T> extends DisposableObserver<T> {

    private ApiCallback<T> mCallback;

    public ApiSubscriber(ApiCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onNext(T t) {
        Logger.e("---------------------------返回结果---------------------------" + "\n" + GsonUtils.toJson(t));
        if(mCallback != null){
            mCallback.onSuccess(t);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mCallback != null){
            mCallback.onStar();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(GsonUtils.toJson(e));
        if(mCallback != null){
            // Timeouts, failed connects, unknown hosts and any retrofit HttpException (a non-2xx
            // status) all map to NET_ERROR.
            if(e instanceof SocketTimeoutException
                    || e instanceof ConnectException
                    || e instanceof UnknownHostException
                    || e instanceof HttpException ){
                onError(mCallback, ApiError.NET_ERROR, ApiError.NET_ERROR_MSG);
            } else if (e instanceof MalformedJsonException){
                onError(mCallback, ApiError.MALFORMED_JSON_ERROR, ApiError.MALFORMED_JSON_ERROR_MSG);
            } else if(e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                // AUTH_FAILURE posts TOKEN_EXPIRED on the default EventBus and skips the
                // callback's onError. Other ApiException codes pass through with their message.
                if (ApiError.AUTH_FAILURE.equals(apiException.getCode())){
                    EventBus.getDefault().post(new ApiEvent(ApiEvent.TOKEN_EXPIRED));
                } else {
                    onError(mCallback, apiException.getCode(), apiException.getMsg());
                }
            } else {
                onError(mCallback, ApiError.INVALID, ApiError.INVALID_MSG);
            }
            // Rx does not call onComplete after onError, so this call gives the callback its end
            // signal on failure.
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        if(mCallback != null){
            mCallback.onComplete();
        }
    }

    private void onError(ApiCallback<T> callback, String code, String msg){
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
