/*
 * Parses an HTML string into styled text, choosing the Html.fromHtml overload that the device's
 * API level offers.
 */
package com.zt.lib.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * html 文本转换
 */
public class HtmlUtils {

    @SuppressWarnings("deprecation")
    public static Spanned toHtml(String html) {
        if (html == null) {
            // Null becomes empty, so fromHtml always receives a string.
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
