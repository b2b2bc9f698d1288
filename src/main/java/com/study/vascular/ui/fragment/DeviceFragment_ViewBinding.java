/*
 * Assigns DeviceFragment's two RecyclerView fields from the inflated layout and clears them in
 * unbind. A missing id makes construction throw, and a second unbind throws because target is
 * already null.
 */
package com.study.vascular.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  @UiThread
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.rcvDeviceConn = Utils.findRequiredViewAsType(source, R.id.rcv_device_conn, "field 'rcvDeviceConn'", RecyclerView.class);
    target.rcvSupportDevice = Utils.findRequiredViewAsType(source, R.id.rcv_support_device, "field 'rcvSupportDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the lists after its view is gone.
    target.rcvDeviceConn = null;
    target.rcvSupportDevice = null;
  }
}
