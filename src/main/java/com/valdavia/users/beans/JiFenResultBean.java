/*
 * Carries a single loginUrl string inside a nested result object on top of the shared ResultBean.
 * The URL is stored as given, with no checks.
 */
package com.valdavia.users.beans;

/**
 * 积分商城登录地址
 */
public class JiFenResultBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String loginUrl;

        public String getLoginUrl() {
            return loginUrl;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }
    }
}
