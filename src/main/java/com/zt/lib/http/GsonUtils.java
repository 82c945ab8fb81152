/*
 * Gson helpers that avoid throwing: toJson handles null and Throwables itself and falls back to
 * toString if Gson fails, and fromJsons returns null rather than throwing for empty, non-array or
 * unparseable input.
 */
package com.zt.lib.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtils {

    /**
     * Default Gson with no registered adapters, used when no other instance is given.
     */
    private static final Gson GSON = new Gson();

    /**
     * 对象转 json；异常对象只输出类名和信息
     */
    public static String toJson(Object object) {
        if (object == null) {
            // Null becomes the JSON literal null.
            return "null";
        }
        if (object instanceof Throwable) {
            // Throwables are reduced to class name and message, so stack traces and causes are not
            // serialized by reflection.
            Throwable t = (Throwable) object;
            JsonObject json = new JsonObject();
            json.addProperty("exception", t.getClass().getName());
            json.addProperty("message", t.getMessage());
            return json.toString();
        }
        try {
            return GSON.toJson(object);
        } catch (RuntimeException e) {
            return String.valueOf(object);
        }
    }

    /**
     * json 数组转 List；gson 为 null 时使用默认 Gson。解析失败返回 null
     */
    public static <T> List<T> fromJsons(String json, Class<T> cls, Gson gson) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // A caller's Gson brings its own adapters, e.g. the Date ones.
        Gson g = gson == null ? GSON : gson;
        try {
            JsonElement element = new JsonParser().parse(json);
            // A JSON object or primitive yields null, not a one-item list.
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<T> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                // Each element is converted on its own, so a JSON null element becomes a null
                // entry.
                list.add(g.fromJson(item, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
