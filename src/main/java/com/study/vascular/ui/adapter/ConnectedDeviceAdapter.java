/*
 * Lists connectable BltDevice entries with newest-added devices first, mapping each display row to
 * a reversed list index. Each bind shows the name, or the identifier when the name is empty.
 * bindConnectState then picks one of three looks from the device's state code: 2 connected, 1
 * connecting with a spinning loader, and any other value unconnected. Connect-button taps, row
 * taps and the connected notice go to one OnDeviceActionListener, always with the list index
 * rather than the display position. A connected device reports its identifier through onConnected
 * on every bind.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.utils.ClickUtils;

import java.util.List;

/**
 * 可连接的设备
 */

public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ConnectedViewHolder> {

  /**
   * Must be set before the first bind, not just before a tap: bindConnectState calls onConnected
   * during binding when a device is in state 2.
   */
  private OnDeviceActionListener listener;

  private Context context;

  private List<BltDevice> devices;

  /**
   * Holds the display position of the last connect tap, which differs from the list index that is
   * passed to the listener.
   */
  private int selectedPosition = -1;

  /**
   * Recycled holders keep whatever looks the last bind gave them, so each state branch resets
   * alpha, visibility and the state icon itself.
   */
  static class ConnectedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_connect_state)
    TextView tvDeviceConnectState;
    @BindView(R.id.tv_device_connect)
    TextView tvDeviceConnect;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.iv_loading_tip)
    TextView ivLoadingTip;

    private Context context;

    ConnectedViewHolder(@NonNull View itemView) {
      super(itemView);
      this.context = itemView.getContext();
      ButterKnife.bind(this, itemView);
    }

    /**
     * clearAnimation is needed to stop the infinite rotation that showLoading starts; hiding the
     * view alone does not remove the animation.
     */
    private void hideLoading() {
      ivLoading.clearAnimation();
      ivLoading.setVisibility(View.GONE);
      ivLoadingTip.setVisibility(View.GONE);
    }

    /**
     * Hides both the state text and the connect button, so a connecting row shows only the icon,
     * the name, the spinner and the tip.
     */
    private void showLoading() {
      tvDeviceConnectState.setVisibility(View.GONE);
      ivLoading.setVisibility(View.VISIBLE);
      ivLoadingTip.setVisibility(View.VISIBLE);
      tvDeviceConnectState.setVisibility(View.GONE);
      tvDeviceConnect.setVisibility(View.GONE);
      // One full turn takes 1000 ms around the view's centre (0.5 of its own width and height), at
      // constant speed, repeating until hideLoading clears it.
      RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(1000);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      ivLoading.startAnimation(rotateAnimation);
    }

    /**
     * Dims the icon, name and state text to half opacity. It also removes the left drawable, which
     * the connected state may have left on this recycled holder.
     */
    private void showUnconnected() {
      ivDeviceIcon.setAlpha(0.5F);
      tvDeviceName.setAlpha(0.5F);
      tvDeviceConnectState.setAlpha(0.5F);
      tvDeviceConnectState.setVisibility(View.VISIBLE);
      tvDeviceConnectState
          .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      tvDeviceConnectState.setText(context.getString(R.string.device_unconnected));
      tvDeviceConnect.setVisibility(View.VISIBLE);
    }

    /**
     * Only restores full opacity and visibility; the caller sets the state text and icon.
     */
    private void showConnected() {
      ivDeviceIcon.setAlpha(1.0F);
      tvDeviceName.setAlpha(1.0F);
      tvDeviceConnectState.setAlpha(1.0F);
      tvDeviceConnectState.setVisibility(View.VISIBLE);
      tvDeviceConnect.setVisibility(View.GONE);
    }

  }

  public ConnectedDeviceAdapter(Context context, List<BltDevice> devices) {
    this.context = context;
    this.devices = devices;
  }

  public void setListener(OnDeviceActionListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public ConnectedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_conn, viewGroup, false);
    return new ConnectedViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull final ConnectedViewHolder holder, final int i) {
    // getItemCount returns 0 for a null list, so this early return only guards binds that race a
    // list change.
    if (devices == null) {
      return;
    }
    // 列表倒序显示
    final int size = devices.size();
    // Rows are reversed; with 3 devices, display row 0 shows index 2 and row 2 shows index 0.
    final int targetIndex = size - i - 1;

    // Falls back to the identifier when the name is null or empty.
    String name = devices.get(targetIndex).getDeviceName();
    if (TextUtils.isEmpty(name)) {
      name = devices.get(targetIndex).getDeviceIdentify();
    }
    holder.tvDeviceName.setText(name);

    // 连接状态
    bindConnectState(holder, devices.get(targetIndex), targetIndex);
    // 连接按钮
    holder.tvDeviceConnect.setOnClickListener((View view) -> {
      // Repeated taps that ClickUtils counts as too fast are ignored, so a single connect request
      // is sent per burst of taps.
      if (ClickUtils.getInstance().isFastClick(view)) {
        return;
      }
      // selectedPosition stores the display position i, while the listener gets targetIndex.
      selectedPosition = i;
      listener.onConnectClick(targetIndex);
    });
    // Row taps are not throttled, unlike the connect button.
    holder.itemView.setOnClickListener(v -> {
      listener.onItemClick(targetIndex);
    });
  }

  /**
   * The position parameter is the list index, so devices.get(position) is the same object as
   * device.
   */
  private void bindConnectState(ConnectedViewHolder holder, BltDevice device, int position) {
    // State 2 sets the connected text and the bluetooth_connected icon at the left of the state
    // text, then tells the listener this device's identifier; this repeats on every rebind.
    if (device.getDeviceConnectState() == 2) {
      holder.showConnected();
      holder.hideLoading();
      holder.tvDeviceConnectState.setText(context.getString(R.string.device_connected));
      holder.tvDeviceConnectState
          .setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.bluetooth_connected), null, null, null);
      // 回调已连接的设备
      listener.onConnected(devices.get(position).getDeviceIdentify());
    } else {
      // State 1 calls showConnected before showLoading so the row is at full opacity, and then the
      // loader hides the state text and connect button.
      if (device.getDeviceConnectState() == 1) {
        holder.showConnected();
        holder.showLoading();
      } else {
        // Any other state code is treated as unconnected; hideLoading runs first so a spinner left
        // from a connecting bind is stopped.
        holder.hideLoading();
        holder.showUnconnected();
        LogUtils.i("onBindViewHolder", "isScaning::" +AppStateManager.getConnectStateCount());

      }
    }
  }



  @Override
  public int getItemCount() {
    // Zero rows for a null list keeps onBindViewHolder away from it.
    return devices == null ? 0 : devices.size();
  }

  /**
   * All positions passed here are indices into the device list, not display positions.
   */
  public interface OnDeviceActionListener{

    void onItemClick(int position);

    void onConnectClick(int position);

    void onConnected(String deviceId);
  }

}
