/* Stand-in for SmartRefreshLayout 1.x (scwang, not served): a pull-to-refresh / load-more container holding one
   content child, with the members this app calls (old finishLoadmore() and new finishLoadMore(...) alike). */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull down past the header's height: onRefresh; pull up at the bottom past the footer's height, or (auto load more)
 * scroll the content to its end: onLoadMore. The header/footer stays open until finishRefresh/finishLoadMore.
 * The bounce, nested-scroll and footer-follow switches are kept but change nothing here.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private Boolean enableLoadMore;            // null: on once a load-more listener is set
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableFooterFollowWhenLoadFinished;
    private boolean enableNestedScroll;
    private boolean noMoreData;
    private int state = IDLE;
    private float offset;
    private boolean dragging;
    private float downX, downY, lastY;
    private final int touchSlop;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (enableAutoLoadMore && state == IDLE && !dragging && !noMoreData && loadMoreListener != null
                    && isLoadMoreEnabled() && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        footer = new ClassicsFooter(context);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
    }

    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        enableFooterFollowWhenLoadFinished = enabled;
    }

    public void setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_ALLLOADED : ClassicsFooter.REFRESH_FOOTER_PULLING);
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * The library passes success on to its header's finish step; this stub ignores it and only
     * closes an open refresh.
     */
    public void finishRefresh(boolean success) {
        if (state == REFRESHING) close();
    }

    /** The 1.0 name of finishLoadMore(). */
    public void finishLoadmore() {
        finishLoadMore();
    }

    public void finishLoadMore() {
        if (state == LOADING) close();
    }

    /**
     * The success flag is ignored here, unlike in the library, which hands it to the footer's
     * finish step; only the delay and noMoreData take effect.
     */
    public void finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
                setNoMoreData(noMoreData);
            }
        }, delayed);
    }

    private boolean isLoadMoreEnabled() {
        return enableLoadMore != null ? enableLoadMore : loadMoreListener != null;
    }

    private void close() {
        state = IDLE;
        setNoMoreData(noMoreData);
        if (!dragging) animateTo(0);
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        animateTo(-threshold(footer));
        loadMoreListener.onLoadMore(this);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        View content = getContent();
        if (content != null) content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(offset - header.getHeight());
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(offset + footer.getHeight());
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

    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (state != IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
        View content = getContent();
        if (dy > 0) {
            return (enableRefresh || enableOverScrollDrag) && !canScroll(content, -1);
        }
        boolean notFullOk = enableLoadMoreWhenContentNotFull || canScroll(content, -1) || enableOverScrollDrag;
        return (isLoadMoreEnabled() || enableOverScrollDrag) && notFullOk && !canScroll(content, 1);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = lastY = ev.getY();
        dragging = false;
    }

    private void beginDrag(MotionEvent ev) {
        dragging = true;
        lastY = ev.getY();
        if (animator != null) animator.cancel();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && startsPull(ev)) {
            beginDrag(ev);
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
                    beginDrag(ev);
                }
                float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) next = 0;
                offset = next;
                applyOffset();
                if (offset > 0) {
                    header.setText(!enableRefresh ? "" : offset >= threshold(header) ? "释放立即刷新" : "下拉可以刷新");
                } else if (offset < 0 && !noMoreData) {
                    footer.setText(-offset >= threshold(footer) ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                }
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
        if (offset > 0 && enableRefresh && refreshListener != null && offset >= threshold(header)) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(threshold(header));
            refreshListener.onRefresh(this);
        } else if (offset < 0 && isLoadMoreEnabled() && !noMoreData && loadMoreListener != null
                && -offset >= threshold(footer)) {
            startLoadMore();
        } else {
            setNoMoreData(noMoreData);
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
}
