/*
 * Carries one int payment result code, which is set at construction and can be replaced through
 * setCode.
 */
package com.valdavia.users.beans;

/**
 * 微信支付结果事件（EventBus），code: 0 成功 -1 失败 -2 用户取消
 */
public class WxPayEvent {

    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
