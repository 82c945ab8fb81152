/*
 * An order detail screen that inherits everything from TOrderDetailAct and overrides only
 * getOrderType to return "2".
 */
package com.valdavia.users.activitys;

/**
 * 团购(代金券)订单详情，界面与套餐订单详情相同(绑定沿用 TOrderDetailAct_ViewBinding)
 */
public class CouponOrderDetailAct extends TOrderDetailAct {

    private static final String TYPE_CASH = "2";

    @Override
    protected String getOrderType() {
        return TYPE_CASH;
    }
}
