/*
 * Holds one int type for a login event; this class does not define what its values mean.
 */
package com.valdavia.users.event;

/**
 * 登录成功
 */
public class LoginEvent {

    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
