/*
 * Pairs the inherited ResultBean part with a nested ResultBean holding two GroupListBean lists,
 * oneList and twoList, each null until set.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购搜索商家
 */
public class GroupSearchShopResult extends com.valdavia.users.beans.ResultBean {

   /**
    * Here ResultBean means the static nested class below, which shadows the superclass name inside
    * this class body.
    */
   private ResultBean result;


    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<GroupListBean> oneList;
        private List<GroupListBean> twoList;

        public List<GroupListBean> getOneList() {
            return oneList;
        }

        public void setOneList(List<GroupListBean> oneList) {
            this.oneList = oneList;
        }

        public List<GroupListBean> getTwoList() {
            return twoList;
        }

        public void setTwoList(List<GroupListBean> twoList) {
            this.twoList = twoList;
        }
    }
}
