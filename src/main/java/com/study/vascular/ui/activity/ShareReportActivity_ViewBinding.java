/*
 * Binds the share button of ShareReportActivity into its tvShare field, failing if the id is
 * missing or the view is not a Button. unbind clears that field, and a second unbind throws.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class ShareReportActivity_ViewBinding implements Unbinder {
  private ShareReportActivity target;

  @UiThread
  public ShareReportActivity_ViewBinding(ShareReportActivity target, View source) {
    this.target = target;

    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
  }
}
