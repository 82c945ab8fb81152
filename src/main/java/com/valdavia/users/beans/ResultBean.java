/*
 * Base shape for server replies: holds the status code and description shared by every response
 * class that extends it, and each of those subclasses adds its own typed result field.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 接口返回的通用结果：{resultcode, resultdesc, result}，resultcode 为 "0" 表示成功
 */
public class ResultBean implements Serializable {

    private String resultcode;
    private String resultdesc;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
