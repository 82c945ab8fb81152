/*
 * Builds and sends HTTP calls through one shared OkHttpClient: JSON posts, multipart file uploads
 * and plain GETs. The JSON posts and the upload each start from a fresh map of auth fields from
 * authParams, and caller parameters are merged over that map. For JSON posts the merged map goes
 * into an envelope bean, fastjson serializes it, and jsonPost builds the request. Async JSON posts
 * are enqueued through parseFailSafe, which turns a fastjson parse error thrown inside the
 * caller's onResponse into an onFailure call. The Handler overload sits on top of the string-map
 * doPost and reports its outcome as Handler messages.
 */
package com.valdavia.users.net;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.valdavia.users.beans.JsonRequestBean;
import com.valdavia.users.beans.JsonRequestObjectBean;
import com.zt.lib.application.BuglyApplication;
import com.zt.lib.http.ApiRequest;
import com.zt.lib.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口请求：请求体为 JSON 信封 {modular, param{...}, requestname, version}(fastjson 序列化)，
 * param 中自动加入与 ApiRequest 相同的鉴权字段 authKey/dtype/userKey/uuid/timeStamp/secretKey。
 * 回调在 OkHttp 的工作线程中执行(不切换线程)。
 */
public final class OkHttpUtils {

    /**
     * Content type of every body built by jsonPost; the charset tells the server the JSON text is
     * UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Seconds, set separately for connect, read and write, so each phase has its own 20 s limit
     * and a whole call can last longer than 20 s.
     */
    private static final long TIME_OUT = 20L;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile OkHttpUtils instance;
    /**
     * One client for all calls, so its connection pool and dispatcher threads are shared between
     * requests.
     */
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from building two clients.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 异步 POST，参数值为字符串
     */
    public void doPost(String url, String modular, String requestName, Map<String, String> params, Callback callback) {
        JsonRequestBean bean = new JsonRequestBean(modular, requestName);
        // Auth fields are copied in first and caller params after, so a caller key with an auth
        // field's name, such as timeStamp, replaces the generated value.
        Map<String, String> param = new HashMap<>();
        for (Map.Entry<String, Object> entry : authParams().entrySet()) {
            // String.valueOf turns each auth value into text, because this bean's param holds only
            // strings.
            param.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (params != null) {
            param.putAll(params);
        }
        bean.setParam(param);
        client.newCall(jsonPost(url, JSON.toJSONString(bean))).enqueue(parseFailSafe(callback));
    }

    /**
     * 应答不是 JSON 时解析抛出的异常按请求失败回调，不在网络线程上抛出
     */
    private static Callback parseFailSafe(final Callback callback) {
        // Only fastjson's JSONException is caught; an IOException thrown by the wrapped callback,
        // for example while reading the body, still goes back to OkHttp.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } catch (JSONException e) {
                    // Wrapping keeps the parse error as the cause, so the caller's onFailure
                    // handles network and parse failures as one IOException type.
                    callback.onFailure(call, new IOException(e));
                }
            }
        };
    }

    /**
     * 异步 POST，应答按 type 解析后作为 what = success 的消息(obj 为结果)发给 handler；失败或空应答发空消息 fail
     */
    public void doPost(String url, String modular, String requestName, Map<String, String> params,
                       final Handler handler, final int success, final int fail, final Class<?> type) {
        // These callbacks run on an OkHttp thread and only post messages, so the result code runs
        // on the thread of the Handler's Looper.
        doPost(url, modular, requestName, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is treated like an empty body: the caller gets the fail message
                // and the body is not read.
                String rv = response.isSuccessful() ? response.body().string() : null;
                if (TextUtils.isEmpty(rv)) {
                    handler.sendEmptyMessage(fail);
                } else {
                    // If the text is not valid JSON for type, parseObject throws JSONException,
                    // which parseFailSafe turns into onFailure and so into a fail message.
                    handler.obtainMessage(success, JSON.parseObject(rv, type)).sendToTarget();
                }
            }
        });
    }

    /**
     * 异步 POST，参数值可为任意对象(数字、列表等)
     */
    public void doPostWithObject(String url, String modular, String requestName, Map<String, Object> params, Callback callback) {
        // Same envelope as doPost, but values keep their types, so fastjson writes numbers and
        // lists as JSON values instead of strings.
        client.newCall(objectRequest(url, modular, requestName, params)).enqueue(parseFailSafe(callback));
    }

    /**
     * 同步 POST(在调用线程执行)，调用者负责关闭响应体
     */
    public Response doPostExcute(String url, String modular, String requestName, Map<String, Object> params) throws IOException {
        // execute blocks the calling thread until the response arrives, so this must not run on
        // Android's main thread, where network access is rejected.
        return client.newCall(objectRequest(url, modular, requestName, params)).execute();
    }

    /**
     * 异步上传文件(multipart，字段名 "file")，响应体为文件的访问地址
     */
    public void doFile(String url, String filePath, Callback callback) {
        File file = new File(filePath);
        // guessMediaType picks the part's content type from the file name's extension; OkHttp
        // reads the file only when it writes the body, so the file must still exist then.
        RequestBody fileBody = RequestBody.create(guessMediaType(file.getName()), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Auth fields go as plain form parts ahead of the file part, because a multipart body has
        // no JSON envelope to carry them.
        for (Map.Entry<String, Object> entry : authParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.addFormDataPart("file", file.getName(), fileBody);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 异步 GET(下载)
     */
    public void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * authParams returns a new map on each call, so merging caller params into it with putAll
     * affects only this request, and caller keys override auth keys with the same name.
     */
    private Request objectRequest(String url, String modular, String requestName, Map<String, Object> params) {
        JsonRequestObjectBean bean = new JsonRequestObjectBean(modular, requestName);
        Map<String, Object> param = authParams();
        if (params != null) {
            param.putAll(params);
        }
        bean.setParam(param);
        return jsonPost(url, JSON.toJSONString(bean));
    }

    private Request jsonPost(String url, String json) {
        // Logs the URL and the full JSON body at debug level before every JSON post.
        LogUtils.d("request " + url + "\n" + json);
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json))
                .build();
    }

    /**
     * 与 com.zt.lib.http.ApiRequest.Builder 相同的鉴权字段
     */
    private static Map<String, Object> authParams() {
        Map<String, Object> param = new HashMap<>();
        // Epoch milliseconds as plain decimal digits; the same timeStamp and uuid strings go into
        // the map and into getSecretKey, so the map carries the exact inputs the secret key is
        // computed from.
        String timeStamp = String.format(Locale.CHINA, "%d", System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        param.put("authKey", "0");
        param.put("dtype", "5");
        // userKey falls back to "0" when there is no application context or the stored key is
        // empty.
        String userKey = null;
        if (BuglyApplication.getContext() != null) {
            userKey = BuglyApplication.getContext().getUserInfoManager().getUserKey();
        }
        param.put("userKey", TextUtils.isEmpty(userKey) ? "0" : userKey);
        param.put("uuid", uuid);
        param.put("timeStamp", timeStamp);
        // Without an application context, secretKey is sent as an empty string and getSecretKey is
        // not called.
        param.put("secretKey", BuglyApplication.getContext() != null
                ? ApiRequest.Builder.getSecretKey(timeStamp, uuid) : "");
        return param;
    }

    private static MediaType guessMediaType(String name) {
        // Lower-cases with Locale.US so that locale-specific case rules cannot change the
        // extension; "PHOTO.JPG" and "a.jpeg" both give image/jpeg, and any other name, including
        // one with no extension, gives application/octet-stream.
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else if (lower.endsWith(".gif")) {
            return MediaType.parse("image/gif");
        } else if (lower.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        return MediaType.parse("application/octet-stream");
    }
}
