package com.valdavia.users.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 首页轮播图：即 youth banner 的 Banner（setImages / setImageLoader / start 等都来自它）
 */
public class BannerView extends Banner {

    /**
     * Only passes construction through to Banner; all carousel behaviour comes from the
     * superclass.
     */
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
