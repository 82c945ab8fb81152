/*
 * Carries a response's error code and message as an IOException, so it can be thrown from
 * converter and interceptor code whose signatures only allow IOException.
 */
package com.zt.lib.http;

import java.io.IOException;

/**
 * 接口返回的业务错误(resultcode 不为 "0")
 */
public class ApiException extends IOException {

    private final String code;
    private final String msg;

    public ApiException(String code, String msg) {
        // The message joins both parts, e.g. code "1" and msg "x" give "1:x".
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
