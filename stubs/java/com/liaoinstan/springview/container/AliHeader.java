/* Stand-in for SpringView 1.x (not served): the header view AliHeader. */
package com.liaoinstan.springview.container;

import android.content.Context;

public class AliHeader extends DragHandleView {

    public AliHeader(Context context, boolean showText) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...", showText);
    }
}
