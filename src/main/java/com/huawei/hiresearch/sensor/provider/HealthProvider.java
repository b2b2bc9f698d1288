/*
 * Facade that exposes health queries and real-time heart-rate and RRI monitoring, backed by one
 * HealthService created from the client and device type. Every query method applies
 * MainTransformer to the service's Observable before returning it. The real-time methods keep no
 * state of their own. Start, stop and dispose all act on the controllers held inside the shared
 * HealthService, so a start must be paired with a stop method or dispose on the same provider
 * instance.
 */
package com.huawei.hiresearch.sensor.provider;

import io.reactivex.Observable;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.HealthService;

/**
 * 查询监测类型接口类
 */

public class HealthProvider {
    /**
     * 健康数据相关功能Service
     */
    private final HealthService service;

    /**
     * 创建健康数据Provider
     *
     * @param client 华为运动健康sdk
     * @param dataType 设备类型
     */
    public HealthProvider(a_2 client, int dataType) {
        service = new HealthService(client, dataType);
    }

    /**
     * 根据日期查询睡眠数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<SleepDataResp> querySleepData(DataQuery query) {
        // Sleep records arrive from the service already converted to SleepDataResp; compose only
        // adds the MainTransformer step.
        return service.querySleepData(query)
            .compose(new MainTransformer<>());
    }


    /**
     * 查询人体成分数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        return service.queryBodyComposition(query)
            .compose(new MainTransformer<>());
    }

    /**
     * 查询记录的心率数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        return service.queryHeartRate(query)
            .compose(new MainTransformer<>());
    }

    /**
     * 查询记录的血压数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        return service.queryBloodPressure(query)
            .compose(new MainTransformer<>());
    }

    /**
     * 查询记录的血糖数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        return service.queryBloodSugar(query)
            .compose(new MainTransformer<>());
    }
    /**
     * 获取用户血氧
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        // The service runs four chained Spo2 lookups (max, min, mean, last) and merges them into
        // one Spo2DataResp before MainTransformer is applied.
        return service.querySpo2(query).compose(new MainTransformer<>());
    }

    /**
     * 开启独占方式实时动态获取心率
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        // Calling this twice reuses the heart-rate controller already held by the service rather
        // than creating a second one.
        service.startRealtimeHeartRate(listener);
    }


    /**
     * 停止独占方式实时动态获取心率
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        service.stopRealtimeHeartRate(listener);
    }

    /**
     * 停止独占方式实时动态获取心率
     */
    public void stopRealtimeHeartRate() {
        // Unlike the listener overload, this stops through onStopReading and gives the caller no
        // stop callback; both overloads drop the controller afterwards.
        service.stopRealtimeHeartRate();
    }

    /**
     * 开启实时接口获取RRI
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> listener) {
        service.startRealtimeRRI(listener);
    }
    /**
     * 停止实时接口获取RRI
     */

    public void stopRealtimeRRI(RealTimeDataStopListener listener) {
        service.stopRealtimeRRI(listener);
    }

    /**
     * 停止实时接口获取RRI
     */
    public void stopRealtimeRRI(){
        service.stopRealtimeRRI();
    }

    /**
     * 停止正在进行的实时监测
     */
    public void dispose(){
        // Stops both heart-rate and RRI monitoring but leaves the controllers in place, so a later
        // start reuses them.
        service.dispose();
    }
}
