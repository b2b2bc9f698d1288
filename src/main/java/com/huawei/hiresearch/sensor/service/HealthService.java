/*
 * Fetches recorded health data through queryData, turns each raw MessageDataResponse into a typed
 * response, and manages real-time heart-rate and RRI monitoring. Single-type queries map the raw
 * result through ResponseConverter. The Spo2 query chains four lookups in order (max, min, mean,
 * last), storing each result in a one-slot array before starting the next, then merges all four.
 * The two controller fields are the only mutable state: start methods create a controller lazily
 * and reuse it, stop methods stop it and clear the field, and dispose stops both without clearing
 * them.
 */
package com.huawei.hiresearch.sensor.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBloodPressureData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBodyCompositionData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerHeartRateData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar.InnerBloodSugarData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.base.BaseService;
import com.huawei.hiresearch.sensor.service.realtime.BaseRealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.HeartRateRealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.RriRealTimeService;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户健康数据
 */

public class HealthService extends BaseService {
    /**
     * 心率实时监测管理类
     */
    private BaseRealTimeService heartRateController;

    /**
     * RRI实时监测管理类
     */
    private BaseRealTimeService rriController;

    /**
     * 构造方法
     *
     * @param client sdk
     * @param dataType 设备类型
     */
    public HealthService(a_2 client, int dataType) {
        super(client, dataType);
    }

    /**
     * 停止正在进行的实时监测
     */
    public void dispose(){
        // The null checks cover dispose running before any monitoring started, or after a stop
        // method cleared the field.
        if (heartRateController != null){
            heartRateController.onStopReading();
        }
        if (rriController != null){
            rriController.onStopReading();
        }
    }

    /**
     * 根据日期查询睡眠数据
     *
     * @param condition 开始时间、结束时间
     * @return 睡眠数据列表
     */
    public Observable<SleepDataResp> querySleepData(DataQuery condition) {
        // queryData fetches raw InnerSleepData records, and flatMap swaps that raw response for
        // the converted stream from toSleepResp.
        return queryData(condition, InnerSleepData.class).flatMap(HealthService::toSleepResp);
    }

    /**
     * Delegates conversion to ResponseConverter with SleepDataResp as the target class; the raw
     * ObservableSource return type leaves the element type unchecked at compile time.
     */
    private static ObservableSource toSleepResp(MessageDataResponse sleepMessage) {
        return ResponseConverter.convertResponse(sleepMessage, SleepDataResp.class);
    }

    /**
     * 查询人体成分数据
     *
     * @param condition 起始时间
     * @return 数据列表
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery condition) {
        return queryData(condition, InnerBodyCompositionData.class).flatMap(HealthService::toBodyCompositionResp);
    }

    /**
     * Same pattern as toSleepResp, with BodyCompositionResp as the target class.
     */
    private static ObservableSource toBodyCompositionResp(
        MessageDataResponse innerBodyCompositionData) {
        return ResponseConverter.convertResponse(innerBodyCompositionData, BodyCompositionResp.class);
    }

