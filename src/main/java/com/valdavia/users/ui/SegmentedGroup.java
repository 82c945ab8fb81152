/*
 * Turns each RadioButton child of this horizontal RadioGroup into one piece of a joined segmented
 * control. Only the first and last pieces get rounded outer corners. A checked piece is filled
 * with the tint and shows white text; an unchecked piece is transparent with tinted text. All
 * pieces share a tinted outline. Styling for every child is rebuilt after inflation and whenever a
 * child is added, because adding a child changes which piece is last.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择器：横向 RadioGroup，子 RadioButton 绘制成首尾圆角、相连的分段按钮
 */
public class SegmentedGroup extends RadioGroup {

    /**
     * Tint used for the outline, the checked fill and the unchecked text color.
     */
    private int mTintColor = 0xFFF18900;
    private int mCheckedTextColor = Color.WHITE;
    private float mCornerRadius;
    private int mStrokeWidth;

    public SegmentedGroup(Context context) {
        super(context);
        init();
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // Radius is 5 dp and the stroke is about 1 dp but never below 1 px; at density 2.625 that
        // gives a 13.125 px radius and a 3 px stroke.
        mCornerRadius = 5 * density;
        mStrokeWidth = Math.max(1, Math.round(density));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateBackground();
    }

    private void updateBackground() {
        // Index and count include children that are not RadioButtons, so a piece's shape depends
        // on its position among all children.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            float[] radii = segmentRadii(i, count);
            StateListDrawable bg = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // everything, so the checked entry must come first.
            bg.addState(new int[]{android.R.attr.state_checked}, shape(radii, mTintColor));
            bg.addState(new int[]{}, shape(radii, Color.TRANSPARENT));
            child.setBackground(bg);
            ((RadioButton) child).setButtonDrawable(null);
            ((RadioButton) child).setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{mCheckedTextColor, mTintColor}));
        }
    }

    private GradientDrawable shape(float[] radii, int fillColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fillColor);
        d.setStroke(mStrokeWidth, mTintColor);
        return d;
    }

    /**
     * GradientDrawable takes four x/y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left. So index 0 rounds the left corners, the last index rounds the right corners, a
     * lone child is fully rounded, and middle pieces stay square.
     */
    private float[] segmentRadii(int index, int count) {
        float r = mCornerRadius;
        if (count == 1) {
            return new float[]{r, r, r, r, r, r, r, r};
        }
        if (index == 0) {
            return new float[]{r, r, 0, 0, 0, 0, r, r};
        }
        if (index == count - 1) {
            return new float[]{0, 0, r, r, r, r, 0, 0};
        }
        return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    }
}
