/*
 * Parses numeric strings leniently to BigDecimal and returns rounded results as plain strings
 * without exponent notation.
 */
package com.valdavia.users.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额等字符串数值的精确运算，结果为字符串
 */
public class DecimalUtil {

    private DecimalUtil() {
    }

    private static BigDecimal toDecimal(String value) {
        // Null, empty or unparsable input counts as zero, and whitespace is trimmed first, so "
        // 12.50 " parses as 12.50 and "abc" as 0.
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * v1 * v2，四舍五入保留 scale 位小数
     */
    public static String multiplyWithScale(String v1, String v2, int scale) {
        // Example: "19.99" times "3" at scale 2 gives "59.97".
        return toDecimal(v1).multiply(toDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v1 / v2，按 roundingMode 保留 scale 位小数
     */
    public static String divideWithRoundingModeAndScale(String v1, String v2, RoundingMode roundingMode, int scale) {
        BigDecimal divisor = toDecimal(v2);
        if (divisor.signum() == 0) {
            // A zero or unparsable divisor returns zero at the requested scale, for example "0.00"
            // when scale is 2, and does not throw.
            return BigDecimal.ZERO.setScale(scale).toPlainString();
        }
        return toDecimal(v1).divide(divisor, scale, roundingMode).toPlainString();
    }
}
