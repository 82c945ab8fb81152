/* Stand-in for SpringView 1.x (not served): the header view DefaultHeader. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends DragHandleView {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...", true);
    }
}
