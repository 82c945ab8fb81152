/* Stand-in for PictureSelector 2.x (LuckSiege, old com.luck.picture.lib API, not served): media kinds for openGallery. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
