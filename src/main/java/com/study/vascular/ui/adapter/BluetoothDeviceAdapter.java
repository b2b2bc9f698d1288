/*
 * Shows scanned BltDevice entries in a RecyclerView, one text row per device, built from
 * item_device_ble with its TextView bound through ButterKnife. Each row shows the device name, or
 * the device identifier when the name is empty. Tapping a row passes that row's position to the
 * listener given to setOnItemClickListener. A null device list gives zero rows.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;

import java.util.List;

/**
 * 搜索到的蓝牙设备
 */

public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.BlueToothViewHolder> {

  /**
   * Set through setOnItemClickListener before any row is tapped, because the row click handler
   * calls it directly.
   */
  private OnDeviceItemClickListener listener;

  private Context context;

  /**
   * May be null; getItemCount then returns 0, so onBindViewHolder is never reached with a null
   * list.
   */
  private List<BltDevice> devices;

  public BluetoothDeviceAdapter(Context context, @Nullable List<BltDevice> devices) {
    this.context = context;
    this.devices = devices;
  }

  @NonNull
  @Override
  public BlueToothViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_ble, viewGroup, false);
    return new BlueToothViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull BlueToothViewHolder blueToothViewHolder, final int i) {
    if (devices != null) {
      // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
      // identifier.
      if (TextUtils.isEmpty(devices.get(i).getDeviceName())) {
        blueToothViewHolder.tvDeviceName.setText(devices.get(i).getDeviceIdentify());
      } else {
        blueToothViewHolder.tvDeviceName.setText(devices.get(i).getDeviceName());
      }
      // The lambda captures i as it was at bind time, so the position reported is the one from the
      // most recent bind of this row.
      blueToothViewHolder.itemView.setOnClickListener(v -> {
        listener.onItemClick(i);
      });
    }
  }

  @Override
  public int getItemCount() {
    return devices == null ? 0 : devices.size();
  }

  public void setOnItemClickListener(OnDeviceItemClickListener listener) {
    this.listener = listener;
  }

  public class BlueToothViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    public BlueToothViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Receives the adapter position, which equals the index into the device list because the list is
   * shown in its own order.
   */
  public interface OnDeviceItemClickListener{

    void onItemClick(int position);
  }
}
