/* Stand-in for SpringView 1.x (liaoinstan, not served): a pull-to-refresh / pull-to-load container holding one
   content child, with the members this app calls (setHeader, setFooter, setListener, setType, onFinishFreshAndLoad). */
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DragHandleView;

/**
 * Pulling down past the header's height calls {@link OnFreshListener#onRefresh()}, pulling up at the bottom past
 * the footer's height calls {@link OnFreshListener#onLoadmore()}; the view stays open until onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {

    /** FOLLOW: header/footer move with the content; OVERLAP: they stay put behind it. */
    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DRAG_RATE = 0.5f;

    private DragHandleView header;
    private DragHandleView footer;
    private OnFreshListener listener;
    private Type type = Type.OVERLAP;
    private float offset;   // > 0 header open, < 0 footer open
    private int busy;       // 1 refreshing, -1 loading, 0 idle
    private boolean dragging;
    private float downX, downY, lastY;
    private final int touchSlop;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes go only to FrameLayout here, while the library also reads its own type,
        // give, header and footer attributes from them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DragHandleView view) {
        header = replace(header, view, Gravity.TOP);
    }

    public void setFooter(DragHandleView view) {
        footer = replace(footer, view, Gravity.BOTTOM);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset();
    }

    /** Ends a refresh or a load: the header/footer closes. */
    public void onFinishFreshAndLoad() {
        busy = 0;
        if (header != null) header.onReset();
        if (footer != null) footer.onReset();
        if (!dragging) animateTo(0);
    }

    private DragHandleView replace(DragHandleView old, DragHandleView view, int gravity) {
        if (old != null) removeView(old);
        if (view != null) {
            // index 0: drawn behind the content
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        applyOffset();
        return view;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof DragHandleView)) return child;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        View content = getContent();
        if (content != null) content.setTranslationY(offset);
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(type == Type.FOLLOW ? offset - header.getHeight() : 0);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(type == Type.FOLLOW ? offset + footer.getHeight() : 0);
        }
    }

    private static int threshold(View handle) {
        return handle.getHeight() > 0 ? handle.getHeight() : handle.getMinimumHeight();
    }

    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    /** Whether a move from the down point starts a pull. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (busy != 0 || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
        return dy > 0 ? header != null && !canScroll(getContent(), -1)
                : footer != null && !canScroll(getContent(), 1);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = lastY = ev.getY();
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsPull(ev)) {
                    dragging = true;
                    lastY = ev.getY();
                    if (animator != null) animator.cancel();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!startsPull(ev)) return true;
                    dragging = true;
                    lastY = ev.getY();
                    if (animator != null) animator.cancel();
                }
                float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)
                        || (next > 0 && header == null) || (next < 0 && footer == null)) {
                    next = 0;
                }
                offset = next;
                applyOffset();
                if (offset > 0) header.onPull(offset >= threshold(header));
                if (offset < 0) footer.onPull(-offset >= threshold(footer));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (listener != null && offset > 0 && offset >= threshold(header)) {
            busy = 1;
            header.onBusy();
            animateTo(threshold(header));
            listener.onRefresh();
        } else if (listener != null && offset < 0 && -offset >= threshold(footer)) {
            busy = -1;
            footer.onBusy();
            animateTo(-threshold(footer));
            listener.onLoadmore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        if (offset == target) {
            applyOffset();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }
}
