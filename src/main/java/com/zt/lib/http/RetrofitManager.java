/*
 * Keeps one Retrofit instance per host string and creates typed service proxies from it. get()
 * looks up the host in a static map and builds a manager on first use, so later calls with the
 * same string reuse its client and Gson. Responses pass through ApiGsonConverterFactory, and calls
 * return RxJava2 types.
 */
package com.zt.lib.http;

import android.support.v4.util.ArrayMap;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zt.lib.application.BuglyApplication;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    private static final ArrayMap<String, RetrofitManager> retrofitManagers = new ArrayMap<>();
    private static final long DEFAULT_TIMEOUT = 15L;

    private final Retrofit retrofit;

    public static RetrofitManager get(String host){
        RetrofitManager retrofitManager = retrofitManagers.get(host);
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(host);
            retrofitManagers.put(host, retrofitManager);
        }
        return retrofitManager;
    }

    private RetrofitManager(String host) {
        retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(host + "/")
                .addConverterFactory(ApiGsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateJsonSerializer())
                .registerTypeAdapter(Date.class, new DateJsonDeserializer());
        return gsonBuilder.create();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Request logging and the Stetho network interceptor are added only when the application
        // context reports debug.
        if (BuglyApplication.getContext().isDebug()) {
            builder.addInterceptor(new LoggingInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // With retries off and 15-second connect, write and read limits, a stalled call fails with
        // SocketTimeoutException, which ApiSubscriber maps to NET_ERROR.
        builder.retryOnConnectionFailure(false)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

}
