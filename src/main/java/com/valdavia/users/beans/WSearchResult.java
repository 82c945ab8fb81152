/*
 * Holds outCount and outLogo together with three ShopListBean lists, oneList, twoList and
 * threeList. It only stores what is set and does not compute outCount from the lists.
 */
package com.valdavia.users.beans;

import java.util.List;

public class WSearchResult {

    /**
     * outCount : 2
     * outLogo : 图片
     * oneList : []
     * twoList : []
     * threeList : []
     */

    private int outCount;
    private String outLogo;
    private List<ShopListBean> oneList;
    private List<ShopListBean> twoList;
    private List<ShopListBean> threeList;

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public String getOutLogo() {
        return outLogo;
    }

    public void setOutLogo(String outLogo) {
        this.outLogo = outLogo;
    }

    public List<ShopListBean> getOneList() {
        return oneList;
    }

    public void setOneList(List<ShopListBean> oneList) {
        this.oneList = oneList;
    }

    public List<ShopListBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(List<ShopListBean> twoList) {
        this.twoList = twoList;
    }

    public List<ShopListBean> getThreeList() {
        return threeList;
    }

    public void setThreeList(List<ShopListBean> threeList) {
        this.threeList = threeList;
    }
}
