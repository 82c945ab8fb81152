/*
 * Payment signing reply: the status comes from ResultBean, followed by a payload carrying a sign
 * string plus partner id, prepay id, nonce, timestamp and package values. This class only stores
 * them, and the caller decides which fields a given payment path reads.
 */
package com.valdavia.users.beans;

/**
 * 支付签名（支付宝 sign / 微信 PayReq 参数）
 */
public class SignResult extends com.valdavia.users.beans.ResultBean {

    /**
     * Plain ResultBean inside this class means the nested payload type; the base class is written
     * with its full package name in the header.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String sign;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Kept as text, so no number conversion alters the timestamp's digits.
         */
        private String timeStamp;
        /**
         * Named wxPackage rather than package, because package is a Java keyword and cannot be
         * used as a field name.
         */
        private String wxPackage;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getWxPackage() {
            return wxPackage;
        }

        public void setWxPackage(String wxPackage) {
            this.wxPackage = wxPackage;
        }
    }
}
