/*
 * Shows a bottom-anchored dialog that lists Bluetooth devices as the host feeds them in through
 * addDevice, keeping named devices ahead of unnamed ones. onCreateView builds the list and cancel
 * button, onStart starts the spinning search indicator while searching is still true, and
 * onSearchFinished stops it and sets a title saying whether anything was found. Tapping a row
 * either closes the dialog and hands the device to the DialogClickListener, or, with Bluetooth
 * off, asks the system to enable it. The listener has to be set before a row is tapped, and
 * addDevice does nothing until the view exists.
 */
package com.study.vascular.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.ui.adapter.BluetoothDeviceAdapter;
import com.study.vascular.utils.BluetoothUtils;
import com.study.vascular.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleListDialogFragment extends DialogFragment {

    /**
     * Starts true so the first onStart shows the search spinner; onSearchFinished sets it false,
     * so later onStart calls, such as after returning from the background, leave the spinner off.
     */
    private boolean searching = true;

    private ImageView loadingView;

    /**
     * Backing list shared with the adapter by reference; it is only mutated in place, so the
     * adapter sees each change.
     */
    private List<BltDevice> devices;

    private BluetoothDeviceAdapter adapter;

    private DialogClickListener dialogClickListener;

    private RecyclerView devicesView;

    private TextView titleView;

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_ble_layout, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = root.findViewById(R.id.tv_bluetooth_title);
        devicesView = root.findViewById(R.id.rv_bluetooth_devices);
        loadingView = root.findViewById(R.id.iv_loading);
        TextView cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    // Cancel does not dismiss the dialog here; closing it is left to the listener.
                    dialogClickListener.onCancelClick(1);
                }
            }
        });

        setupDeviceList();
        return root;
    }

    private void setupDeviceList() {
        // A fresh empty list is made each time the view is created, so devices shown in an earlier
        // view are not carried over.
        devices = new ArrayList<>(0);
        adapter = new BluetoothDeviceAdapter(getContext(), devices);
        devicesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        devicesView.setAdapter(adapter);

        // Row clicks report the adapter position, which indexes devices directly because the
        // adapter was built on this same list.
        adapter.setOnItemClickListener(this::pairDevice);
    }

    private void pairDevice(int position) {
        LogUtils.i("BleListDialogFragment", "pairDevice->onclick");
        if (BluetoothUtils.isBluetoothEnabled()) {
            // The dialog is dismissed first, then the device at the tapped position goes to the
            // listener; nothing is selected while Bluetooth is off.
            dismiss();
            dialogClickListener.onDeviceSelected(devices.get(position));
        } else {
            // With Bluetooth off the system enable prompt opens under request code 10002 and the
            // tap is not retried, so the user has to tap the row again after enabling.
            Intent openbluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(openbluetooth, 10002);
        }
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }


    public interface DialogClickListener {
        /**
         * 点击item
         */
        void onDeviceSelected(BltDevice bltDevice);

        /**
         * 在对话框点取消按钮
         *
         * @param flag 1 => 手动点取消
         */
        void onCancelClick(int flag);


    }

    public void addDevice(BltDevice bltDevice) {
        // Before onCreateView the adapter is null, so devices reported that early are dropped
        // rather than queued.
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(bltDevice.getDeviceName())) {
            // 如果设备名称为空，直接添加到最后
            int size = devices.size();
            // An unnamed device belongs at the end under sortDevices' order anyway, so it is
            // appended and only that one slot is notified.
            devices.add(bltDevice);
            adapter.notifyItemInserted(size);
        } else {
            // 先添加设备，再排序
            devices.add(bltDevice);
            // A named device may need to move ahead of unnamed ones, so the whole list is
            // re-sorted and redrawn. Example: [A, x] with x unnamed plus B gives [A, x, B], which
            // sorts to [A, B, x].
            sortDevices();
            adapter.notifyDataSetChanged();
        }
    }

    private void sortDevices() {
        // Collections.sort is stable, so returning 0 for two named or two unnamed devices keeps
        // their arrival order; only named-versus-unnamed pairs are reordered.
        Collections.sort(this.devices, (thisDevice, that) -> {
            final String thisDeviceName = thisDevice.getDeviceName();
            final String thatDeviceName = that.getDeviceName();

            if (TextUtils.isEmpty(thisDeviceName) && !TextUtils.isEmpty(thatDeviceName)) {
                // 该设备名称为空，另一个设备有名字，将该设备排在最后面
                return 1;
            } else if (!TextUtils.isEmpty(thisDeviceName) && TextUtils.isEmpty(thatDeviceName)) {
                // 该设备有名称，另一个设备名字为空，将该设备排到前面
                return -1;
            }
            // 两个设备名字都为空， 或都不为空，保持原来的次序不变
            return 0;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // Anchors the dialog at bottom center, lifted by the dp_4 dimension, with width equal to
        // the screen width less 8dp (4dp each side when centered) and a fixed 320dp height; the
        // default window background is replaced with a transparent one.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.x = 0;
        params.y = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(8);
        params.height = DisplayUtils.dp2px(320);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (searching) {
            startSearch();
        }
    }

    public void startSearch() {
        setTitle(R.string.finding_device);
        loadingView.setVisibility(View.VISIBLE);
        // Spins the loading image about its own center once per second at a constant speed; the
        // repeat count of -1 keeps it going until stopSearchAnimation clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        loadingView.setAnimation(rotateAnimation);
    }

    private void setTitle(@StringRes int resId) {
        // setTitle can be reached before onCreateView has set titleView; the check turns that into
        // a no-op.
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    @Override
    public void onDestroyView() {
        // The endless rotation is cleared when the view goes away.
        stopSearchAnimation();
        super.onDestroyView();
    }

    public void stopSearchAnimation() {
        if (null != loadingView) {
            // The animation is cleared first; hiding the image goes through runOnUiThread and is
            // skipped when no activity is attached, leaving the image visible but still.
            loadingView.clearAnimation();
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    public void onSearchFinished() {
        stopSearchAnimation();
        searching = false;
        // The title reflects the list at the moment the search ends: a null or empty list gives
        // find_no_device, anything else find_device.
        if (devices == null || devices.size() == 0) {
            setTitle(R.string.find_no_device);
        } else {
            setTitle(R.string.find_device);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs when Bluetooth came on; the earlier tap is not resumed, so the user selects
        // the device again.
        if (requestCode == 10002) {
            if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_ON) {
                LogUtils.i("BleListDialogFragment", "蓝牙打开成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
