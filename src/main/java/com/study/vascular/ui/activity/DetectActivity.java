/*
 * Hosts one detection in a single container. initView adds DetectingFragment; showResult replaces
 * whatever is in the container with the result page, and navigateTo lays an error page over the
 * hidden detecting page. onRedetect removes that error page, shows the detecting page again and
 * calls prepare(null) on it. errorFragment holds the error page now on top, or null.
 */
package com.study.vascular.ui.activity;

import androidx.fragment.app.Fragment;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.ui.callback.DetectNavigator;
import com.study.vascular.ui.callback.RedetectCallback;
import com.study.vascular.ui.fragment.DetectErrorFragment;
import com.study.vascular.ui.fragment.DetectResultFragment;
import com.study.vascular.ui.fragment.DetectingFragment;

/**
 * One measurement: DetectingFragment runs it, then DetectResultFragment shows and saves the result
 * (mode 2), or DetectErrorFragment shows the tip for a code, from which a retry goes back to the
 * detecting page.
 */
public class DetectActivity extends BaseActivity implements DetectNavigator, RedetectCallback {

    private DetectingFragment detectingFragment;
    private Fragment errorFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detect;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.detect_title);
        detectingFragment = new DetectingFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_detect_container, detectingFragment).commitNow();
    }

    /**
     * Called from the measurement's threads, so the switch runs on the UI thread.
     */
    @Override
    public void showResult(DetectResult result) {
        runOnUiThread(() -> {
            setToolbarTitle(R.string.detect_result_title);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, as when the result arrives while the screen is in the background.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_detect_container, DetectResultFragment.newInstance(result, 2))
                    .commitAllowingStateLoss();
        });
    }

    @Override
    public void navigateTo(int code) {
        runOnUiThread(() -> showError(code));
    }

    private void showError(int code) {
        // A second error code arriving before a retry first removes the earlier error page, so
        // only one stays stacked over the detecting page.
        if (errorFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
        errorFragment = DetectErrorFragment.newInstance(code);
        // The detecting page is hidden, not removed, so it keeps its state and onRedetect can show
        // it again.
        getSupportFragmentManager().beginTransaction()
                .hide(detectingFragment)
                .add(R.id.fl_detect_container, errorFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRedetect() {
        // commitNow makes the error page gone and the detecting page visible before prepare runs
        // on it.
        getSupportFragmentManager().beginTransaction()
                .remove(errorFragment)
                .show(detectingFragment)
                .commitNow();
        errorFragment = null;
        detectingFragment.prepare(null);
    }
}
