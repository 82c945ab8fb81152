/*
 * Wraps the takeaway shop-list reply: it extends ResultBean and holds result.list, a list of
 * ShopListBean; result or list may be null, so check both before iterating.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖商家列表
 */
public class QueryShopListResult extends ResultBean {

    private ShopListResultBean result;

    public ShopListResultBean getResult() {
        return result;
    }

    public void setResult(ShopListResultBean result) {
        this.result = result;
    }

    public static class ShopListResultBean {

        private List<ShopListBean> list;

        public List<ShopListBean> getList() {
            return list;
        }

        public void setList(List<ShopListBean> list) {
            this.list = list;
        }
    }
}
