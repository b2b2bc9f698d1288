/*
 * Connects DayStatsFragment's ButterKnife fields to the views in its layout after the
 * StatsFragment binding constructor has run, and routes taps on the view-more link to
 * onMoreClicked. unbind reverses this, clearing the four fields and the link's listener before the
 * superclass unbinds; a second unbind throws IllegalStateException.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class DayStatsFragment_ViewBinding extends StatsFragment_ViewBinding {
    private DayStatsFragment target;

    private View moreView;

    @UiThread
    public DayStatsFragment_ViewBinding(DayStatsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view-more link is kept in moreView so unbind can remove its listener; taps pass
        // through DebouncingOnClickListener on top of the fragment's own fast-double-click check.
        view = Utils.findRequiredView(source, R.id.tv_view_more, "field 'mTvMore' and method 'onMoreClicked'");
        target.mTvMore = Utils.castView(view, R.id.tv_view_more, "field 'mTvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked(v);
            }
        });
        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_current_data, "field 'mLlNoData'", LinearLayout.class);
        target.mRlvDayResult = Utils.findRequiredViewAsType(source, R.id.rlv_day_result, "field 'mRlvDayResult'", RecyclerView.class);
        target.tvCenterDate = Utils.findRequiredViewAsType(source, R.id.tv_center_date, "field 'tvCenterDate'", TextView.class);
    }

    @Override
    public void unbind() {
        DayStatsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvMore = null;
        target.mLlNoData = null;
        target.mRlvDayResult = null;
        target.tvCenterDate = null;

        moreView.setOnClickListener(null);
        moreView = null;

        super.unbind();
    }
}
