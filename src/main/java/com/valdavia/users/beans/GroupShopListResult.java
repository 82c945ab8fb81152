/*
 * Wraps one page of group-buy shops: the nested result carries a count and the GroupListBean list,
 * on top of the shared ResultBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购商家列表
 */
public class GroupShopListResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * An int that stays 0 when unset. Nothing derives it from list.size(), so the two values
         * can differ.
         */
        private int count;
        private List<GroupListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<GroupListBean> getList() {
            return list;
        }

        public void setList(List<GroupListBean> list) {
            this.list = list;
        }
    }
}
