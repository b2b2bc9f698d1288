/*
 * Drives the device screens under Robolectric with a JSON config written to a temporary file,
 * whose path is put in the system property named by e_2.CONFIG_PROPERTY, so each test picks which
 * watches the scan lists and whether access is granted. setUp resets the shared singletons that
 * outlive any one activity, then engine writes a config, startPairing opens the pair screen and
 * taps pair, and bleList and title read the dialog that scan shows. In every test engine is called
 * before startPairing, and a later engine call replaces the config by naming a new file.
 */
package com.study.vascular.core.connect;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.wearengine.e_2;
import com.study.vascular.R;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.persistence.bean.DeviceInfo;
import com.study.vascular.persistence.dao.DeviceInfoDb;
import com.study.vascular.persistence.store.DeviceTypeStore;
import com.study.vascular.ui.activity.DeviceDetailActivity;
import com.study.vascular.ui.activity.DevicePairDetailActivity;
import com.study.vascular.ui.activity.PairSuccessfulActivity;
import com.study.vascular.ui.fragment.BleListDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding, pairing and removing a watch through the device screens, with the wear engine stand-in
 * set up by a config file.
 */
@RunWith(RobolectricTestRunner.class)
public class WearDeviceTest {

    /**
     * Watch A is marked connected and worn and carries a model; Watch B is marked not connected
     * and has no model or worn flag.
     */
    private static final String WATCH_A = "{\"identify\":\"AA:01\",\"name\":\"Watch A\",\"model\":\"W1\",\"connected\":true,\"worn\":true}";
    private static final String WATCH_B = "{\"identify\":\"BB:02\",\"name\":\"Watch B\",\"connected\":false}";

    /**
     * Holds each test's config files; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled adapter let the pair flow reach the scan;
        // refusalsStopThePairing switches the adapter off itself for its first case.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppStateManager.setConnectState(3);
        AppStateManager.setConnectStateCount(1);
        // Clears devices left by an earlier test, since scanPairAndRemoveAWatch expects exactly
        // one device after pairing and null after removal.
        GlobalDataCenter.getInstance().clearDevices();
        DevicesManager.getInstance().init(app);
    }

    private void engine(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Points the property at the new file, so a second call in the same test replaces the
        // earlier config.
        System.setProperty(e_2.CONFIG_PROPERTY, file.getPath());
    }

    /**
     * Starts the pair screen and taps its pair button; the scan, if one starts, has ended.
     */
    private DevicePairDetailActivity startPairing() {
        Intent intent = new Intent(app, DevicePairDetailActivity.class)
                .putExtra("device_type", DeviceTypeStore.getAll().get(0));
        DevicePairDetailActivity activity = Robolectric.buildActivity(DevicePairDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_pair_start).performClick();
        // Two idles run the posted tasks and then the tasks those post, so a scan started by the
        // click has ended before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BleListDialogFragment bleList(DevicePairDetailActivity activity) {
        // Null when no list dialog was added, as when Bluetooth is off.
        return (BleListDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ble_list");
    }

    private static String title(BleListDialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_bluetooth_title)).getText().toString();
    }

    @Test
    public void scanPairAndRemoveAWatch() throws Exception {
        engine("{\"devices\":[" + WATCH_A + "," + WATCH_B + "]}");
        DevicePairDetailActivity pairScreen = startPairing();

        // the scan lists both bonded watches
        BleListDialogFragment dialog = bleList(pairScreen);
        RecyclerView list = dialog.getView().findViewById(R.id.rv_bluetooth_devices);
        // Both configured watches are listed, the unconnected one included.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.find_device), title(dialog));

        // choosing the first opens the pairing screen, which connects it
        list.measure(0, 0);
        // The list must be measured and laid out before it creates view holders; without this
        // findViewHolderForAdapterPosition(0) returns null.
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick starts PairSuccessfulActivity for a result, which Robolectric records but does
        // not launch, so the test builds it from that intent.
        Intent next = shadowOf(pairScreen).getNextStartedActivityForResult().intent;
        PairSuccessfulActivity result = Robolectric.buildActivity(PairSuccessfulActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.pair_success),
                ((TextView) result.findViewById(R.id.tv_pair_result)).getText().toString());

        // it is in the connected list and, as the platform could not be reached, in the database
        List<BltDevice> devices = GlobalDataCenter.getInstance().getDevices();
        assertEquals(1, devices.size());
        assertEquals("AA:01", devices.get(0).getDeviceIdentify());
        assertEquals(2, devices.get(0).getDeviceConnectState());
        boolean stored = false;
        // The database row may appear after the pair screen returns, so this polls up to 50 rounds
        // 100 ms apart (about 5 s), idling the looper each round and stopping once a row with id
        // AA:01 is found.
        for (int i = 0; i < 50 && !stored; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DeviceInfo info : DeviceInfoDb.getInstance().getAll()) {
                stored |= "AA:01".equals(info.getDeviceId());
            }
            Thread.sleep(100);
        }
        assertTrue(stored);

        // the detail screen removes it
        Intent detail = new Intent(app, DeviceDetailActivity.class).putExtra("device", devices.get(0));
        DeviceDetailActivity detailScreen = Robolectric.buildActivity(DeviceDetailActivity.class, detail).setup().get();
        detailScreen.findViewById(R.id.btn_device_unbind).performClick();
        // Unbinding the only device leaves the list null, not empty.
        assertNull(GlobalDataCenter.getInstance().getDevices());
        assertTrue(detailScreen.isFinishing());
    }

    @Test
    public void aSearchEndingBeforeTheDeviceListIsShownDoesNotCrash() {
        // The fragment is never attached, so it has no view; the test passes as long as the
        // callback throws nothing.
        new BleListDialogFragment().onSearchFinished();
    }

    @Test
    public void refusalsStopThePairing() throws Exception {
        // Bluetooth off: the user is asked to switch it on, and no scan starts
        engine("{\"devices\":[" + WATCH_A + "]}");
        // With the adapter off the pair screen asks for ACTION_REQUEST_ENABLE instead of scanning,
        // so no ble_list dialog exists.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DevicePairDetailActivity off = startPairing();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(off).getNextStartedActivityForResult().intent.getAction());
        assertNull(bleList(off));
        // Switched back on so the later cases reach the scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // permission refused in the health app: the scan fails and the permission request is offered
        engine("{\"granted\":false,\"devices\":[" + WATCH_A + "]}");
        DevicePairDetailActivity refused = startPairing();
        // The dialog tagged with the activity's name is found through the platform fragment
        // manager, not the support one.
        assertNotNull(refused.getFragmentManager().findFragmentByTag("DevicePairDetailActivity"));
        assertEquals(0, ((RecyclerView) bleList(refused).getView().findViewById(R.id.rv_bluetooth_devices))
                .getAdapter().getItemCount());

        // no bonded watch: the scan ends empty and the user is sent to pair one in the health app
        engine("{\"devices\":[]}");
        DevicePairDetailActivity none = startPairing();
        // An empty devices array changes the list title from find_device to find_no_device.
        assertEquals(app.getString(R.string.find_no_device), title(bleList(none)));
        assertNotNull(none.getFragmentManager().findFragmentByTag("DevicePairDetailActivity"));
    }
}
