/*
 * Holds one entry of the message list as plain string fields with getters and setters; every
 * field, the send time included, stays null until set and is kept as given, with no parsing or
 * checks.
 */
package com.valdavia.users.beans;

/**
 * 消息列表中的一条消息（活动/通知）
 */
public class MessageBean {

    /**
     * OrderHelpBean extends this class, so these six fields also carry the title, content and time
     * of order-assistant messages.
     */
    private String messageId;
    private String title;
    private String content;
    private String sendTime;
    private String picture;
    private String url;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
