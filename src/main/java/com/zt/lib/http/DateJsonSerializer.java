/*
 * Writes each Date as its epoch milliseconds, a JSON number that DateJsonDeserializer's digit
 * branch reads back.
 */
package com.zt.lib.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date 序列化为毫秒时间戳
 */
public class DateJsonSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
