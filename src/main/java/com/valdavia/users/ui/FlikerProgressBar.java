/*
 * Draws a rounded progress bar with a centred status text and, while progress is strictly between
 * 0 and 100, a light band sliding across the filled part. setProgress clamps the value, restarts
 * flikerTask and redraws. flikerTask moves flikerLeft, redraws and reposts itself every
 * FLIKER_DELAY ms while isLoading holds, and onDetachedFromWindow removes it. onDraw reads
 * progress and flikerLeft each frame to place the fill, the band and the two-colour text.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角条 + 居中进度文字，下载中有一道光扫过
 */
public class FlikerProgressBar extends View {

    private static final int COLOR_LOADING = 0xFFF18900;
    private static final int COLOR_BG = 0xFFF2F2F2;
    private static final long FLIKER_DELAY = 30;

    private float progress;
    private float flikerLeft;
    private float radius;
    private float strokeWidth;

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint flikerPaint;
    private Paint textPaint;
    private RectF rect = new RectF();
    private Rect textBounds = new Rect();

    /**
     * Each step moves the band by 1/40 of the width plus 1 px, e.g. 11 px per 30 ms on a 400 px
     * view; past the right edge it restarts a third of the width off the left.
     */
    private final Runnable flikerTask = new Runnable() {
        @Override
        public void run() {
            flikerLeft += getWidth() / 40f + 1;
            if (flikerLeft > getWidth()) {
                flikerLeft = -getWidth() / 3f;
            }
            invalidate();
            if (isLoading()) {
                postDelayed(this, FLIKER_DELAY);
            }
        }
    };

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 20 * density;
        strokeWidth = density;

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(COLOR_BG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(COLOR_LOADING);
        flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 进度 0~100
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // Removing before posting keeps a single chain of the task running however often progress
        // is set.
        removeCallbacks(flikerTask);
        if (isLoading()) {
            post(flikerTask);
        }
        invalidate();
    }

    private boolean isLoading() {
        return progress > 0 && progress < 100;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 40 dp unless the parent's spec limits it; width takes the parent's size for
        // exact and at-most specs.
        int desiredHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flikerTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The corner radius is capped at half the height so the ends stay round on short bars.
        float r = Math.min(radius, h / 2);
        rect.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
        canvas.drawRoundRect(rect, r, r, bgPaint);

        // Right edge of the fill inside the stroke inset; e.g. width 300, stroke 3 and progress 50
        // give 3 + 294 × 0.5 = 150.
        float right = strokeWidth + (w - 2 * strokeWidth) * progress / 100f;
        if (progress > 0) {
            canvas.save();
            // Clipping instead of shrinking the rect keeps the rounded left end and gives the fill
            // a straight cut at the progress edge.
            canvas.clipRect(0, 0, right, h);
            canvas.drawRoundRect(rect, r, r, progressPaint);
            if (isLoading()) {
                float fw = w / 3f;
                // The gradient is rebuilt each frame at flikerLeft, a third of the width wide and
                // transparent at both ends; CLAMP extends those transparent ends over the rest of
                // the bar.
                flikerPaint.setShader(new LinearGradient(flikerLeft, 0, flikerLeft + fw, 0,
                        new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, r, r, flikerPaint);
            }
            canvas.restore();
        }

        // Finished label at 100, truncated percentage in between, waiting label at 0.
        String text = progress >= 100 ? "下载完成" : progress > 0 ? "下载中 " + (int) progress + "%" : "准备下载";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float tx = (w - textBounds.width()) / 2f;
        // exactCenterY is negative for text above the baseline, so subtracting it puts the text's
        // visual centre on the bar's centre line.
        float ty = h / 2f - textBounds.exactCenterY();
        // 已覆盖部分的文字用白色，其余用主题色
        canvas.save();
        // Both clips meet at the same right edge, so each part of the text is drawn once in one
        // colour.
        canvas.clipRect(right, 0, w, h);
        textPaint.setColor(COLOR_LOADING);
        canvas.drawText(text, tx, ty, textPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, right, h);
        textPaint.setColor(0xFFFFFFFF);
        canvas.drawText(text, tx, ty, textPaint);
        canvas.restore();
    }
}
