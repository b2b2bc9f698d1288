/*
 * Opens one stored DetectResult in its own screen. start puts the result and a from type into the
 * intent, initData reads them back, and initView adds a DetectResultFragment built from both.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.ui.fragment.DetectResultFragment;

/**
 * Shows a stored result in DetectResultFragment; the mode (see DetectResultFragment) comes with
 * the result.
 */
public class DetectResultActivity extends BaseActivity {

    private DetectResult result;
    private int fromType;

    /**
     * The one-argument form passes from type 0, which is also what initData reads when the extra
     * is missing.
     */
    public static void start(Context context, DetectResult result) {
        start(context, result, 0);
    }

    public static void start(Context context, DetectResult result, int fromType) {
        Intent starter = new Intent(context, DetectResultActivity.class);
        starter.putExtra("result", result);
        starter.putExtra("from", fromType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detect_result;
    }

    @Override
    public void initData(Intent intent) {
        result = intent.getParcelableExtra("result");
        fromType = intent.getIntExtra("from", 0);
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.detect_result_title);
        // A plain commit runs later on the main thread, so the fragment appears after initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_detect_result_container, DetectResultFragment.newInstance(result, fromType))
                .commit();
    }
}
