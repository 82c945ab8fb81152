/*
 * Wraps the reply for the user's own takeaway reviews: it extends ResultBean and holds result,
 * whose listcomment carries UserAppriseBean entries.
 */
package com.valdavia.users.beans;

import java.util.ArrayList;

/**
 * 我的外卖评价
 */
public class MyAppriseReturnBean extends ResultBean {

    private MyAppriseBean result;

    public MyAppriseBean getResult() {
        return result;
    }

    public void setResult(MyAppriseBean result) {
        this.result = result;
    }

    public static class MyAppriseBean {

        /**
         * Typed as ArrayList rather than List, so the setter accepts only an ArrayList.
         */
        private ArrayList<UserAppriseBean> listcomment;

        public ArrayList<UserAppriseBean> getListcomment() {
            return listcomment;
        }

        public void setListcomment(ArrayList<UserAppriseBean> listcomment) {
            this.listcomment = listcomment;
        }
    }
}
