/*
 * Holds two lists of GroupListBean, oneList and twoList, each with a getter and setter; nothing
 * fills or checks them, so either stays null until set.
 */
package com.valdavia.users.beans;

import java.util.List;

public class TSearchResult {

    private List<GroupListBean> twoList;
    private List<GroupListBean> oneList;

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
