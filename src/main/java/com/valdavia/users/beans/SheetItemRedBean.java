/*
 * Menu item variant whose one-argument constructor uses the red color resource instead of the base
 * blue default; the two-argument form behaves exactly like the parent's.
 */
package com.valdavia.users.beans;

import android.support.annotation.ColorRes;

import com.valdavia.users.R;

/**
 * 底部操作菜单中默认红色文字的一项(删除、清除等)
 */
public class SheetItemRedBean extends SheetItemBean {

    public SheetItemRedBean(String itemName) {
        super(itemName, R.color.color_ff2422);
    }

    public SheetItemRedBean(String itemName, @ColorRes int itemColor) {
        super(itemName, itemColor);
    }
}
