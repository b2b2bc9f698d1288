/*
 * Attaches a debounced click listener to btn_hms_login that calls
 * LoginRegistActivity.onViewClicked. On unbind it detaches that listener and drops both
 * references. Unbinding twice throws IllegalStateException.
 */
package com.study.vascular.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class LoginRegistActivity_ViewBinding implements Unbinder {
  private LoginRegistActivity target;

  private View clickView;

  @UiThread
  public LoginRegistActivity_ViewBinding(LoginRegistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_hms_login, "method 'onViewClicked'");
    // Kept so unbind can reach the view whose listener must be removed.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the activity, because the anonymous listener captured the
    // constructor's target, not the field.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
