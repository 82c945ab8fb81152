/*
 * OkHttp interceptor that logs each call's method, URL and text request body before sending it,
 * and its status, URL, elapsed time and up to 1 MiB of text response body after it returns. The
 * response is passed on unchanged, so later readers still get the full body.
 */
package com.zt.lib.http;

import com.zt.lib.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印请求和响应的日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // The body is written into a scratch buffer only for the log line; the request itself
            // is sent unchanged.
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        LogUtils.d(sb.toString());

        // Timing covers only the rest of the chain, not building the request log.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        ResponseBody body = response.body();
        String text = "";
        if (body != null && isText(body.contentType())) {
            // peekBody copies at most 1 MiB without consuming the body; a larger body appears
            // truncated in the log.
            text = response.peekBody(1024L * 1024L).string();
        }
        LogUtils.d("<-- " + response.code() + ' ' + request.url() + " (" + tookMs + "ms)\n" + text);
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            // A body without a content type counts as text and is logged.
            return true;
        }
        String subtype = mediaType.subtype();
        // E.g. application/json and text/html pass, image/png does not.
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
