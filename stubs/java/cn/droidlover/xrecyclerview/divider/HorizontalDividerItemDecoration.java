/* Stand-in for the XRecyclerView divider (droidlover) (not served): the same divider as the recyclerview-flexibledivider
   stand-in, built with the same Builder(context).size(px).color(int)/colorResId(res).build() calls. */
package cn.droidlover.xrecyclerview.divider;

import android.content.Context;

public class HorizontalDividerItemDecoration {

    public static class Builder extends com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
