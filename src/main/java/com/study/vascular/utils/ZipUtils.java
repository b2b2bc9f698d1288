package com.study.vascular.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into one zip archive, on the calling thread. Each file given goes in
 * under its own name; a folder goes in with its tree under the folder's name.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    public interface ZipCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Zips the pictures into zipPath. Afterwards the working folder tempPath is emptied and
     * onReset runs, whether the zip succeeded or not; then the callback hears the result.
     */
    public static void zip(File[] files, String tempPath, String zipPath, Runnable onReset, ZipCallback callback) {
        boolean ok = write(files, zipPath);
        File[] temp = new File(tempPath).listFiles();
        if (temp != null) {
            for (File file : temp) {
                delete(file);
            }
        }
        onReset.run();
        report(ok, callback);
    }

    public static void zip(List<String> paths, String zipPath, ZipCallback callback) {
        File[] files = new File[paths.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths.get(i));
        }
        report(write(files, zipPath), callback);
    }

    private static void report(boolean ok, ZipCallback callback) {
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * False when a file is missing or cannot be read, or the archive cannot be written; a
     * half-written archive is deleted.
     */
    private static boolean write(File[] files, String zipPath) {
        File zipFile = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                add(out, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
