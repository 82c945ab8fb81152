/*
 * Gives each third-party login way a fixed integer code, read back with getWay.
 */
package com.valdavia.users.beans;

/**
 * 第三方登录方式
 */
public enum AuthLogin {

    WECHAT(1),
    QQ(2);

    private final int way;

    AuthLogin(int way) {
        this.way = way;
    }

    public int getWay() {
        return way;
    }
}
