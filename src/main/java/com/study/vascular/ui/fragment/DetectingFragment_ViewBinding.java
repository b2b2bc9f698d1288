/*
 * Binds the detecting screen's views from an inflated layout into fields of a DetectingFragment,
 * and later releases them. The constructor looks up each view by id, casts it to the field's type
 * and stores it on the target. Four of those views also get a click listener that forwards to the
 * fragment's onViewClicked: the refresh-info text, the change-info text and the two hand radio
 * buttons. unbind can run only once after construction; it clears every field and detaches those
 * four listeners.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.vascular.R;
import com.study.vascular.ui.view.CircleView;
import com.study.vascular.ui.view.ECGView;

public class DetectingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private DetectingFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other three View
   * fields serve the same purpose.
   */
  private View refreshInfoView;

  private View changeInfoView;

  private View rightHandView;

  private View leftHandView;

  @UiThread
  public DetectingFragment_ViewBinding(final DetectingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing from
    // source or the view has another type, so a layout that drops one of these ids fails at
    // binding instead of leaving a null field.
    target.mLlPrepare = Utils.findRequiredViewAsType(source, R.id.ll_prepare, "field 'mLlPrepare'", LinearLayout.class);
    target.mRlDetecting = Utils.findRequiredViewAsType(source, R.id.rl_detecting, "field 'mRlDetecting'", RelativeLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountdown'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_detecting_tip, "field 'mTvTip'", TextView.class);
    target.mCvAnimation = Utils.findRequiredViewAsType(source, R.id.cv_animation, "field 'mCvAnimation'", CircleView.class);
    target.mLavDetect = Utils.findRequiredViewAsType(source, R.id.iv_detecting, "field 'mLavDetect'", LottieAnimationView.class);
    target.vEcg = Utils.findRequiredViewAsType(source, R.id.v_ecg, "field 'vEcg'", ECGView.class);
    target.vPpg = Utils.findRequiredViewAsType(source, R.id.v_ppg, "field 'vPpg'", ECGView.class);
    target.mPrepareView = Utils.findRequiredViewAsType(source, R.id.lav_detecting, "field 'mPrepareView'", LottieAnimationView.class);
    // Clickable views are found and cast in two steps so that the same View instance is both
    // stored in the fragment field and kept in refreshInfoView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_refresh_info, "field 'mTvRefreshInfo' and method 'onViewClicked'");
    target.mTvRefreshInfo = Utils.castView(view, R.id.tv_refresh_info, "field 'mTvRefreshInfo'", TextView.class);
    refreshInfoView = view;
    // The debouncing listener suppresses rapid repeat clicks. Every clickable view here routes to
    // the same onViewClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_info, "field 'mTvChangeInfo' and method 'onViewClicked'");
    target.mTvChangeInfo = Utils.castView(view, R.id.tv_change_info, "field 'mTvChangeInfo'", TextView.class);
    changeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOverAnimation = Utils.findRequiredViewAsType(source, R.id.ll_overanimation, "field 'mLlOverAnimation'", LinearLayout.class);
    target.mLavOverAnimation = Utils.findRequiredViewAsType(source, R.id.lav_overanimation, "field 'mLavOverAnimation'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.rb_left_hand, "field 'rbLeftHand' and method 'onViewClicked'");
    target.rbLeftHand = Utils.castView(view, R.id.rb_left_hand, "field 'rbLeftHand'", RadioButton.class);
    leftHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_right_hand, "field 'rbRightHand' and method 'onViewClicked'");
    target.rbRightHand = Utils.castView(view, R.id.rb_right_hand, "field 'rbRightHand'", RadioButton.class);
    rightHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentUser = Utils.findRequiredViewAsType(source, R.id.tv_current_user, "field 'tvCurrentUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before anything else, so a second unbind finds
    // null and throws instead of clearing twice.
    DetectingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPrepare = null;
    target.mRlDetecting = null;
    target.mTvCountdown = null;
    target.mTvTip = null;
    target.mCvAnimation = null;
    target.mLavDetect = null;
    target.vEcg = null;
    target.vPpg = null;
    target.mPrepareView = null;
    target.mTvRefreshInfo = null;
    target.mTvChangeInfo = null;
    target.mLlOverAnimation = null;
    target.mLavOverAnimation = null;
    target.rbLeftHand = null;
    target.rbRightHand = null;
    target.tvCurrentUser = null;

    // Listeners are removed as well as the references, so these views no longer hold callbacks
    // that reach the fragment.
    refreshInfoView.setOnClickListener(null);
    refreshInfoView = null;
    changeInfoView.setOnClickListener(null);
    changeInfoView = null;
    leftHandView.setOnClickListener(null);
    leftHandView = null;
    rightHandView.setOnClickListener(null);
    rightHandView = null;
  }
}
