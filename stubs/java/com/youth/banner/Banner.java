/* Stand-in for banner 1.4 (youth5201314, not served): a ViewPager carousel that pages through its images in a loop,
   auto-playing every setDelayTime ms, with a dot or number indicator and titles, as this app calls it. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles (setBannerStyle): 0 none, 1 dots, 2 "n/m" number, 3 title, 4 title and dots.
 * Indicator gravity (setIndicatorGravity): 5 left, 6 center, 7 right.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout indicator;
    private final TextView numberView;
    private int bannerStyle = 1;
    private int indicatorGravity = Gravity.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int count;

    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                int next = viewPager.getCurrentItem() + 1;
                if (next > count + 1) {
                    // still on the copy of the first page: move to the real one first
                    viewPager.setCurrentItem(1, false);
                    next = 2;
                }
                viewPager.setCurrentItem(next);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        numberView.setPadding(pad, pad / 4, pad, pad / 4);
        numberView.setBackgroundColor(0x66000000);
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the first and last pages are copies: jump to the real one once the scroll has settled
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) viewPager.setCurrentItem(count, false);
                    else if (current == count + 1) viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        // A null list becomes empty here, whereas banner 1.4 reads the list's size as soon as it
        // is set and so throws on null.
        images = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the settings above and starts auto-play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        count = images.size();
        final List<View> pages = new ArrayList<>();
        int total = count > 1 ? count + 2 : count;
        for (int i = 0; i < total; i++) {
            final int real = toReal(i);
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (page == null) page = new ImageView(getContext());
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(real), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(real);
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < count && count > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Style 3 shows the title alone and every style from 4 up shows title and dots; in banner
        // 1.4, style 3 is NUM_INDICATOR_TITLE, which shows the page number beside the title.
        boolean showTitle = bannerStyle == 3 || bannerStyle >= 4;
        boolean showDots = bannerStyle == 1 || bannerStyle >= 4;
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        indicator.setVisibility(showDots ? VISIBLE : GONE);
        bottomBar.setGravity(indicatorGravity | Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(showTitle ? 0x44000000 : Color.TRANSPARENT);
        bottomBar.setVisibility(showTitle || showDots ? VISIBLE : GONE);
        // The number label appears for style 2 only, so style 3 gets no "n/m" text here, unlike
        // the library's NUM_INDICATOR_TITLE.
        numberView.setVisibility(bannerStyle == 2 && count > 0 ? VISIBLE : GONE);
        if (count > 1) viewPager.setCurrentItem(1, false);
        showPage(0);
        startAutoPlay();
        return this;
    }

    private int toReal(int position) {
        if (count <= 1) return 0;
        return ((position - 1) % count + count) % count;
    }

    private void showPage(int real) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
        titleView.setText(real < titles.size() ? titles.get(real) : "");
        numberView.setText((real + 1) + "/" + count);
    }

    private void startAutoPlay() {
        removeCallbacks(autoTask);
        if (autoPlay && count > 1) postDelayed(autoTask, delayTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
