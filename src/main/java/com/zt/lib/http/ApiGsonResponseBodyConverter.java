/*
 * Turns a response body into T by reading it as a JSON tree, checking a resultcode envelope, and
 * handing the unwrapped result to the type adapter. A JSON object must carry resultcode. A code
 * other than ApiError.SUCCESS becomes an ApiException with resultdesc as the message, and a
 * missing code becomes an INVALID ApiException. Non-object bodies such as arrays reach the adapter
 * unchanged, and the body is closed on every path, including throws.
 */
package com.zt.lib.http;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.zt.lib.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ApiGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final TypeAdapter<JsonElement> elementTypeAdapter;

    /**
     * elementTypeAdapter parses the raw body into a generic JsonElement, so the envelope can be
     * checked before T is built.
     */
    ApiGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        elementTypeAdapter = this.gson.getAdapter(JsonElement.class);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            JsonElement jsonElement = elementTypeAdapter.read(jsonReader);
            //判断数据是否正确
            if(jsonElement.isJsonObject() ){
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                LogUtils.d("---------------------------返回全部结果---------------------------" + "\n" + jsonObject.toString());
                if(jsonObject.has("resultcode")) {
                    String code = jsonObject.get("resultcode").getAsString();
                    String msg = "";
                    if (jsonObject.has("resultdesc")) {
                        msg = jsonObject.get("resultdesc").getAsString();
                    }
                    if (!ApiError.SUCCESS.equals(code)){
                        //如果错误代码不为SUCCESS，则查询失败
                        throw new ApiException(code, msg);
                    }
                    // Example: {"resultcode":"0","result":{"id":1}} gives the adapter {"id":1}. If
                    // result is absent, the whole envelope is passed on.
                    jsonElement = convert(jsonObject, jsonElement, "result");
                } else {
                    //未能获取data
                    throw new ApiException(ApiError.INVALID, ApiError.INVALID_MSG);
                }
            }
            return adapter.fromJsonTree(jsonElement);
        } finally {
            value.close();
        }
    }

    /**
     * Walks the given member names in order and keeps the last one present. A present JSON null
     * returns an empty object instead, so the adapter gets {} rather than null.
     */
    private JsonElement convert(@Nullable JsonObject jsonObject, @Nullable JsonElement jsonElement, @Nullable String... elements) throws IOException{
        JsonElement temp = jsonElement;
        if (adapter != null){
            for(String element : elements){
                if (jsonObject.has(element)){
                    temp = jsonObject.get(element);
                    if (temp.isJsonNull()){
                        return elementTypeAdapter.fromJson(new JsonObject().toString());
                    }
                }
            }
            return temp;
        }
        return null;
    }

}
