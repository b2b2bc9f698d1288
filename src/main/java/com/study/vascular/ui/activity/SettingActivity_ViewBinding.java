/*
 * Connects the five settings entries of SettingActivity to its onViewClicked handler. The
 * constructor looks up each view by id, fails if it is missing, and gives it a debouncing listener
 * that forwards the tapped view. Each view is kept in a field so unbind can remove its listener
 * and drop the reference, after which the binding cannot be unbound again.
 */
package com.study.vascular.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View agreementView;

  private View privacyView;

  private View quitView;

  private View logoutView;

  private View licenseView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text passed with it names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_attended_agreement, "method 'onViewClicked'");
    agreementView = view;
    // DebouncingOnClickListener filters repeated clicks before doClick runs, and onViewClicked
    // then applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "method 'onViewClicked'");
    licenseView = view;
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
    // A second unbind throws, so the binding must be released exactly once; clearing target first
    // marks it as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops taps from reaching a released activity, and nulling the field
    // lets the view be collected.
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    licenseView.setOnClickListener(null);
    licenseView = null;
  }
}
