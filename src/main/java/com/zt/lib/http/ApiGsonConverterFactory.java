/*
 * Retrofit converter factory that serializes request bodies to UTF-8 JSON with one shared Gson and
 * hands response bodies to ApiGsonResponseBodyConverter. Both directions fetch the Gson
 * TypeAdapter for the declared type, so any adapters registered on the supplied Gson, such as the
 * Date ones, apply. Request JSON is written into an in-memory buffer, logged through LogUtils,
 * then wrapped as the request body.
 */
package com.zt.lib.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.zt.lib.util.LogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器：请求体按 JSON 序列化，响应体交给 ApiGsonResponseBodyConverter 校验 resultcode 并取出 result
 */
public final class ApiGsonConverterFactory extends Converter.Factory {

    /**
     * Every request body gets this JSON content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    private ApiGsonConverterFactory(Gson gson) {
        // A missing Gson fails at construction rather than at the first call.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static ApiGsonConverterFactory create(Gson gson) {
        return new ApiGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up per declared return type; Gson caches adapters, so repeated lookups are cheap.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    private static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        @SuppressWarnings("unchecked")
        GsonRequestBodyConverter(Gson gson, TypeAdapter<?> adapter) {
            this.gson = gson;
            // Unchecked: the adapter was fetched for this same type, so T matches at runtime.
            this.adapter = (TypeAdapter<T>) adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter; without it buffered characters would not
            // reach the buffer and the body could come out empty or cut short.
            jsonWriter.close();
            // Logs from a clone, because readUtf8 consumes the bytes it reads and the body still
            // needs them.
            LogUtils.d("---------------------------请求参数---------------------------\n" + buffer.clone().readUtf8());
            // Reading the byte string drains the buffer into an immutable copy used as the body.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
