/* Stand-in for PictureSelector 2.x (LuckSiege, old com.luck.picture.lib API, not served): the builder that opens the
   system camera (ACTION_IMAGE_CAPTURE) or image picker (ACTION_GET_CONTENT) for a result, which
   PictureSelector.obtainMultipleResult reads. There is no crop or compression step here: enableCrop,
   circleDimmedLayer, compress and isCamera (the picker's own camera tile) are accepted and change nothing. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** At most this many files come back (earlier selections included). */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Files selected before: they come back in the result ahead of the new ones. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        boolean single = camera || selectionMode == PictureConfig.SINGLE || maxSelectNum <= 1;
        if (camera) {
            // no EXTRA_OUTPUT: the camera app returns its picture in the "data" extra
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // The library opens its own picker activity, which can crop and compress; in this stub
            // the system picker does the choosing.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (!single) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.pending(single ? 1 : maxSelectNum, single ? new ArrayList<LocalMedia>() : selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
