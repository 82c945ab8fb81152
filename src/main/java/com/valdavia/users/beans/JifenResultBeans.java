/*
 * Wraps a points balance and its history list in a nested result on top of the shared ResultBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 积分明细列表
 */
public class JifenResultBeans extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A String kept separately from the list. It is not computed from the JifenBean entries,
         * so the two agree only as far as the data set into them does.
         */
        private String integral;    //当前积分
        private List<JifenBean> list;

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public List<JifenBean> getList() {
            return list;
        }

        public void setList(List<JifenBean> list) {
            this.list = list;
        }
    }
}
