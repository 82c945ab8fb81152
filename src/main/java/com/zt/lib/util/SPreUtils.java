/*
 * Typed wrapper over one private SharedPreferences file: setParam saves a value with the put
 * method matching its runtime type, and getParam reads it back steered by the type of the default.
 * putValue and getValue also work on a caller's own editor or preferences, so the same type rules
 * hold there. Saving null removes the key.
 */
package com.zt.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences 工具类：按默认值的类型读取，按值的类型保存
 */
public class SPreUtils {

    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "zt_lib_share_data";

    private static SharedPreferences getSp(Context context) {
        // Same file name and private mode whatever context is passed.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，值为 null 时删除该 key
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        putValue(editor, key, object);
        // apply updates memory at once and writes to disk in the background, so a following
        // getParam already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据；defaultObject 可为 null(此时返回保存的原值或 null)
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return getValue(getSp(context), key, defaultObject);
    }

    /**
     * 按值的类型写入 editor(应用自己的 SPreUtils 也用它)
     */
    @SuppressWarnings("unchecked")
    public static void putValue(SharedPreferences.Editor editor, String key, Object object) {
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            // Unchecked: the set's elements are assumed to be String.
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Other types, e.g. a Double, are saved as their toString text and so read back as
            // String.
            editor.putString(key, object.toString());
        }
    }

    /**
     * 按默认值的类型读取(应用自己的 SPreUtils 也用它)
     */
    public static Object getValue(SharedPreferences sp, String key, Object defaultObject) {
        // Reading through getAll sees a stored value of any type, where a typed getter would throw
        // ClassCastException on a mismatch.
        Object value = sp.getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        // On a type mismatch a String default gets the value as text, e.g. stored 5 with default
        // "0" returns "5"; any other default is returned unchanged; a null default returns the raw
        // stored value.
        if (defaultObject != null && !defaultObject.getClass().isInstance(value)) {
            if (defaultObject instanceof String) {
                return String.valueOf(value);
            }
            return defaultObject;
        }
        return value;
    }
}
