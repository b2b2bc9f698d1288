/*
 * Connects DetectResultFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each id in source. ButterKnife's Utils.findRequiredView and
 * castView throw IllegalStateException when a required view is missing or has the wrong type, so
 * the layout must contain every id used here. Five views get a DebouncingOnClickListener
 * forwarding to onViewClicked, and their references are kept so unbind can detach them. unbind
 * reverses the bindings once, and a second call throws.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.DashBoardView;

public class DetectResultFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private DetectResultFragment target;

    /**
     * Click targets kept only so unbind can remove their listeners. try_again, view_history and
     * view_overview also fill fragment fields, while tv_result_statement and ll_add_symptoms are
     * bound for clicks only.
     */
    private View viewTryAgain;
    private View viewHistory;
    private View viewOverview;
    private View viewResultStatement;
    private View viewAddSymptoms;

    @UiThread
    public DetectResultFragment_ViewBinding(final DetectResultFragment target, View source) {
        this.target = target;

        target.resultTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'resultTime'", TextView.class);
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", DashBoardView.class);
        target.resultHeadLayout = Utils.findRequiredView(source, R.id.result_head_layout, "field 'resultHeadLayout'");
        target.pulseValue = Utils.findRequiredViewAsType(source, R.id.pulse_value, "field 'pulseValue'", TextView.class);
        target.pulseSpeed = Utils.findRequiredViewAsType(source, R.id.pulse_speed, "field 'pulseSpeed'", TextView.class);
        target.resultDescription = Utils.findRequiredViewAsType(source, R.id.result_description, "field 'resultDescription'", TextView.class);
        target.mCurrentAge = Utils.findRequiredViewAsType(source, R.id.tv_current_age, "field 'mCurrentAge'", TextView.class);
        // One lookup serves both the field and the click binding. The description string names
        // both, so the error message covers both if the id is missing.
        View view = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'onViewClicked'");
        target.tryAgain = Utils.castView(view, R.id.try_again, "field 'tryAgain'", Button.class);
        viewTryAgain = view;
        // DebouncingOnClickListener already suppresses rapid repeat clicks before onViewClicked
        // runs its own ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_history, "field 'mBtnHistory' and method 'onViewClicked'");
        target.mBtnHistory = Utils.castView(view, R.id.view_history, "field 'mBtnHistory'", Button.class);
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_overview, "field 'mBtnWave' and method 'onViewClicked'");
        target.mBtnWave = Utils.castView(view, R.id.view_overview, "field 'mBtnWave'", Button.class);
        viewOverview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These four views are bound as fields only, with no listener attached.
        target.mLlAddSymptoms = Utils.findRequiredViewAsType(source, R.id.ll_add_symptoms_group, "field 'mLlAddSymptoms'", LinearLayout.class);
        target.mTlSymptomsReported = Utils.findRequiredViewAsType(source, R.id.tl_symptoms_reported, "field 'mTlSymptomsReported'", TableLayout.class);
        target.tvSymptomsReported = Utils.findRequiredViewAsType(source, R.id.tv_symptoms_reported, "field 'tvSymptomsReported'", TextView.class);
        target.mCvSymptoms = Utils.findRequiredViewAsType(source, R.id.cv_symptoms, "field 'mCvSymptoms'", CardView.class);
        // Bound for the click only; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_result_statement, "method 'onViewClicked'");
        viewResultStatement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_symptoms, "method 'onViewClicked'");
        viewAddSymptoms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target and then clears it, so a second unbind sees null and throws.
        DetectResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the fragment drop its references to views that are being torn
        // down.
        target.resultTime = null;
        target.resultTitle = null;
        target.resultHeadLayout = null;
        target.pulseValue = null;
        target.pulseSpeed = null;
        target.resultDescription = null;
        target.mCurrentAge = null;
        target.tryAgain = null;
        target.mBtnHistory = null;
        target.mBtnWave = null;
        target.mLlAddSymptoms = null;
        target.mTlSymptomsReported = null;
        target.tvSymptomsReported = null;
        target.mCvSymptoms = null;

        // Removing the listeners stops the views from referring to the fragment through the
        // forwarding callbacks.
        viewTryAgain.setOnClickListener(null);
        viewTryAgain = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewOverview.setOnClickListener(null);
        viewOverview = null;
        viewResultStatement.setOnClickListener(null);
        viewResultStatement = null;
        viewAddSymptoms.setOnClickListener(null);
        viewAddSymptoms = null;
    }
}
