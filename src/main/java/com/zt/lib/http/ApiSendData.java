/*
 * A sorted, String-keyed parameter map, filled through a typed Builder, that can flatten itself
 * into a signing string. serializeSign walks the keys in TreeMap order and skips empty keys and
 * null values. It writes plain values as key=value. Nested ApiSendData, and ApiSendData items of a
 * List, are inlined without their key, and ApiBaseList elements are written bare. Pieces are
 * joined with &.
 */
package com.zt.lib.http;

import java.util.List;
import java.util.TreeMap;

/**
 * Android发送请求的数据基类
 */
public final class ApiSendData extends TreeMap<String, Object> {

    private ApiSendData() {
    }

    /**
     * 序列化参数，用于加密，拼成规定的格式
     *
     * @return 序列化的字符串
     */
    String serializeSign() {
        // An empty map gives null, not an empty string.
        if (this.size() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String key : this.keySet()) {
            if (null == key || "".equals(key)) {
                continue;
            }
            Object object = this.get(key);
            if (null == object) {
                continue;
            }

            if (object instanceof ApiSendData) {
                sb.append(((ApiSendData) object).serializeSign()).append("&");

            } else if (object instanceof List) {
                List list = (List) object;
                // List items that are not ApiSendData are left out of the string.
                for (Object o : list) {
                    if (o instanceof ApiSendData) {
                        sb.append(((ApiSendData) o).serializeSign()).append("&");
                    }
                }
            } else if (object instanceof ApiBaseList){
                List list = ((ApiBaseList) object).list();
                for (Object o : list) {
                    sb.append(o).append("&");
                }
            } else {
                // Example: {b=2, a=x, c=null} yields "a=x&b=2", because a sorts first and c is
                // skipped.
                sb.append(key).append("=").append(object).append("&");
            }
        }

        String result = sb.toString();
        if (result.length() > 0) {
            // Drops the single trailing &, so "a=x&" becomes "a=x".
            result = result.substring(0, result.toCharArray().length - 1);
        }

        return result;
    }

    /**
     * build() returns the same map this Builder fills, so puts after build() still change it.
     */
    public static final class Builder {
        private final ApiSendData sendData;

        public Builder() {
            sendData = new ApiSendData();
        }

        public Builder put(String key, Integer value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, Short value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, Long value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, Boolean value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, Float value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, Double value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, String value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, ApiSendData value){
            sendData.put(key, value);
            return this;
        }
        public Builder put(String key, List<ApiSendData> value){
            sendData.put(key, value);
            return this;
        }
        /**
         * Stores the key with a null value, which serializeSign skips.
         */
        public Builder put(String key){
            sendData.put(key, null);
            return this;
        }
        public ApiSendData build() {
            return sendData;
        }
    }

}
