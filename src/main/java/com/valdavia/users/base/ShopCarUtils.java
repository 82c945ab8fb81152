/*
 * Holds constants for goods types, recommend flags, button modes and where a cart change came
 * from, plus minusOne for counts that must not go negative.
 */
package com.valdavia.users.base;

/**
 * 购物车工具
 */
public class ShopCarUtils {

    public static final String TYPE_HOT_SALE = "0";//热销
    public static final String TYPE_DISCOUNT = "-1";//特价

    public static final int RECOMMEND = 1;//标记推荐商品,有推荐标记
    public static final int NOT_RECOMMEND = 0;//标记不是推荐商品,没有推荐标记

    public static final int SHOW_NUMBER = 0;//显示选择按钮
    public static final int SHOW_SPEC = 1;//显示选择规格按钮

    public final static int FROM_GOODS_LIST = 1;//从商品列表 ,哪里添加的来源
    public final static int FROM_SHOP_CAR_LIST = 2;//从弹出框里面的商品列表来源


    /**
     * 减一, 最小为0
     */
    public static int minusOne(int i) {
        // For example, 0 stays 0 and 3 becomes 2.
        return i - 1 < 0 ? 0 : i - 1;
    }
}
