/* Stand-in for SpringView 1.x (not served): the footer view AliFooter. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class AliFooter extends DragHandleView {

    public AliFooter(Context context, boolean showText) {
        super(context, "上拉加载更多", "松开加载更多", "正在加载...", showText);
    }
}
