/*
 * Binds the WebView with id wv_license into LicenseActivity's wvLicense field on construction and
 * clears that field on unbind. A second unbind throws, because the first one nulls target.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    // A required lookup throws instead of returning null when source has no view with this id.
    target.wvLicense = Utils.findRequiredViewAsType(source, R.id.wv_license, "field 'wvLicense'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvLicense = null;
  }
}
