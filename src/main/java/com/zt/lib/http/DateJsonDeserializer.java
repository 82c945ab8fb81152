/*
 * Gson deserializer that turns a JSON value into a Date. Null, JSON null and empty strings give
 * null; a digit string or JSON number is read as epoch milliseconds; anything else is tried
 * against each pattern in turn in the default time zone, and a JsonParseException is thrown if
 * none fits.
 */
package com.zt.lib.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date 反序列化：支持毫秒时间戳和 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" 字符串
 */
public class DateJsonDeserializer implements JsonDeserializer<Date> {

    /**
     * Longest first: SimpleDateFormat.parse stops after the text it can match, so trying the
     * date-only pattern first would silently drop the time part of a full timestamp.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String value = json.getAsString();
        if (value.length() == 0) {
            return null;
        }
        // Numbers come through getAsString as digits, so 0 maps to the epoch start; a digit run
        // beyond the long range makes parseLong throw NumberFormatException.
        if (value.matches("-?\\d+")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : PATTERNS) {
            try {
                // A fresh formatter per attempt, as SimpleDateFormat keeps mutable state; a
                // pattern that fails falls through to the next one.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException ignored) {
            }
        }
        throw new JsonParseException("Unparseable date: " + value);
    }
}
