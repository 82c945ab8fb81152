/*
 * Holds a user's profile as a response payload. The outer class adds a result field.
 * ResultInfoBean carries the account, a ztAccount field, the name, avatar, sex, birthday, and the
 * WeChat and QQ identifiers, all as strings.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 用户资料
 */
public class UserInfoResultBean extends ResultBean {

    private ResultInfoBean result;

    public ResultInfoBean getResult() {
        return result;
    }

    public void setResult(ResultInfoBean result) {
        this.result = result;
    }

    /**
     * ResultInfoBean implements Serializable while the outer bean does not, so the profile alone
     * can be written with Java serialization; it declares no serialVersionUID, so the JVM computes
     * one from the class shape.
     */
    public static class ResultInfoBean implements Serializable {

        private String account;         //手机号
        private String ztAccount;
        private String name;
        private String headPortrait;
        /**
         * sex is a string code, not an int.
         */
        private String sex;             //1 男 2 女
        private String birthday;
        private String wechatId;
        private String qqId;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getZtAccount() {
            return ztAccount;
        }

        public void setZtAccount(String ztAccount) {
            this.ztAccount = ztAccount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getQqId() {
            return qqId;
        }

        public void setQqId(String qqId) {
            this.qqId = qqId;
        }
    }
}
