/*
 * Does double arithmetic through BigDecimal so that decimal values round-trip the way they print.
 */
package com.valdavia.users.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算
 */
public class Arith {

    private Arith() {
    }

    /**
     * 精确乘法
     */
    public static double mul(double v1, double v2) {
        // Double.toString keeps the short decimal form, so mul(0.1, 3) gives 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除法，结果四舍五入保留 scale 位小数
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, div(10, 3, 2) returns 3.33; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
