/*
 * Holds a goods detail bean together with a ShopCar.IndexWrapper as one mutable object. The
 * constructor sets both values, and each can be read or replaced later through its getter and
 * setter. Nothing checks either value, so null is stored as given.
 */
package com.valdavia.users.event;

import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.QueryGoodsDetailResult;

public class DetailDialogToSpecDialogEvent {

    private QueryGoodsDetailResult.GoodsDetailBean detail;
    private ShopCar.IndexWrapper indexWrapper;

    public DetailDialogToSpecDialogEvent(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {
        this.detail = detail;
        this.indexWrapper = indexWrapper;
    }

    public QueryGoodsDetailResult.GoodsDetailBean getDetail() {
        return detail;
    }

    public void setDetail(QueryGoodsDetailResult.GoodsDetailBean detail) {
        this.detail = detail;
    }

    public ShopCar.IndexWrapper getIndexWrapper() {
        return indexWrapper;
    }

    public void setIndexWrapper(ShopCar.IndexWrapper indexWrapper) {
        this.indexWrapper = indexWrapper;
    }
}
