/*
 * Supplies a new RoundedImageView, built from the given context, as the view for each image;
 * subclasses implement the remaining ImageLoaderInterface methods.
 */
package com.youth.banner.loader;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class NewImageLoader implements ImageLoaderInterface<RoundedImageView> {

    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        return roundedImageView;
    }

}
