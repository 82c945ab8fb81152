/*
 * Reply wrapping the user's review list: ResultBean status plus a payload holding one list of
 * TAppriseBean entries.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 我的团购评价列表
 */
public class TAppriseReturnBean extends ResultBean {

    private TAppriseListBean result;

    public TAppriseListBean getResult() {
        return result;
    }

    public void setResult(TAppriseListBean result) {
        this.result = result;
    }

    public static class TAppriseListBean {

        /**
         * Null when the reply omits the list; check before iterating or sizing it.
         */
        private List<TAppriseBean> list;

        public List<TAppriseBean> getList() {
            return list;
        }

        public void setList(List<TAppriseBean> list) {
            this.list = list;
        }
    }
}
