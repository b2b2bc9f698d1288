/*
 * Looks up UserGuideActivity's three bound views by id and type, and clears them again on unbind.
 * A missing id or a wrong view type makes findRequiredViewAsType throw at bind time. unbind nulls
 * target first, so a second call fails with IllegalStateException instead of running twice.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.llGuideIndicators = Utils.findRequiredViewAsType(source, R.id.ll_guide_indicators, "field 'llGuideIndicators'", LinearLayout.class);
    target.tvGuideBegin = Utils.findRequiredViewAsType(source, R.id.tv_guide_begin, "field 'tvGuideBegin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // Guards against double unbind; target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llGuideIndicators = null;
    target.tvGuideBegin = null;
  }
}
