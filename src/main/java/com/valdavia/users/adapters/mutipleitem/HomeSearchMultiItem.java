/*
 * Wraps one row of a mixed search-results list for a multi-type adapter. getItemType returns the
 * type code set at construction or later through setItemType. The item can also carry a shop bean,
 * a group bean and a search keyword, each null until set.
 */
package com.valdavia.users.adapters.mutipleitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.ShopListBean;

public class HomeSearchMultiItem implements MultiItemEntity {

    /**
     * Row type codes returned by getItemType; they must stay distinct, since they are what tells
     * the row kinds apart.
     */
    public static final int SEE_ALL_WAIMAI = 1;
    public static final int WAIMAI_ITEM = 2;
    public static final int BLOCK_DIVIDER = 3;
    public static final int TUANGOU_ITEM = 4;
    public static final int YOUXUAN_TITLE = 5;
    public static final int EMPTY_RESULT = 6;

    private int itemType;

    private ShopListBean shopListBean;
    private GroupListBean groupListBean;

    private String keyword;

    public HomeSearchMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ShopListBean getShopListBean() {
        return shopListBean;
    }

    public void setShopListBean(ShopListBean shopListBean) {
        this.shopListBean = shopListBean;
    }

    public GroupListBean getGroupListBean() {
        return groupListBean;
    }

    public void setGroupListBean(GroupListBean groupListBean) {
        this.groupListBean = groupListBean;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
