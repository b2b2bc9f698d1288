/*
 * Binds WaveActivity's six views by id and type. Clicks on the share and change-view views go to
 * onViewClicked, which switches on the view id. Those two views are also kept in fields so unbind
 * can detach their listeners. unbind clears the activity's fields and listeners, and throws if
 * called a second time.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.ECGLandscapeResultView;
import com.study.vascular.ui.view.ECGOnlyView;

public class WaveActivity_ViewBinding implements Unbinder {
  private WaveActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View showShareView;

  private View changeView;

  @UiThread
  public WaveActivity_ViewBinding(final WaveActivity target, View source) {
    this.target = target;

    View view;
    target.mEcgView = Utils.findRequiredViewAsType(source, R.id.ecg_wave_view, "field 'mEcgView'", ECGLandscapeResultView.class);
    target.mTvPluse = Utils.findRequiredViewAsType(source, R.id.tv_wave_pluse, "field 'mTvPluse'", TextView.class);
    target.mTvVelocity = Utils.findRequiredViewAsType(source, R.id.tv_wave_pwv, "field 'mTvVelocity'", TextView.class);
    target.mEcgOnlyView = Utils.findRequiredViewAsType(source, R.id.ecg_only_view, "field 'mEcgOnlyView'", ECGOnlyView.class);
    // The raw view is needed for the listener, and castView then checks its type before it is
    // stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_show_share, "field 'tvShowShare' and method 'onViewClicked'");
    target.tvShowShare = Utils.castView(view, R.id.tv_show_share, "field 'tvShowShare'", TextView.class);
    showShareView = view;
    // Clicks on the view are forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_view, "field 'tvChangeView' and method 'onViewClicked'");
    target.tvChangeView = Utils.castView(view, R.id.tv_change_view, "field 'tvChangeView'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaveActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEcgView = null;
    target.mTvPluse = null;
    target.mTvVelocity = null;
    target.mEcgOnlyView = null;
    target.tvShowShare = null;
    target.tvChangeView = null;

    // Detaching the listeners drops their references to the activity held by the views.
    showShareView.setOnClickListener(null);
    showShareView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
