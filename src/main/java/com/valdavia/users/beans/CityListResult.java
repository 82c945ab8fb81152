/*
 * Wraps a list of CityBean under result beside the parent's status; the nested ResultBean name
 * hides the top-level one, hence the qualified parent.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 城市列表
 */
public class CityListResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<CityBean> list;

        public List<CityBean> getList() {
            return list;
        }

        public void setList(List<CityBean> list) {
            this.list = list;
        }
    }
}
