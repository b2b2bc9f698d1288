/*
 * Attaches a SupportViewHolder's icon, device-name and description fields to the views with
 * matching ids in a row view, and detaches them later. Each lookup fails if the view is missing or
 * of the wrong type. unbind clears all three fields and the stored holder.
 */
package com.study.vascular.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class SupportDeviceAdapter$SupportViewHolder_ViewBinding implements Unbinder {
  private SupportDeviceAdapter.SupportViewHolder target;

  @UiThread
  public SupportDeviceAdapter$SupportViewHolder_ViewBinding(
      SupportDeviceAdapter.SupportViewHolder target, View source) {
    this.target = target;

    target.ivDeviceSupport = Utils.findRequiredViewAsType(source, R.id.iv_device_support, "field 'ivDeviceSupport'", ImageView.class);
    target.tvSupportDevice = Utils.findRequiredViewAsType(source, R.id.tv_support_device, "field 'tvSupportDevice'", TextView.class);
    target.tvSupportDescribe = Utils.findRequiredViewAsType(source, R.id.tv_support_describe, "field 'tvSupportDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportDeviceAdapter.SupportViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceSupport = null;
    target.tvSupportDevice = null;
    target.tvSupportDescribe = null;
  }
}
