/*
 * Lists wearable devices by wrapping a client callback in an Observable. Each subscription passes
 * a fresh callback to client.a. When onResult fires, the result code and payload are turned into
 * one WearDeviceInfoResp, which is emitted before the stream completes. Nothing is emitted until
 * that callback runs.
 */
package com.huawei.hiresearch.sensor.service;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.alibaba.fastjson.JSON;
import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.response.WearDeviceInfoResp;
import com.huawei.hiresearch.sensor.service.base.BaseService;

import java.util.List;

/**
 * 获取设备信息的Service类
 */
public class DeviceService extends BaseService {

    /**
     * 查询设备Service
     *
     * @param client 访问SDK需要的client
     * @param dataType 访问的设备类型
     */
    public DeviceService(a_2 client, int dataType) {
        super(client, dataType);
    }

    /**
     * 查询设备列表信息
     *
     * @return 查询设备信息结果
     */
    public Observable<WearDeviceInfoResp> getAllDeviceList() {
        return Observable.create(new ObservableOnSubscribe<WearDeviceInfoResp>() {
            @Override
            public void subscribe(ObservableEmitter<WearDeviceInfoResp> emitter) {
                client.a(new com.huawei.hihealth.b.a_2() {
                    @Override
                    public void onResult(int resultCode, Object response) {
                        WearDeviceInfoResp wearDeviceInfoResp = new WearDeviceInfoResp();
                        // A result code of 0 marks success; any other code is treated as failure.
                        wearDeviceInfoResp.setSuccess(resultCode == 0);
                        if (wearDeviceInfoResp.getSuccess()) {
                            // On success, the payload's string form is parsed with fastjson as a
                            // JSON array of WearDeviceInfo.
                            List<WearDeviceInfo> wearDeviceList = JSON
                                .parseArray(String.valueOf(response), WearDeviceInfo.class);
                            wearDeviceInfoResp.setData(wearDeviceList);
                        } else {
                            // On failure, the payload text becomes the message and the numeric
                            // code is stored as a string, e.g. code 5 becomes "5".
                            wearDeviceInfoResp.setMessage(String.valueOf(response));
                            wearDeviceInfoResp.setCode(String.valueOf(resultCode));
                        }
                        emitter.onNext(wearDeviceInfoResp);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

}
