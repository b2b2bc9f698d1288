/*
 * Stand-in for the photo picker library me.nereo.multi_image_selector (not served): only the members
 * the app calls. start() opens MultiImageSelectorActivity, which lists the device's images and returns
 * the chosen file paths under "select_result". The camera row of the library is not offered here.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private int maxCount = 9;
    private boolean single;
    private ArrayList<String> originData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * The stand-in has no camera row, so this changes nothing.
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        originData = images;
        return this;
    }

    /**
     * Single choice: the first image tapped is the result.
     */
    public MultiImageSelector a() {
        single = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("single", single);
        intent.putStringArrayListExtra("default_list", originData);
        activity.startActivityForResult(intent, requestCode);
    }
}
