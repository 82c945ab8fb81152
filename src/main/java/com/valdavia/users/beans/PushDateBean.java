/*
 * Holds a pass-through push message as two strings, message and date; date stays text as given, so
 * any parsing happens in the caller.
 */
package com.valdavia.users.beans;

/**
 * 极光透传消息
 */
public class PushDateBean {

    private String message;
    private String date;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
