/*
 * Models the takeout shop list response, whose nested ResultBean holds the shop entries, the hot
 * search words and the total shop count. The count is kept apart from the list, so it can exceed
 * the size of the list on one page.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖推荐商家列表
 */
public class WaimaiShopListResult extends com.valdavia.users.beans.ResultBean {

    /**
     * Inside this class the simple name ResultBean refers to the nested class below. That is why
     * the extends clause spells out the package's ResultBean by its full name.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ShopListBean> list;
        private List<HotSearchBean> list1; //热搜词
        private int count;              //商家总数

        public List<ShopListBean> getList() {
            return list;
        }

        public void setList(List<ShopListBean> list) {
            this.list = list;
        }

        public List<HotSearchBean> getList1() {
            return list1;
        }

        public void setList1(List<HotSearchBean> list1) {
            this.list1 = list1;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public static class HotSearchBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
