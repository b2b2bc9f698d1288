/*
 * Thin facade that owns one DeviceService, built from the client and device type, and forwards the
 * device-list query to it.
 */
package com.huawei.hiresearch.sensor.provider;

import io.reactivex.Observable;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.sensor.model.response.WearDeviceInfoResp;
import com.huawei.hiresearch.sensor.service.DeviceService;

/**
 * 设备管理类
 */
public class DeviceProvider {

    private final DeviceService service;

    /**
     * 创建设备信息Provider
     *
     * @param client   华为运动健康sdk
     * @param dataType 访问的设备类型
     */
    public DeviceProvider(a_2 client, int dataType) {
        service = new DeviceService(client, dataType);
    }

    /**
     * 获取所有设备信息
     *
     * @return 获取结果
     */
    public Observable<WearDeviceInfoResp> getAllDeviceList() {
        // Each subscription starts a new lookup and yields one WearDeviceInfoResp once the
        // callback fires.
        return service.getAllDeviceList();
    }

}
