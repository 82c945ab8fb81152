/*
 * Exposes a response code, description and a Result of orderId and orderCode as public fields
 * without accessors.
 */
package com.valdavia.users.beans;

public class DiscountCheckNewOrderBean {

    public Result result;
    public String resultcode;
    public String resultdesc;

    public static class Result {
        public String orderId;
        public String orderCode;
    }
}
