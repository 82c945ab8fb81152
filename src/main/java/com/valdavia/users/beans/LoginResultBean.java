/*
 * Wraps the userKey returned by a password login in a nested result object on top of the shared
 * ResultBean, read as getResult().getUserKey().
 */
package com.valdavia.users.beans;

/**
 * 账号密码登录结果
 */
public class LoginResultBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String userKey;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }
    }
}
