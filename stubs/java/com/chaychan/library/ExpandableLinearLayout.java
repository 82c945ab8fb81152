/* Stand-in for ExpandableLinearLayout (chaychan, not served): a vertical LinearLayout that shows only its first
   items (2) until toggle() expands it, with the members this app calls. */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }

    private static final int DEFAULT_ITEM_COUNT = 2;

    private boolean expanded;
    private OnStateChangeListener listener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** Adds an item; past the default count it stays hidden while collapsed. */
    public void addItem(View item) {
        addView(item);
        applyState();
    }

    /** Expands when collapsed, collapses when expanded. */
    public void toggle() {
        expanded = !expanded;
        applyState();
        if (listener != null) listener.onStateChanged(expanded);
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded || i < DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
        }
    }
}
