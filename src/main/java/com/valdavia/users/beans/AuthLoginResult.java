/*
 * Holds the userKey returned by a third-party login; it is null until set.
 */
package com.valdavia.users.beans;

/**
 * 第三方登录结果
 */
public class AuthLoginResult {

    private String userKey;

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
