package com.study.vascular.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.study.vascular.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures made for sharing, kept in the "share" folder of the app's cache.
 */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /**
     * The path for a PNG of this name, e.g. ".../cache/share/MyBitmap.png"; the folder is made.
     */
    public static String createPath(String name) {
        File dir = new File(BaseApp.getContext().getCacheDir(), "share");
        dir.mkdirs();
        return new File(dir, name + ".png").getAbsolutePath();
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(Context context, String path) {
        return FileUtils.deleteFile(path);
    }
}
