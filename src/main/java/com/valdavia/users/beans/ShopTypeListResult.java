/*
 * Reply holding the category list: the status fields come from ResultBean, followed by a payload
 * whose only member is a list of ShopTypeBean entries.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 店铺分类列表
 */
public class ShopTypeListResult extends ResultBean {

    private ShopTypeListBean result;

    public ShopTypeListBean getResult() {
        return result;
    }

    public void setResult(ShopTypeListBean result) {
        this.result = result;
    }

    public static class ShopTypeListBean {

        /**
         * Null if the payload lacks the list.
         */
        private List<ShopTypeBean> list;

        public List<ShopTypeBean> getList() {
            return list;
        }

        public void setList(List<ShopTypeBean> list) {
            this.list = list;
        }
    }
}
