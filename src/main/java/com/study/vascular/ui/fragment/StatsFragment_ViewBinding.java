/*
 * Links the views and click handlers declared on StatsFragment to a layout. The constructor looks
 * up each required view by id and assigns it to the matching fragment field. It then wires both
 * arrow views to onViewClicked through debounced listeners, which drop rapid repeat clicks. unbind
 * reverses all of this, clearing the fields and listeners so the fragment holds no references to a
 * discarded view.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.PulseVelocityView;

public class StatsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings have already been
     * released.
     */
    private StatsFragment target;

    /**
     * The arrow views are kept so unbind can detach their click listeners.
     */
    private View rightView;
    private View leftView;

    @UiThread
    public StatsFragment_ViewBinding(StatsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // string names the field in that error.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_center_date, "field 'mTvDate'", TextView.class);
        // iv_right serves both as the mIvRight field and as a click source, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_center_time, "field 'mTvTime'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_pluse_velocity, "field 'mTvSpeed'", TextView.class);
        target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_pwv, "field 'mTvMax'", TextView.class);
        target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_pwv, "field 'mTvAvg'", TextView.class);
        target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_pwv, "field 'mTvMin'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_statis_title, "field 'mTvTitle'", TextView.class);
        target.mPvv = Utils.findRequiredViewAsType(source, R.id.view_pulse_velocity, "field 'mPvv'", PulseVelocityView.class);

        // iv_left has no field and is kept only to carry the click listener.
        leftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StatsFragment target = this.target;
        if(target == null) {
            // A second unbind fails here instead of touching views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.mTvDate = null;
        target.mIvRight = null;
        target.mTvTime = null;
        target.mTvSpeed = null;
        target.mTvMax = null;
        target.mTvAvg = null;
        target.mTvMin = null;
        target.mTvTitle = null;
        target.mPvv = null;

        // The listeners are detached because they capture the fragment, which would otherwise stay
        // reachable from the views.
        rightView.setOnClickListener(null);
        rightView = null;

        leftView.setOnClickListener(null);
        leftView = null;
    }
}
