/*
 * Groups three search result lists, listW of ShopListBean and listT and listYX of GroupListBean,
 * each null until its setter runs. Unlike most results here it does not extend ResultBean and has
 * no superclass besides Object.
 */
package com.valdavia.users.beans;

import java.util.List;

public class HomeSearchResult {

    private List<ShopListBean> listW;
    private List<GroupListBean> listT;
    private List<GroupListBean> listYX;

    public List<ShopListBean> getListW() {
        return listW;
    }

    public void setListW(List<ShopListBean> listW) {
        this.listW = listW;
    }

    public List<GroupListBean> getListT() {
        return listT;
    }

    public void setListT(List<GroupListBean> listT) {
        this.listT = listT;
    }

    public List<GroupListBean> getListYX() {
        return listYX;
    }

    public void setListYX(List<GroupListBean> listYX) {
        this.listYX = listYX;
    }
}
