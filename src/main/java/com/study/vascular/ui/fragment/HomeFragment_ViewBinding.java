/*
 * Connects HomeFragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor assigns fourteen fields through
 * Utils.findRequiredViewAsType, which throws when an id is missing or the view has the wrong type.
 * unbind may run only once; afterwards the fragment's view fields are null.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.CompareView;
import com.study.vascular.ui.view.QuarterView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; unbind sets it to null.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the exception message when the id
    // is absent or the cast fails.
    target.cvCompare = Utils.findRequiredViewAsType(source, R.id.cv_compare, "field 'cvCompare'", CompareView.class);
    target.detectTime = Utils.findRequiredViewAsType(source, R.id.detect_time, "field 'detectTime'", TextView.class);
    target.tvHomePulse = Utils.findRequiredViewAsType(source, R.id.tv_home_pulse, "field 'tvHomePulse'", TextView.class);
    target.tvHomeRate = Utils.findRequiredViewAsType(source, R.id.tv_home_rate, "field 'tvHomeRate'", TextView.class);
    target.mIvCompare = Utils.findRequiredViewAsType(source, R.id.iv_compare, "field 'mIvCompare'", ImageView.class);
    target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mUserName'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
    target.mQvHome = Utils.findRequiredViewAsType(source, R.id.qv_home, "field 'mQvHome'", QuarterView.class);
    target.tvTopAdvice = Utils.findRequiredViewAsType(source, R.id.tv_top_advice, "field 'tvTopAdvice'", TextView.class);
    target.tvRecentlyTotal = Utils.findRequiredViewAsType(source, R.id.tv_recently_total, "field 'tvRecentlyTotal'", TextView.class);
    target.tvResultType = Utils.findRequiredViewAsType(source, R.id.tv_result_type, "field 'tvResultType'", TextView.class);
    target.tvResultDate = Utils.findRequiredViewAsType(source, R.id.tv_result_date, "field 'tvResultDate'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields stay null until a new binding is made.
    target.cvCompare = null;
    target.detectTime = null;
    target.tvHomePulse = null;
    target.tvHomeRate = null;
    target.mIvCompare = null;
    target.temp = null;
    target.mUserName = null;
    target.mCivAvatar = null;
    target.mQvHome = null;
    target.tvTopAdvice = null;
    target.tvRecentlyTotal = null;
    target.tvResultType = null;
    target.tvResultDate = null;
    target.tvMore = null;
  }
}