    /**
     * 查询记录的心率数据
     *
     * @param condition 起始时间
     * @return 记录的心率数据
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery condition) {
        return queryData(condition, InnerHeartRateData.class).flatMap(HealthService::toHeartRateResp);
    }

    private static ObservableSource toHeartRateResp(
        MessageDataResponse innerHeartRateData) {
        return ResponseConverter.convertResponse(innerHeartRateData, HeartRateDataResp.class);
    }

    /**
     * 查询记录的血压数据
     *
     * @param condition 起始时间
     * @return 血压数据
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery condition) {
        return queryData(condition, InnerBloodPressureData.class).flatMap(HealthService::toBloodPressureResp);
    }

    private static ObservableSource toBloodPressureResp(
        MessageDataResponse innerBloodPressureData) {
        return ResponseConverter.convertResponse(innerBloodPressureData, BloodPressureResp.class);
    }

    /**
     * 查询血糖数据
     *
     * @param condition 起始时间
     * @return 血糖数据
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery condition) {
        return queryData(condition, InnerBloodSugarData.class).flatMap(HealthService::toBloodSugarResp);
    }

    private static ObservableSource toBloodSugarResp(
        MessageDataResponse innerBloodSugarData) {
        return ResponseConverter.convertResponse(innerBloodSugarData, BloodSugarDataResp.class);
    }

    /**
     * 查询血氧数据
     *
     * @param condition 查询条件
     * @return 血氧数据
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery condition) {
        // Each one-slot array carries one lookup's result forward to the final merge, because each
        // flatMap lambda only receives the most recent response. maxData ends up holding the max
        // result, minData the min, meanData the mean and endData the last.
        MessageDataResponse[] maxData = {null};
        MessageDataResponse[] minData = {null};
        MessageDataResponse[] meanData = {null};
        MessageDataResponse[] endData = {null};
        // The four lookups run strictly one after another: each fetch helper stores the response
        // it is given and only then issues the next query. If any lookup errors, the later ones
        // never run and the error reaches the subscriber.
        return queryData(condition, InnerMaxSpo2Data.class).flatMap((maxOxygen) ->
            fetchMinSpo2(maxData, condition, maxOxygen)).flatMap((minOxygen) ->
            fetchMeanSpo2(minData, condition, minOxygen)).flatMap((meanOxygen) ->
            fetchLastSpo2(meanData, condition, meanOxygen)).flatMap((lastOxygen) ->
            mergeSpo2Responses(endData, maxData, minData, meanData, lastOxygen)
        );
    }

    /**
     * Stores the max result into the array passed in (maxData at the call site), then starts the
     * min query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchMinSpo2(MessageDataResponse[] minOxygen, DataQuery condition, MessageDataResponse maxOxygen) {
        minOxygen[0] = maxOxygen;
        return queryData(condition, InnerMinSpo2Data.class);
    }

    /**
     * Stores the min result into the passed array (minData), then starts the mean query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchMeanSpo2(MessageDataResponse[] meanData2, DataQuery condition, MessageDataResponse meanData1) {
        meanData2[0] = meanData1;
        return queryData(condition, InnerMeanSpo2Data.class);
    }

    /**
     * Stores the mean result into the passed array (meanData), then starts the last-value query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchLastSpo2(MessageDataResponse[] lastData2, DataQuery condition, MessageDataResponse lastData1) {
        lastData2[0] = lastData1;
        return queryData(condition, InnerLastSpo2Data.class);
    }

    /**
     * Receives the last-value response along with the three stored ones. Success requires all four
     * to succeed. The message joins the four messages with ';' in max, min, mean, last order, e.g.
     * "a;b;c;d".
     */
    private static ObservableSource mergeSpo2Responses(MessageDataResponse[] lastData1, MessageDataResponse[] maxData,
                                        MessageDataResponse[] minData, MessageDataResponse[] meanData, MessageDataResponse lastData2) {
        lastData1[0] = lastData2;
        Spo2DataResp resp = new Spo2DataResp();
        resp.setSuccess(maxData[0].getSuccess() && minData[0].getSuccess()
            && meanData[0].getSuccess() && lastData1[0].getSuccess());
        resp.setMessage(maxData[0].getMessage() + ";" + minData[0].getMessage()
            + ";" + meanData[0].getMessage() + ";" + lastData1[0].getMessage());
        // Merging runs even when a lookup failed; the four data lists are cast to their record
        // types and passed to InnerDataMerger in max, min, mean, last order.
        List<InnerSpo2Data> innerSpo2Data = InnerDataMerger.mergeSpo2Data(
            (List<InnerMaxSpo2Data>) maxData[0].getData(), (List<InnerMinSpo2Data>) minData[0].getData(),
            (List<InnerMeanSpo2Data>) meanData[0].getData(), (List<InnerLastSpo2Data>) lastData1[0].getData());
        // Only a fully successful result gets data, with each merged record converted to a
        // Spo2Data; otherwise data stays unset and only the status and joined message are
        // returned.
        if (resp.getSuccess()) {
            List<Spo2Data> spo2DataList = new ArrayList<>();
            for (InnerSpo2Data tmpData : innerSpo2Data) {
                spo2DataList.add(tmpData.convert());
            }
            resp.setData(spo2DataList);
        }
        return Observable.just(resp).cache();
    }

    /**
     * 开启独占方式实时动态获取心率
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        // An existing controller, including one kept after dispose, is reused and startReading is
        // called on it again; otherwise a new HeartRateRealTimeService is built on this service's
        // client.
        if (heartRateController != null) {
            heartRateController.startReading(listener);
        } else {
            heartRateController = new HeartRateRealTimeService(this.client);
            heartRateController.startReading(listener);
        }
    }

    /**
     * 停止独占方式实时动态获取心率
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        // Stops with the caller's listener, then clears the field so the next start builds a new
        // controller; with no active controller it only clears the field.
        if (heartRateController != null) {
            heartRateController.stopReading(listener);
        }
        heartRateController = null;
    }

    /**
     * 停止独占方式实时动态获取心率
     */
    public void stopRealtimeHeartRate() {
        // Stops through onStopReading instead of a listener, then clears the field as the listener
        // overload does.
        if (heartRateController != null) {
            heartRateController.onStopReading();
        }
        heartRateController = null;
    }

    /**
     * 开启实时接口获取RRI
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> listener) {
        // Same create-or-reuse rule as heart rate, using RriRealTimeService.
        if (rriController != null) {
            rriController.startReading(listener);
        } else {
            rriController = new RriRealTimeService(this.client);
            rriController.startReading(listener);
        }
    }


    /**
     * 停止实时接口获取RRI
     */
    public void stopRealtimeRRI(RealTimeDataStopListener listener) {
        // Stops with the listener and clears the field, so the next start creates a fresh RRI
        // controller.
        if (rriController != null) {
            rriController.stopReading(listener);
        }
        rriController = null;
    }

    /**
     * 停止实时接口获取RRI
     */
    public void stopRealtimeRRI() {
        // Listener-free stop; clears the field like the overload above.
        if (rriController != null) {
            rriController.onStopReading();
        }
        rriController = null;
    }
}
