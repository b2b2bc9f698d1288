/*
 * Shows a list of detection results handed in through the intent. start packs them as a parcelable
 * list together with the day's label, initData reads both back, and initView titles the toolbar
 * with the day and fills a RecyclerView through DetectResultAdapter. A tapped row opens
 * DetectResultActivity for the result at that index, with from type 1.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.ui.adapter.DetectResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every measurement of one day, titled with that day; a row opens its result.
 */
public class DayAllDataActivity extends BaseActivity {

    public static void start(Context context, ArrayList<DetectResult> results, String day) {
        Intent intent = new Intent(context, DayAllDataActivity.class);
        intent.putParcelableArrayListExtra("results", results);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    private List<DetectResult> results;
    private String day;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_all_data;
    }

    @Override
    public void initData(Intent intent) {
        results = intent.getParcelableArrayListExtra("results");
        day = intent.getStringExtra("day");
    }

    @Override
    public void initView() {
        setToolbarTitle(day);
        RecyclerView list = findViewById(R.id.rlv_all_data);
        list.setLayoutManager(new LinearLayoutManager(this));
        DetectResultAdapter adapter = new DetectResultAdapter(results);
        // The index is read from the same list the adapter was given, so row 3 opens
        // results.get(3).
        adapter.setOnItemClickListener(index -> DetectResultActivity.start(this, results.get(index), 1));
        list.setAdapter(adapter);
    }
}
