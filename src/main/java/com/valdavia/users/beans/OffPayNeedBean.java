/*
 * Exposes a response code, description and a Result of discount terms (type, content, detail,
 * times, limit and rule) as public strings without accessors.
 */
package com.valdavia.users.beans;

/**
 * 当面付所需结果参数
 */
public class OffPayNeedBean {

    public Result result;
    public String resultcode;
    public String resultdesc;

    public static class Result {
        public String discountType;
        public String discountContent;
        public String discountDetail;
        public String useTime;
        public String discountLimit;
        public String validTime;
        public String rule;
    }
}
