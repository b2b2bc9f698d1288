/*
 * Drives the device page: a list of connected devices, a list of supported device types, and the
 * flow that connects a chosen device. initData registers with the event bus and creates the
 * presenter, then initView asks the presenter to load both lists, which the view methods
 * showConnectedDevices and showSupportDevices display. A connect click first runs
 * WearEngineManager's checkApi, then either asks the presenter to connect or shows an error.
 * Connection failures are reported through onConnectFailed. Bus events and adapter callbacks go to
 * the presenter, and onDestroy undoes the registration and detaches the presenter.
 */
package com.study.vascular.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.GlobalErrorCenter;
import com.study.vascular.core.connect.WearEngineManager;
import com.study.vascular.persistence.bean.DeviceType;
import com.study.vascular.ui.activity.DeviceDetailActivity;
import com.study.vascular.ui.activity.DevicePairDetailActivity;
import com.study.vascular.ui.adapter.ConnectedDeviceAdapter;
import com.study.vascular.ui.adapter.SupportDeviceAdapter;
import com.study.vascular.ui.mvp.contract.DevicePageContract;
import com.study.vascular.ui.presenter.DevicePresenter;
import com.study.vascular.utils.IntentUtils;
import com.study.vascular.utils.BluetoothUtils;
import com.widgets.extra.dialog.ConfirmDialog;
import com.widgets.extra.dialog.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceFragment extends BaseFragment
        implements View.OnClickListener,
        ConnectedDeviceAdapter.OnDeviceActionListener,
        SupportDeviceAdapter.OnDeviceSelectListener, DevicePageContract.DeviceListView {
    /**
     * Both lists are assigned by DeviceFragment_ViewBinding from the layout returned by
     * getLayoutId.
     */
    @BindView(R.id.rcv_device_conn)
    RecyclerView rcvDeviceConn;
    @BindView(R.id.rcv_support_device)
    RecyclerView rcvSupportDevice;
    private ConnectedDeviceAdapter connectedAdapter;
    private SupportDeviceAdapter supportAdapter;
    private DevicePageContract.BaseDevicePresenter presenter;
    /**
     * Position of the last connect click, and -1 until one happens. onActivityResult reuses it to
     * retry the connection after the bluetooth prompt.
     */
    private int selectedIndex = -1;
    /**
     * Latest list passed to showConnectedDevices; only the first such list is handed to the
     * adapter.
     */
    private List<BltDevice> devices;

    @Override
    public void initData(Bundle arguments) {
        // Paired with the unregister in onDestroy; without this registration onDeviceEvenThread
        // receives no BltDevice events.
        EventBus.getDefault().register(this);
        // The presenter is created here and initView uses it at once, so initData has to run
        // before initView.
        presenter = new DevicePresenter();
        addPresenter(presenter);

        Window window = mActivity.getWindow();
        // The status bar colour set on the next line only takes effect with this flag, which lets
        // the window draw the system bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mActivity.getResources().getColor(R.color.bg_white));
    }

    @Override
    public void initView(final View inflate) {
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.device);
        presenter.loadConnectedDevices();
        presenter.loadSupportDevices();
    }

    @Override
    public void bindListeners(View view) {
    }

    @Override
    public void onExtraClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConnectClick(final int position) {
        // The position is stored before the API check so that a later bluetooth-enable result can
        // retry the same device.
        selectedIndex = position;
        WearEngineManager.getInstance().checkApi(code -> handleApiResult(position, code));
    }

    private void handleApiResult(int position, int code) {
        LogUtils.i(TAG, "checkApi code: " + code);
        // Only code 0 goes on to connect; any other value goes to showApiError, which may show
        // nothing at all.
        if (code == 0) {
            presenter.connectDevice(position, mActivity);
        } else {
            showApiError(code);
        }
    }

    private void showApiError(int code) {
        // -2 and 1004 share one dialog whose confirm button opens the health app through
        // IntentUtils, and 1002 shows a toast. Any other code, say 7, falls to default and the
        // user sees nothing.
        switch (code) {
            case -2:
            case 1004:
                new TipDialog.Builder(mActivity)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.toast_healthapp_version_error)
                        .setOnConfirmListener(v -> openAppStore()).build().show(mActivity.getFragmentManager(), TAG);
                break;
            case 1002:
                showToast(mActivity.getString(R.string.toast_no_health_app));
                break;
            default:
                break;
        }
    }

    private void openAppStore() {
        IntentUtils.openHealthApp(mActivity);
    }

    @Override
    public void onItemClick(int mCurrPosition) {
        presenter.clickItem(mCurrPosition);
    }

    @Override
    public void onConnected(String macAddress) {
        presenter.onDeviceConnected(macAddress);
    }

    @Override
    public void showConnectedDevices(List<BltDevice> devices) {
        // The list is stored on every call, but only the first call builds the adapter from it.
        // Later calls just redraw the connected list and do not pass the new list to the adapter.
        this.devices = devices;
        // The first call touches the RecyclerView directly, so it must already be on the UI
        // thread. Later calls post the refresh through runOnUiThread and can come from any thread.
        if (connectedAdapter == null) {
            rcvDeviceConn.setHasFixedSize(true);
            connectedAdapter = new ConnectedDeviceAdapter(getContext(), this.devices);
            connectedAdapter.setListener(DeviceFragment.this);
            rcvDeviceConn.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvDeviceConn.setAdapter(connectedAdapter);
        } else {
            mActivity.runOnUiThread(() -> refreshConnectedDevices());
        }
    }

    private void refreshConnectedDevices() {
        connectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLocationRequestDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(getContext(), R.string.note,
                R.string.location_request, false, view -> openLocationSettings());
        dialog.show(mActivity.getFragmentManager(), "bluetoothRequestDialog");
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void requestBluetoothEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 10002 is the value onActivityResult matches to retry the pending
        // connection.
        startActivityForResult(intent, 10002);
    }

    @Override
    public void showSupportDevices(List<DeviceType> supportDevices) {
        // Unlike the connected list, this one gets a new adapter on every call, which replaces the
        // previous items and listener.
        rcvSupportDevice.setHasFixedSize(true);
        supportAdapter = new SupportDeviceAdapter(getContext(), supportDevices);
        supportAdapter.setListener(DeviceFragment.this);
        rcvSupportDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvSupportDevice.setAdapter(supportAdapter);
    }

    @Override
    public void onSupportDeviceClick(DeviceType deviceType) {
        DevicePairDetailActivity.start(getContext(), deviceType);
    }

    @Override
    public void onConnectedDeviceClick(BltDevice device) {
        DeviceDetailActivity.start(mActivity, device);
    }

    private void refreshItemAt(int position) {
        connectedAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemChangedUi(int position) {
        // Posts the refresh to the UI thread, so this can be called from a background thread.
        // onItemUpdated below does the same work directly and must be called on the UI thread.
        mActivity.runOnUiThread(() -> refreshItemAt(position));
    }

    @Override
    public void onItemUpdated(int position) {
        connectedAdapter.notifyItemChanged(position);
    }

    @Override
    public void onConnectFailed(int error) {
        LogUtils.i(TAG, "onConnectFailed " + error);
        // Each code gets one reaction. 2000 and 2002 share a dialog, and 2001 uses a dialog with
        // another message; all three open the health app on confirm. 1000 asks for permission,
        // 1001 shows GlobalErrorCenter's scope error string, and 1002 and 1003 show the
        // no-health-app toast. 3002 is only logged, and any other code is ignored.
        switch (error) {
            case 2002:
            case 2000:
                new TipDialog.Builder(mActivity).setTitle(R.string.note)
                        .setMessage(R.string.forward_to_huawei_health_app_2)
                        .setOnConfirmListener(v -> goToHuaweiHealthApp())
                        .build().show(mActivity.getFragmentManager(), TAG);
                break;
            case 2001:
                new TipDialog.Builder(mActivity).setTitle(R.string.note)
                        .setMessage(R.string.forward_to_huawei_health)
                        .setOnConfirmListener(v -> goToHuaweiHealth())
                        .build().show(mActivity.getFragmentManager(), TAG);
                break;
            case 1000:
                showPermissionRequestDialog();
                break;
            case 1001:
                showToast(getString(GlobalErrorCenter.getScopeErrorResId()));
                break;
            case 1002:
            case 1003:
                showToast(getString(R.string.toast_no_health_app));
                break;
            case 3002:
                LogUtils.w(TAG, "活见鬼，设备竟然不支持了。");
                break;
            default:
                break;
        }
    }

    /**
     * Does exactly what the method below does: it opens the health app through IntentUtils.
     */
    private void goToHuaweiHealth() {
        IntentUtils.openHealthApp(mActivity);
    }

    private void goToHuaweiHealthApp() {
        IntentUtils.openHealthApp(mActivity);
    }

    private void showPermissionRequestDialog() {
        new TipDialog.Builder(mActivity).setTitle(R.string.dialog_title_request_permission)
                .setMessage(R.string.forward_to_huawei_health_app_1)
                .setOnConfirmListener(v -> { startPermissionRequest(v); goToHuaweiHealthApp(); })
                .build().show(mActivity.getFragmentManager(), TAG);
    }

    /**
     * Static, so it holds no reference to the fragment. Confirming stops the device scan before the
     * health app is opened.
     */
    private static void startPermissionRequest(View v) {
        DevicesManager.getInstance().stopScan();
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        // The parameter shadows the selectedIndex field, which stays unchanged here; only
        // onConnectClick updates that field.
        presenter.selectItem(selectedIndex);
    }

    @Subscribe
    public void onDeviceEvenThread(BltDevice event) {
        LogUtils.i(TAG, "onDeviceEvenThread state:" + event.getDeviceConnectState());
        presenter.onDeviceEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityResult(int requestCode, int resultCode, Intent data)");
        super.onActivityResult(requestCode, resultCode, data);
        // retry the pending connection once bluetooth has been switched on
        if (requestCode == 10002) {
            // If bluetooth is still off, the pending connection is dropped. If no connect click
            // happened yet, selectedIndex is still -1 and is passed on unchanged.
            if (BluetoothUtils.getBluetoothState() == BluetoothUtils.STATE_ON) {
                presenter.connectDevice(selectedIndex, mActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching the presenter after it has been
        // detached.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }
}
