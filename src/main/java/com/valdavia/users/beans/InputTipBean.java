/*
 * Wraps a list of GroupTipBean entries in a nested result object added to the shared ResultBean.
 * It is read as getResult().getList(), and both steps are null until set.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购搜索热词
 */
public class InputTipBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<GroupTipBean> list;

        public List<GroupTipBean> getList() {
            return list;
        }

        public void setList(List<GroupTipBean> list) {
            this.list = list;
        }
    }
}
