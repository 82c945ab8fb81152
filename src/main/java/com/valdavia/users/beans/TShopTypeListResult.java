/*
 * Wraps one list of GroupListBean entries; unlike most types here it does not extend ResultBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购商家列表（GeneralResultBean 的 result）
 */
public class TShopTypeListResult {

    private List<GroupListBean> list;

    public List<GroupListBean> getList() {
        return list;
    }

    public void setList(List<GroupListBean> list) {
        this.list = list;
    }
}
