/*
 * Signals a failed interface result by keeping its error code next to the description passed up as
 * the exception message.
 */
package com.valdavia.users.exception;

/**
 * 接口返回失败(resultcode 不为 "0")，getMessage() 为 resultdesc
 */
public class InterfaceFailException extends Exception {

    private final String errorCode;

    public InterfaceFailException(String errorCode, String errorDesc) {
        super(errorDesc);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
