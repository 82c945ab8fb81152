/*
 * Answers whether an account exists: the result wraps a single int isExist, which defaults to 0
 * when the field is never set.
 */
package com.valdavia.users.beans;

/**
 * 账号是否已注册
 */
public class UserExistBean extends ResultBean {

    private UserExistResult result;

    public UserExistResult getResult() {
        return result;
    }

    public void setResult(UserExistResult result) {
        this.result = result;
    }

    public static class UserExistResult {

        private int isExist;            //1 已注册

        public int getIsExist() {
            return isExist;
        }

        public void setIsExist(int isExist) {
            this.isExist = isExist;
        }
    }
}
