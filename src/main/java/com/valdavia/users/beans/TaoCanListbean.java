/*
 * Groups TaoCanBean entries under tName and zId. optionalNumber is held as an int, while every
 * other value is a string or the list.
 */
package com.valdavia.users.beans;

import java.util.List;

public class TaoCanListbean {


    /**
     * optionalNumber : 1
     * tName : 测试套餐
     * zId : 2
     * goodsList : [{"goodsId":"1","gName":"卷心菜","goodsCount":"11","allPrice":"11.1","gPrice":"1.01","unit":"斤"}]
     */

    private int optionalNumber;
    private String tName;
    private String zId;
    /**
     * Null until setGoodsList is called; the getter returns this same list, not a copy.
     */
    private List<TaoCanBean> goodsList;

    public int getOptionalNumber() {
        return optionalNumber;
    }

    public void setOptionalNumber(int optionalNumber) {
        this.optionalNumber = optionalNumber;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getzId() {
        return zId;
    }

    public void setzId(String zId) {
        this.zId = zId;
    }

    public List<TaoCanBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<TaoCanBean> goodsList) {
        this.goodsList = goodsList;
    }
}
