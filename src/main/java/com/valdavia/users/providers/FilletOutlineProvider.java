/*
 * Supplies a rounded-rectangle outline that covers the whole view, with one corner radius in
 * pixels fixed at construction.
 */
package com.valdavia.users.providers;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline(true) 使用
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FilletOutlineProvider extends ViewOutlineProvider {

    private float radius;

    public FilletOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Reads the view's size on each call, so the outline follows later resizes of the view.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
