/*
 * Connects MainActivity to its inflated layout. The constructor looks up six required views and
 * stores the animation view in the activity's mLavDetect field. A click on any of the six goes to
 * the single target.onViewClicked(View), which must tell them apart by the view it receives. Each
 * view is also kept in a private field so that unbind() can later detach its listener. unbind()
 * may run only once, after the constructor, and it clears the activity field along with its own
 * references.
 */
package com.study.vascular.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.vascular.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewLavHomeDetect;

  private View viewContentRbHome;

  private View viewContentRbDiscovery;

  private View viewContentRbDevices;

  private View viewContentRbMine;

  private View viewBeginDetect;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing or wrongly typed
    // lav_home_detect view fails here with a description naming both.
    view = Utils.findRequiredView(source, R.id.lav_home_detect, "field 'mLavDetect' and method 'onViewClicked'");
    target.mLavDetect = Utils.castView(view, R.id.lav_home_detect, "field 'mLavDetect'", LottieAnimationView.class);
    viewLavHomeDetect = view;
    // Debouncing listeners drop taps that arrive in quick succession, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_rb_home, "method 'onViewClicked'");
    viewContentRbHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_rb_discovery, "method 'onViewClicked'");
    viewContentRbDiscovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_rb_devices, "method 'onViewClicked'");
    viewContentRbDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_rb_mine, "method 'onViewClicked'");
    viewContentRbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_detect, "method 'onViewClicked'");
    viewBeginDetect = view;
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
    MainActivity target = this.target;
    // A second call is rejected rather than ignored, since the references it would clear are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLavDetect = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that point at the activity.
    viewLavHomeDetect.setOnClickListener(null);
    viewLavHomeDetect = null;
    viewContentRbHome.setOnClickListener(null);
    viewContentRbHome = null;
    viewContentRbDiscovery.setOnClickListener(null);
    viewContentRbDiscovery = null;
    viewContentRbDevices.setOnClickListener(null);
    viewContentRbDevices = null;
    viewContentRbMine.setOnClickListener(null);
    viewContentRbMine = null;
    viewBeginDetect.setOnClickListener(null);
    viewBeginDetect = null;
  }
}
