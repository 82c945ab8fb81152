/*
 * Wraps one address-list response: the status fields inherited from the parent plus a nested
 * result holding a count and the addresses.
 */
package com.valdavia.users.beans;

import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class AddressListResultBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Its name hides the top-level ResultBean, which is why the parent class is written fully
     * qualified.
     */
    public static class ResultBean {

        private int count;
        private ArrayList<AddressItemBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<AddressItemBean> getList() {
            return list;
        }

        public void setList(ArrayList<AddressItemBean> list) {
            this.list = list;
        }
    }
}
