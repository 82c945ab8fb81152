/*
 * Reads the maximum input length an EditText allows from its input filters.
 */
package com.zt.lib.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 库内通用工具
 */
public class Tools {

    /**
     * EditText 设置的最大输入长度(maxLength / LengthFilter)，没有限制时返回 Integer.MAX_VALUE
     */
    public static int getMaxLength(EditText editText) {
        if (editText == null) {
            // A null view counts as unlimited.
            return Integer.MAX_VALUE;
        }
        InputFilter[] filters = editText.getFilters();
        if (filters != null) {
            for (InputFilter filter : filters) {
                // The first LengthFilter found wins; any other filters are skipped.
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}
