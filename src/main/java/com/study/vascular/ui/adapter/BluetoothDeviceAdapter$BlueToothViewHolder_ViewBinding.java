/*
 * Binds the device-name TextView of a BlueToothViewHolder when constructed with the holder and its
 * item view, and clears that field again on unbind.
 */
package com.study.vascular.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class BluetoothDeviceAdapter$BlueToothViewHolder_ViewBinding implements Unbinder {
  private BluetoothDeviceAdapter.BlueToothViewHolder target;

  @UiThread
  public BluetoothDeviceAdapter$BlueToothViewHolder_ViewBinding(BluetoothDeviceAdapter.BlueToothViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required: if the layout has no tv_device_name view, or it is not a TextView,
    // construction fails with an error that names the field.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDeviceAdapter.BlueToothViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
  }
}
