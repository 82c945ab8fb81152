/*
 * Pairs a tab title with two bitmaps, one for the default state and one for the checked state. All
 * three are set together through the constructor and can be replaced later through the setters.
 */
package com.valdavia.users.beans;

import android.graphics.Bitmap;

public class TabBean {
    private String title;
    /**
     * Stores the Bitmap reference passed in, so the caller's object is shared with this bean, and
     * nothing here recycles it.
     */
    private Bitmap defaultBmp;
    private Bitmap checkedBmp;

    public TabBean(String title, Bitmap defaultBmp, Bitmap checkedBmp) {
        this.title = title;
        this.defaultBmp = defaultBmp;
        this.checkedBmp = checkedBmp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getDefaultBmp() {
        return defaultBmp;
    }

    public void setDefaultBmp(Bitmap defaultBmp) {
        this.defaultBmp = defaultBmp;
    }

    public Bitmap getCheckedBmp() {
        return checkedBmp;
    }

    public void setCheckedBmp(Bitmap checkedBmp) {
        this.checkedBmp = checkedBmp;
    }
}
