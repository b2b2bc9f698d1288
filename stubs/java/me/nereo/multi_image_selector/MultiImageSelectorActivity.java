/*
 * Stand-in for the picker screen of me.nereo.multi_image_selector (not served): a list of the
 * device's images, newest first. Single choice returns the tapped image; otherwise taps toggle
 * images, starting from the given ones, until the maximum count is chosen.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean single;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getBooleanExtra("single", false);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        List<String> origin = getIntent().getStringArrayListExtra("default_list");
        if (origin != null) {
            selected.addAll(origin);
        }
        loadImages();

        ListView listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, images));
        for (int i = 0; i < images.size(); i++) {
            listView.setItemChecked(i, selected.contains(images.get(i)));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
        setContentView(listView);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
    }

    private void onImageClick(String path) {
        if (single) {
            selected.clear();
            selected.add(path);
        } else if (!selected.remove(path)) {
            selected.add(path);
        }
        if (single || selected.size() >= maxCount) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, selected));
            finish();
        }
    }
}
