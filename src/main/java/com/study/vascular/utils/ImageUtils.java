package com.study.vascular.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

/**
 * Pictures of the app: avatars read from and written to files, and a screen part drawn to a
 * bitmap.
 */
public final class ImageUtils {
    /** Avatars are read at no more than this many pixels a side (halving steps). */
    private static final int MAX_SIDE = 480;
    private static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the file is missing or not a picture.
     */
    public static Bitmap decodeBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the picture at srcPath, shrunk like decodeBitmap, as a JPEG into target. Returns
     * target, or null when the picture cannot be read or written.
     */
    public File compressTo(String srcPath, File target) {
        return FileUtils.decodeImage(target.getPath(), srcPath) != null ? target : null;
    }

    /**
     * The view as laid out now, drawn on a bitmap of its size.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Stores downloaded picture bytes at path, making its folder if needed.
     */
    public boolean saveImage(byte[] data, String path) {
        if (data == null || path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return FileUtils.writeBytes(data, file);
    }
}
