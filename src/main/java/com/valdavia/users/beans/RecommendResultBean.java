/*
 * Wraps the recommended-dish reply: it extends ResultBean and holds result.list, a list of
 * RecommendBean; result or list may be null, so check both first.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 推荐菜列表
 */
public class RecommendResultBean extends ResultBean {

    private RecommendListBean result;

    public RecommendListBean getResult() {
        return result;
    }

    public void setResult(RecommendListBean result) {
        this.result = result;
    }

    public static class RecommendListBean {

        private List<RecommendBean> list;

        public List<RecommendBean> getList() {
            return list;
        }

        public void setList(List<RecommendBean> list) {
            this.list = list;
        }
    }
}
