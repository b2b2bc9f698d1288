/*
 * Finds six views in a ConnectedViewHolder's item view: the icon, the name, the state text, the
 * connect button, the loading spinner and the loading tip. It stores each in the matching holder
 * field. unbind nulls all six fields and can run only once per binding object.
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

public class ConnectedDeviceAdapter$ConnectedViewHolder_ViewBinding implements Unbinder {
  private ConnectedDeviceAdapter.ConnectedViewHolder target;

  @UiThread
  public ConnectedDeviceAdapter$ConnectedViewHolder_ViewBinding(ConnectedDeviceAdapter.ConnectedViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type stops construction with
    // an error naming the field; iv_loading_tip must be a TextView.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceConnectState = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_state, "field 'tvDeviceConnectState'", TextView.class);
    target.tvDeviceConnect = Utils.findRequiredViewAsType(source, R.id.tv_device_connect, "field 'tvDeviceConnect'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivLoadingTip = Utils.findRequiredViewAsType(source, R.id.iv_loading_tip, "field 'ivLoadingTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedDeviceAdapter.ConnectedViewHolder target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the item's views.
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceConnectState = null;
    target.tvDeviceConnect = null;
    target.ivLoading = null;
    target.ivLoadingTip = null;
  }
}
