/*
 * Pairs a label with a color resource id; the one-argument constructor falls back to the blue
 * default, and the color can be changed later through its setter.
 */
package com.valdavia.users.beans;

import android.support.annotation.ColorRes;

import com.valdavia.users.R;

/**
 * 底部操作菜单(ActionSheetDialog)的一项：文字和文字颜色
 */
public class SheetItemBean {

    private String itemName;
    /**
     * Holds an R.color id, not an ARGB value, so it must be resolved through resources before
     * drawing.
     */
    @ColorRes
    private int itemColor;

    public SheetItemBean(String itemName) {
        this(itemName, R.color.color_34AEFF);
    }

    public SheetItemBean(String itemName, @ColorRes int itemColor) {
        this.itemName = itemName;
        this.itemColor = itemColor;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemColor() {
        return itemColor;
    }

    public void setItemColor(int itemColor) {
        this.itemColor = itemColor;
    }
}
