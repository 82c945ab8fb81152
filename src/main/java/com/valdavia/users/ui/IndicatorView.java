/*
 * Draws a row of dots, one per page, with the current page's dot in the selected colour and the
 * row centred in the padded area. setIndicatorCount changes the size and so requests a layout as
 * well as a redraw, while setCurrentIndicator only redraws.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页圆点指示器
 */
public class IndicatorView extends View {

    private int indicatorCount;
    private int currentIndicator;
    private float radius;
    private float spacing;
    private Paint normalPaint;
    private Paint selectedPaint;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(0xFFE0E0E0);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(0xFFF18900);
    }

    public void setIndicatorCount(int count) {
        indicatorCount = Math.max(0, count);
        // Keeps the selection in range when the count shrinks, falling back to the first dot.
        if (currentIndicator >= indicatorCount) {
            currentIndicator = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        if (indicatorCount > 0) {
            // Wraps any position, negatives included, into 0..count-1; e.g. with 4 dots 5 becomes
            // 1 and -1 becomes 3. With no dots the position is ignored.
            currentIndicator = ((position % indicatorCount) + indicatorCount) % indicatorCount;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them; e.g. 4 dots at density 2 (radius 6, gap 12) need 48 +
        // 36 = 84 px plus padding.
        int desiredWidth = (int) Math.ceil(indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorCount <= 0) {
            return;
        }
        float total = indicatorCount * 2 * radius + (indicatorCount - 1) * spacing;
        // Centre of the first dot: the row is centred horizontally in the padded width and then
        // moved one radius right.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            float cx = startX + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentIndicator ? selectedPaint : normalPaint);
        }
    }
}
