package com.study.vascular.utils;

import android.graphics.Bitmap;

import com.study.vascular.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: avatars in the "avatar" folder of the app's files, and plain byte writes.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * False for an empty path, a missing file or a failed delete.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * A new, not yet existing path for an avatar picture.
     */
    public static String generateAvatarPath() {
        File dir = new File(BaseApp.getContext().getFilesDir(), "avatar");
        dir.mkdirs();
        return new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String createImagePath() {
        return generateAvatarPath();
    }

    /**
     * Reads the picture at oldPath, shrunk as ImageUtils.decodeBitmap does, and keeps it as a JPEG at
     * newPath. Null when it cannot be read or written.
     */
    public static Bitmap decodeImage(String newPath, String oldPath) {
        Bitmap bitmap = ImageUtils.decodeBitmap(oldPath);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(newPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Replaces the file's content with data.
     */
    public static boolean writeBytes(byte[] data, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
