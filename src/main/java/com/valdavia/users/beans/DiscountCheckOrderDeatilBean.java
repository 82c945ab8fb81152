/*
 * Exposes a response code, description and a Result of order detail fields as public fields
 * without accessors. Every amount, price and time in Result is held as a string, so any arithmetic
 * on them needs parsing first.
 */
package com.valdavia.users.beans;

public class DiscountCheckOrderDeatilBean {

    public Result result;
    public String resultcode;
    public String resultdesc;

    public static class Result {
        public String orderCode;
        public String shopName;
        public String discountType;
        public String discountContent;
        public String discountAmount;
        public String payAmount;
        public String originalPrice;
        public String discountLimit;
        public String noDisAmount;
        public String payTime;
        public String goodsName;
    }
}
