/*
 * Turning on auto-measure lets the RecyclerView size itself to all of its content. Returning false
 * from canScrollVertically leaves vertical drags to the enclosing scroller.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌套在滚动布局/列表项里的网格：高度随内容完整展开（自动测量），自身不再滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
