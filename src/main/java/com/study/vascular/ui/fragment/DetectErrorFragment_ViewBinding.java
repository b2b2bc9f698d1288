/*
 * Looks up DetectErrorFragment's five bound views by id and assigns them to its fields, with
 * ButterKnife's Utils failing when a required view is missing or of the wrong type. unbind clears
 * target so a second call throws IllegalStateException, then nulls each field so the fragment
 * keeps no views from the destroyed layout.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.vascular.R;

public class DetectErrorFragment_ViewBinding implements Unbinder {
    private DetectErrorFragment target;

    @UiThread
    public DetectErrorFragment_ViewBinding(DetectErrorFragment target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_illustration, "field 'mImageView'", ImageView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTip'", TextView.class);
        target.showCorrectTest = Utils.findRequiredViewAsType(source, R.id.show_correct_test, "field 'showCorrectTest'", TextView.class);
        target.redetectView = Utils.findRequiredViewAsType(source, R.id.redetect_view, "field 'redetectView'", Button.class);
        target.lavResult = Utils.findRequiredViewAsType(source, R.id.lav_result, "field 'lavResult'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetectErrorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mTip = null;
        target.showCorrectTest = null;
        target.redetectView = null;
        target.lavResult = null;
    }
}
