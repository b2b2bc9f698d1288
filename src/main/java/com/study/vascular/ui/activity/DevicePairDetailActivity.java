/*
 * Takes the user from a device type page to picking one paired watch. The start button calls
 * checkLastDevice, and the presenter then drives the flow through this view's callbacks: asking
 * for location permission, asking to turn Bluetooth on, checking the health app's API, and
 * reporting account or authorization problems. Once the API is available, a BleListDialogFragment
 * opens and a scan feeds devices into it through addDevice. Picking a device opens
 * PairSuccessfulActivity for a result, and result 205 closes this screen.
 */
package com.study.vascular.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.persistence.bean.DeviceType;
import com.study.vascular.ui.fragment.BleListDialogFragment;
import com.study.vascular.ui.mvp.contract.DevicePairContract;
import com.study.vascular.ui.presenter.DevicePairPresenter;
import com.study.vascular.utils.IntentUtils;
import com.widgets.extra.dialog.CommonDialog;
import com.widgets.extra.dialog.TipDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 支持设备类型详情：查找手机已配对的手表，选中后进入配对
 */
public class DevicePairDetailActivity extends BaseActivity
        implements DevicePairContract.DevicePairView, BleListDialogFragment.DialogClickListener {

    private DeviceType deviceType;

    private DevicePairContract.BaseDevicePairPresenter presenter;

    private BleListDialogFragment bleDialog;

    public static void start(Context context, DeviceType deviceType) {
        Intent intent = new Intent(context, DevicePairDetailActivity.class);
        context.startActivity(intent.putExtra("device_type", deviceType));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_pair_detail;
    }

    @Override
    public void initData(Intent intent) {
        deviceType = (DeviceType) intent.getSerializableExtra("device_type");
        // 不按名称筛选：列出全部已配对的手表
        presenter = new DevicePairPresenter("");
        attachPresenter(presenter);
    }

    @Override
    public void initView() {
        setToolbarTitle(deviceType.getTypeName());
        TextView tvName = findViewById(R.id.tv_pair_type_name);
        tvName.setText(deviceType.getTypeName());
        TextView tvDescribe = findViewById(R.id.tv_pair_type_describe);
        tvDescribe.setText(deviceType.getDescribe());
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_pair_start).setOnClickListener(v -> presenter.checkLastDevice(this));
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void hideScanning() {
        // hideScanning can come before showApiAvailable has made the dialog, so a null dialog is
        // skipped.
        if (bleDialog != null) {
            bleDialog.onSearchFinished();
        }
    }

    @Override
    public void showPairInHealthApp() {
        new TipDialog.Builder(this).setTitle(R.string.note)
                .setMessage(R.string.forward_to_huawei_health_app_2)
                .setOnConfirmListener(v -> IntentUtils.openHealthApp(this))
                .build().show(getFragmentManager(), TAG);
    }

    @Override
    public void showAccountMismatch() {
        showToast(R.string.device_account_mismatch);
    }

    @Override
    public void showAuthRequested() {
        showToast(R.string.device_auth_requested);
    }

    @Override
    public void showAuthDenied() {
        showToast(R.string.device_auth_denied);
    }

    /**
     * Confirming stops the device scan and opens the health app, as on the device page.
     */
    @Override
    public void showAuthorization(int code) {
        new TipDialog.Builder(this).setTitle(R.string.dialog_title_request_permission)
                .setMessage(R.string.forward_to_huawei_health_app_1)
                .setOnConfirmListener(v -> { DevicesManager.getInstance().stopScan(); IntentUtils.openHealthApp(this); })
                .build().show(getFragmentManager(), TAG);
    }

    @Override
    public void showLastDevice(String name) {
        // Only the positive button is wired, to pairDevice, which goes on with pairing despite the
        // last device.
        new CommonDialog.Builder(this).setTitle(R.string.note)
                .setContent(getString(R.string.device_unbind_last, name))
                .setPositiveListener(v -> presenter.pairDevice(this))
                .build().show(getFragmentManager(), TAG);
    }

    @Override
    public void requestLocationPermission() {
        // Request code 1001; a grant reported to onPermissionsGranted continues with the Bluetooth
        // check.
        EasyPermissions.requestPermissions(this, getString(R.string.location_request), 1001,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Any grant continues, whatever the request code, since location is the only permission
        // this screen asks for.
        presenter.checkBluetoothState(this);
    }

    @Override
    public void showOpenBluetooth() {
        // Request code 10002 comes back in onActivityResult, which runs the Bluetooth check again.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10002);
    }

    @Override
    public void showCheckApiFailed(int code) {
        // 1002 means no health app is installed; every other code is shown as a version problem.
        showToast(code == 1002 ? R.string.toast_no_health_app : R.string.toast_healthapp_version_error);
    }

    /**
     * The dialog's views are made before the scan, since it drops devices that come before them.
     */
    @Override
    public void showApiAvailable(boolean lastDeviceUsed) {
        bleDialog = new BleListDialogFragment();
        bleDialog.setOnDialogClickListener(this);
        bleDialog.show(getSupportFragmentManager(), "ble_list");
        // show only queues the transaction; executePendingTransactions runs it now.
        getSupportFragmentManager().executePendingTransactions();
        presenter.startScan(10 * 1000);
    }

    @Override
    public void addDevice(BltDevice device) {
        // runOnUiThread lets addDevice be called from any thread while the dialog is changed on
        // the UI thread.
        runOnUiThread(() -> bleDialog.addDevice(device));
    }

    @Override
    public void onDeviceSelected(BltDevice bltDevice) {
        Intent intent = new Intent(this, PairSuccessfulActivity.class);
        // Request code 1 pairs with the 205 check in onActivityResult.
        startActivityForResult(intent.putExtra("device", bltDevice), 1);
    }

    @Override
    public void onCancelClick(int flag) {
        // Every cancel flag simply closes the dialog.
        bleDialog.dismiss();
    }

    /**
     * 205 comes back from a successful pairing, which ends this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the Bluetooth dialog, the state is checked again whether or not the user turned it
        // on.
        if (requestCode == 10002) {
            presenter.checkBluetoothState(this);
        } else if (requestCode == 1 && resultCode == 205) {
            finish();
        }
    }
}
