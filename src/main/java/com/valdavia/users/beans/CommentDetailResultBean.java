/*
 * Returns the goods of an order awaiting review as a list of GoodListBean under result, beside the
 * status inherited from the top-level ResultBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 待评价订单的商品
 */
public class CommentDetailResultBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<GoodListBean> list;

        public List<GoodListBean> getList() {
            return list;
        }

        public void setList(List<GoodListBean> list) {
            this.list = list;
        }
    }
}
