/*
 * The result field stays an unparsed String, so its contents are read by whoever receives it, not
 * by this class.
 */
package com.valdavia.users.beans;

/**
 * 邀请码（result 为 JSON 文本，含 inviteCode）
 */
public class ShareResultBean extends ResultBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
