package com.huawei.wearengine.monitor;

import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.e_2;

import java.util.List;

/**
 * Stand-in for the wear engine's monitor client (the engine can't be had): registers and
 * unregisters listeners, and answers a query of a device's connection or wear state as the config
 * gives it. The config's state does not change while a listener is registered, so none is told
 * anything.
 */
public class a_2 {

    public f<Void> a(Device device, List<MonitorItem> items, c_2 listener) {
        return e_2.answer(null);
    }

    public f<Void> a(c_2 listener) {
        return e_2.answer(null);
    }

    public f<MonitorData> a(Device device, MonitorItem item) {
        e_2.Bonded bonded = e_2.bonded(device.b());
        int value;
        if (item == MonitorItem.b) {
            value = bonded != null && bonded.connected && bonded.worn ? 1 : 0;
        } else {
            value = bonded != null && bonded.connected ? 2 : 3;
        }
        return e_2.answer(new MonitorData(value));
    }
}
