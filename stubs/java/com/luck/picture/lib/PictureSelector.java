/* Stand-in for PictureSelector 2.x (LuckSiege, old com.luck.picture.lib API, not served): opens the system camera or
   image picker (see PictureSelectionModel), turns what it returns into LocalMedia (a file path; compressPath is the
   same path), and previews an image with the system viewer (ACTION_VIEW). */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // obtainMultipleResult gets no Context and no request: the last request's settings are kept here
    private static Context appContext;
    private static int pendingMax = Integer.MAX_VALUE;
    private static List<LocalMedia> pendingSelected = new ArrayList<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage(); only images are offered. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    static void pending(int max, List<LocalMedia> selected) {
        pendingMax = max;
        pendingSelected = selected;
    }

    /** Shows the image at {@code position} in the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) return;
        String path = medias.get(position).getPath();
        if (path == null) return;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer, or a file Uri refused by the platform
        }
    }

    /**
     * The files of a picker/camera result: earlier selections (selectionMedia) first, then the picked Uris (several in
     * the ClipData, one in the data Uri) or the camera's "data" bitmap, at most maxSelectNum. Same Intent, same answer.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which reads the list its own picker put into the Intent, this stub
        // rebuilds the list from the last request's settings and the system result.
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : pendingSelected) {
            if (media.getPath() != null) paths.add(media.getPath());
        }
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) addPath(paths, toPath(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                addPath(paths, toPath(data.getData()));
            } else if (data.hasExtra("data")) {
                // getParcelableExtra unparcels the Intent's own extras once: the same Bitmap on every call
                Object bitmap = data.getParcelableExtra("data");
                if (bitmap instanceof Bitmap) addPath(paths, saveBitmap((Bitmap) bitmap));
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < paths.size() && i < pendingMax; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(paths.get(i));
            // The library sets compressPath to a compressed copy; in this stub it is the picked
            // file itself.
            media.setCompressPath(paths.get(i));
            media.setCompressed(true);
            result.add(media);
        }
        return result;
    }

    private static void addPath(List<String> paths, String path) {
        if (path != null && !paths.contains(path)) paths.add(path);
    }

    /** A file path for the Uri: content is copied once into the cache (same Uri, same file), as the app uploads by path. */
    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (appContext == null || !"content".equals(uri.getScheme())) return uri.toString();
        File file = new File(appContext.getCacheDir(), "picked_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        if (file.length() > 0) return file.getAbsolutePath();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return uri.toString();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return uri.toString();
        }
    }

    /** The camera's thumbnail, saved once per bitmap into the cache. */
    private static String saveBitmap(Bitmap bitmap) {
        if (appContext == null) return null;
        File file = new File(appContext.getCacheDir(), "camera_" + Integer.toHexString(System.identityHashCode(bitmap)) + ".jpg");
        if (file.length() > 0) return file.getAbsolutePath();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
