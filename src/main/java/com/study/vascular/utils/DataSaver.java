package com.study.vascular.utils;

import android.util.SparseArray;

import com.study.vascular.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Keeps the signals of one measurement on the phone for later analysis. Each kind of data (the
 * type number) goes to its own file, named by the measurement's file name and the type, in the
 * "detect_data" folder of the app's files. Saved text is held in memory until flush.
 */
public final class DataSaver {
    private static final String DIR = "detect_data";
    private static final DataSaver INSTANCE = new DataSaver();

    private final SparseArray<StringBuilder> buffers = new SparseArray<>();
    private String fileName = "detect";

    private DataSaver() {
    }

    public static DataSaver getInstance() {
        return INSTANCE;
    }

    public synchronized void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * A new measurement starts with empty buffers.
     */
    public synchronized void start() {
        buffers.clear();
    }

    /**
     * Each call adds one line to the buffer of the given type.
     */
    public synchronized void saveData(String data, int type) {
        StringBuilder buffer = buffers.get(type);
        if (buffer == null) {
            buffer = new StringBuilder();
            buffers.put(type, buffer);
        }
        buffer.append(data).append('\n');
    }

    public void save(String data, int type) {
        saveData(data, type);
    }

    /**
     * Appends every buffer to its file ("<file name>_<type>.txt") and empties it.
     */
    public synchronized void flush() {
        for (int i = 0; i < buffers.size(); i++) {
            StringBuilder buffer = buffers.valueAt(i);
            if (buffer.length() > 0) {
                write(fileName + "_" + buffers.keyAt(i) + ".txt", buffer.toString(), true);
            }
        }
        buffers.clear();
    }

    /**
     * Writes data at once to "<file name>.txt", replacing an earlier file of that name.
     */
    public void writeToFile(String name, String data) {
        write(name + ".txt", data, false);
    }

    private void write(String name, String data, boolean append) {
        File dir = new File(BaseApp.getContext().getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name), append)) {
            out.write(String.valueOf(data).getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            // the data of this measurement is not kept
        }
    }
}
