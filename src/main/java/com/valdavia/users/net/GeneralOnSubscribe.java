/*
 * Wraps one POST request as an RxJava Observable source. On subscription it calls OkHttpUtils with
 * the url, modular, requestName and params given at construction. It parses the body into a
 * GeneralResultBean<T> and emits that bean only when its result code is "0". A non-"0" code
 * becomes an InterfaceFailException carrying the code and description, and a null parse becomes a
 * NullPointerException. An HTTP status outside 200–299 becomes an IOException thrown from
 * subscribe, which RxJava's create delivers as onError.
 */
package com.valdavia.users.net;

import android.support.annotation.NonNull;

import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.exception.InterfaceFailException;
import com.valdavia.users.tools.JsonUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    @NonNull
    private String url;
    @NonNull
    private String modular;
    @NonNull
    private String requestName;
    @NonNull
    private Map<String, Object> params;
    /**
     * Class token handed to JsonUtils so the payload can be typed as T despite erasure.
     */
    @NonNull
    private Class<T> resultType;

    public GeneralOnSubscribe(@NonNull String url, @NonNull String modular, @NonNull String requestName, @NonNull Map<String, Object> params, @NonNull Class<T> resultType) {
        this.url = url;
        this.modular = modular;
        this.requestName = requestName;
        this.params = params;
        this.resultType = resultType;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> e) throws Exception {
        // The Response is returned directly, so the request runs on whichever thread subscribes.
        Response response = OkHttpUtils.getInstance().doPostExcute(url, modular, requestName, params);
        if (response.isSuccessful()) {
            ResponseBody body = null;
            try {
                body = response.body();
                // Reads the whole body into memory, and a body can be read this way only once.
                String result = body.string();
                GeneralResultBean<T> tResultBean = JsonUtils.parseGeneralResult(result, resultType);
                if (tResultBean != null) {
                    // Putting the constant first means a null result code goes to the error branch
                    // instead of throwing NullPointerException.
                    if ("0".equals(tResultBean.getResultcode())) {
                        e.onNext(tResultBean);
                        e.onComplete();
                    } else {
                        e.onError(new InterfaceFailException(tResultBean.getResultcode(), tResultBean.getResultdesc()));
                    }
                } else {
                    e.onError(new NullPointerException());
                }
            } finally {
                // Runs on every path, including parse exceptions, so the body is always closed
                // once obtained.
                if (body != null) {
                    body.close();
                }
            }
        } else {
            throw new IOException();
        }
    }
}
