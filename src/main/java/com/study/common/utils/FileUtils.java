package com.study.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's external files dir, or its internal one when no external storage is mounted.
     */
    public static String getAppFilesPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the named file, if it is not there yet, in the app files dir and returns it.
     */
    public static File createFile(String fileName) {
        File file = new File(getAppFilesPath(Utils.getApp()), fileName);
        try {
            createDirectory(file.getParent());
            file.createNewFile();
        } catch (IOException e) {
            android.util.Log.e("FileUtils", "createFile " + fileName, e);
        }
        return file;
    }

    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }
}
