/* Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a loading indicator, three dots pulsing in turn
   while the view is shown. The app only places it in layouts. */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long STEP_MS = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is fixed and the attrs are never read, so layout settings such as
        // indicatorColor or indicatorName do nothing here, unlike the library.
        paint.setColor(0xFFF18900);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int active = (int) (SystemClock.uptimeMillis() / STEP_MS % 3);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 6, h / 2);
        for (int i = 0; i < 3; i++) {
            float cx = getPaddingLeft() + w / 6 * (2 * i + 1);
            canvas.drawCircle(cx, getPaddingTop() + h / 2, i == active ? radius : radius * 0.6f, paint);
        }
        if (isShown()) postInvalidateDelayed(STEP_MS);
    }
}
