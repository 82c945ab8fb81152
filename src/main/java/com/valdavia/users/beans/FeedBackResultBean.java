/*
 * Wraps a list of FeedBackBean categories in a nested result object added to the shared
 * ResultBean. Readers go through getResult().getList(), and either step returns null until it is
 * set.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 反馈类型列表
 */
public class FeedBackResultBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<FeedBackBean> list;

        public List<FeedBackBean> getList() {
            return list;
        }

        public void setList(List<FeedBackBean> list) {
            this.list = list;
        }
    }
}
