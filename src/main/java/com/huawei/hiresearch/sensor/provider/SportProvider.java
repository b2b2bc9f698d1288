/*
 * Facade that exposes sport summary and single-session queries plus real-time sport monitoring,
 * all delegated to one SportService built from the client and device type. The walk, ride and run
 * queries apply MainTransformer to the service's stream. The summary query returns the service's
 * Observable as it is. Real-time start, stop and dispose act on the single controller held inside
 * that SportService, so they must be called on the same provider instance.
 */
package com.huawei.hiresearch.sensor.provider;

import io.reactivex.Observable;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.SportService;

/**
 * 查询运动数据
 */
public class SportProvider {
    /**
     * 运动相关功能Service
     */
    private final SportService service;

    /**
     * 创建运动数据Provider
     *
     * @param client 华为运动健康sdk
     * @param dataType 设备类型
     */
    public SportProvider(a_2 client, int dataType) {
        service = new SportService(client, dataType);
    }

    /**
     * 查询运动摘要数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery query) {
        // The service chains four lookups (steps, distance, calories, intensity) and merges them
        // into one SportSumDataResp.
        return service.querySportSum(query);
    }

    /**
     * 查询单次步行运动数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery query) {
        return service.querySingleSportWalk(query)
            .compose(new MainTransformer<>());
    }

    /**
     * 查询单次骑行运动数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery query) {
        return service.querySingleSportRide(query)
            .compose(new MainTransformer<>());
    }

    /**
     * 查询单次跑步运动数据
     *
     * @param query 查询条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery query) {
        return service.querySingleSportRun(query)
            .compose(new MainTransformer<>());
    }
    /**
     * 开启独占方式实时动态获取运动数据接口
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> listener) {
        // Starting again while monitoring is active stops the running controller and creates a
        // fresh one inside the service.
        service.startRealtimeSport(listener);
    }
    /**
     * 停止独占方式实时动态获取运动数据接口
     */
    public void stopRealtimeSport(RealTimeDataStopListener listener) {
        service.stopRealtimeSport(listener);
    }

    /**
     * 停止独占方式实时动态获取运动数据接口
     */
    public void stopRealtimeSport() {
        service.stopRealtimeSport();
    }

    /**
     * 停止正在进行的实时监测
     */
    public void dispose(){
        // Stops monitoring without clearing the controller reference; stopRealtimeSport both stops
        // it and clears it.
        service.dispose();
    }
}
