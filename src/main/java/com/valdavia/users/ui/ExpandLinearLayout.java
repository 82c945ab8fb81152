/*
 * Subclass of ExpandableLinearLayout that adds nothing and only passes both constructors through,
 * the attribute one being the one XML inflation uses.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.chaychan.library.ExpandableLinearLayout;

/**
 * 可展开/折叠的条目列表：即 ExpandableLinearLayout（addItem / toggle / setOnStateChangeListener 都来自它）
 */
public class ExpandLinearLayout extends ExpandableLinearLayout {

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
