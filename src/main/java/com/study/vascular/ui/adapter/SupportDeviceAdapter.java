/*
 * Lists DeviceType entries, each row showing a type name and a description, and reports a tapped
 * row to an OnDeviceSelectListener as its position. Rows are inflated and their views bound
 * through ButterKnife in the holder. onBindViewHolder sets the texts and a click handler. The
 * listener is supplied separately through setListener and is read only when a row is tapped. A
 * null list gives zero rows.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.vascular.R;
import com.study.vascular.persistence.bean.DeviceType;

import java.util.List;

public class SupportDeviceAdapter extends RecyclerView.Adapter<SupportDeviceAdapter.SupportViewHolder> {

    private Context context;
    /**
     * setListener must be called before any row can be tapped, because onClick calls this field
     * without a null check.
     */
    private OnDeviceSelectListener listener;
    private List<DeviceType> deviceTypes;

    public SupportDeviceAdapter(Context context, List<DeviceType> deviceTypes) {
        this.context = context;
        this.deviceTypes = deviceTypes;
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SupportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_support, parent, false);
        return new SupportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupportViewHolder holder, int position) {
        if (null != deviceTypes) {
            holder.tvSupportDevice.setText(deviceTypes.get(position).getTypeName());
            holder.tvSupportDescribe.setText(deviceTypes.get(position).getDescribe());
            // Each rebind installs a new click listener in place of the old one. That listener
            // captures the position passed to this bind call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached and its null check
        // only guards direct calls.
        return (null == deviceTypes ? 0 : deviceTypes.size());
    }

    public class SupportViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_support)
        ImageView ivDeviceSupport;
        @BindView(R.id.tv_support_device)
        TextView tvSupportDevice;
        @BindView(R.id.tv_support_describe)
        TextView tvSupportDescribe;

        public SupportViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the bound position of the tapped row, which is an index into the list given to the
     * constructor.
     */
    public interface OnDeviceSelectListener {
        void onItemSelected(int position);
    }
}
