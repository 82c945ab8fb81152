/* Stand-in for SpringView 1.x (not served): the footer view DefaultFooter. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DragHandleView {

    public DefaultFooter(Context context) {
        super(context, "上拉加载", "松开加载", "正在加载...", true);
    }
}
