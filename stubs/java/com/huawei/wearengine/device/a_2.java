package com.huawei.wearengine.device;

import com.huawei.a.a.f;
import com.huawei.wearengine.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wear engine's device client (the engine can't be had): b() gives the devices
 * bonded to the phone, as the config lists them.
 */
public class a_2 {
    public f<List<Device>> b() {
        List<Device> devices = new ArrayList<>();
        for (e_2.Bonded bonded : e_2.config().devices) {
            devices.add(new Device(bonded.name, bonded.identify, bonded.model, bonded.productType, bonded.connected));
        }
        return e_2.answerGranted(devices);
    }
}
