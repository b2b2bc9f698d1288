/*
 * Fetches recorded sport data through queryData and manages real-time sport monitoring. The
 * summary query chains four lookups in order (steps, distance, calories, intensity), parks each
 * response in a one-slot array before the next query starts, then merges them into SportSumData
 * entries. The single-session queries share one generic helper that fetches the chosen record
 * class and converts the result through ResponseConverter. The sportController field is the only
 * mutable state: each start replaces it, stop methods stop and clear it, and dispose stops it but
 * keeps the reference.
 */
package com.huawei.hiresearch.sensor.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRideData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRunData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerSingleSportData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerWalkData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.base.BaseService;
import com.huawei.hiresearch.sensor.service.realtime.BaseRealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.SportRealTimeService;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户运动数据
 */
public class SportService extends BaseService {
    /**
     * 运动实时监测管理类
     */
    private BaseRealTimeService sportController;

    /**
     * 构造方法
     *
     * @param client sdk
     * @param dataType 运动设备类型
     */
    public SportService(a_2 client, int dataType) {
        super(client, dataType);
    }
    /**
     * 停止正在进行的实时监测
     */
    public void dispose(){
        // The reference is kept, so a later stopRealtimeSport or start still reaches the same
        // controller.
        if (sportController != null){
            sportController.onStopReading();
        }
    }

    /**
     * 查询运动摘要
     *
     * @param condition 条件
     * @return 数据列表
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery condition) {
        // distance1 ends up holding the step response, cal1 the distance response, power1 the
        // calorie response and summary2 the intensity response, because each helper stores the
        // response it is handed before issuing the next query.
        MessageDataResponse[] distance1 = {null};
        MessageDataResponse[] cal1 = {null};
        MessageDataResponse[] power1 = {null};
        MessageDataResponse[] summary2 = {null};
        // Lookups run strictly in sequence; if one errors, the later ones never start and the
        // error reaches the subscriber.
        return queryData(condition, InnerStep.class).flatMap((stepSummary) ->
            fetchDistance(distance1, condition, stepSummary))
            .flatMap((response) -> fetchCalorie(cal1, condition, response))
            .flatMap((response) -> fetchIntensity(power1, condition, response)).flatMap(
                (response) -> mergeSportSumResponses(summary2, distance1, cal1, power1, response));
    }

    /**
     * Stores the step response into the given array (distance1 at the call site), then starts the
     * distance query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchDistance(MessageDataResponse[] stepSummary, DataQuery condition,
        MessageDataResponse response) {
        stepSummary[0] = response;
        return queryData(condition, InnerDistance.class);
    }

    /**
     * Stores the distance response (into cal1), then starts the calorie query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchCalorie(MessageDataResponse[] distance, DataQuery condition,
        MessageDataResponse response) {
        distance[0] = response;
        return queryData(condition, InnerCalorie.class);
    }

    /**
     * Stores the calorie response (into power1), then starts the intensity query.
     */
    private ObservableSource<? extends MessageDataResponse> fetchIntensity(MessageDataResponse[] calorie, DataQuery condition,
        MessageDataResponse response) {
        calorie[0] = response;
        return queryData(condition, InnerIntensity.class);
    }

    /**
     * The parameters are, in order: the slot for the intensity response, then the step, distance
     * and calorie slots, then the intensity response itself. Success needs all four responses to
     * succeed. The message joins their messages in steps, distance, calories, intensity order,
     * separated by ';'.
     */
    private static ObservableSource mergeSportSumResponses(MessageDataResponse[] power, MessageDataResponse[] distance,
                                            MessageDataResponse[] calorie, MessageDataResponse[] intensity, MessageDataResponse power1) {
        power[0] = power1;
        SportSumDataResp resp = new SportSumDataResp();
        // 四个响应都成功，为成功
        resp.setSuccess(distance[0].getSuccess() && calorie[0].getSuccess()
            && intensity[0].getSuccess() && power[0].getSuccess());
        resp.setMessage(distance[0].getMessage() + ";" + calorie[0].getMessage() + ";"
            + intensity[0].getMessage() + ";" + power[0].getMessage());
        // The casts line up with the stored contents, which are passed to InnerDataMerger in
        // steps, distance, calories, intensity order.
        List<InnerSportSumData> tmpResp = InnerDataMerger.mergeSportSumData(
            (List<InnerStep>) distance[0].getData(), (List<InnerDistance>) calorie[0].getData(),
            (List<InnerCalorie>) intensity[0].getData(), (List<InnerIntensity>) power[0].getData());
        // Data is filled whenever the merger returns a list; unlike the Spo2 merge, the success
        // flag is not checked here.
        if (tmpResp != null){
            List<SportSumData> sportSumList = new ArrayList<>();
            for (InnerSportSumData tmpSumData : tmpResp){
                // Each merged record's start timestamp becomes an int date via DateUtil; steps,
                // distance, calories and intensity are copied unchanged.
                sportSumList.add(new SportSumData(DateUtil.getIntDateFromTimeStamp(tmpSumData.getDataStartTime()),
                        tmpSumData.getSteps(), tmpSumData.getDistance(), tmpSumData.getCalories(),
                        tmpSumData.getIntensity()));
            }
            resp.setData(sportSumList);
        }
        return Observable.just(resp).cache();
    }

    /**
     * 查询单次步行的数据
     *
     * @param condition 条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery condition) {
        return querySingleSport(condition, InnerWalkData.class);
    }

    /**
     * 查询单次骑行数据
     *
     * @param condition 条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery condition) {
        return querySingleSport(condition, InnerRideData.class);
    }

    /**
     * 查询单次跑步数据
     *
     * @param condition 条件
     * @return 数据列表
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery condition) {
        return querySingleSport(condition, InnerRunData.class);
    }

    /**
     * 开启独占方式实时动态获取运动
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> listener) {
        // Unlike the health controllers, any existing sport controller is stopped and replaced by
        // a new SportRealTimeService on each start, so this service holds only one at a time.
        if (sportController != null) {
            sportController.onStopReading();
        }
        sportController = new SportRealTimeService(this.client);
        sportController.startReading(listener);
    }

    /**
     * 停止独占方式实时动态获取运动
     */
    public void stopRealtimeSport(RealTimeDataStopListener listener) {
        // Stops with the caller's listener, then clears the field; with no active controller it
        // only clears the field.
        if (sportController != null) {
            sportController.stopReading(listener);
        }
        sportController = null;
    }

    /**
     * 停止独占方式实时动态获取运动
     */
    public void stopRealtimeSport() {
        // Listener-free stop through onStopReading, followed by clearing the field.
        if (sportController != null) {
            sportController.onStopReading();
        }
        sportController = null;
    }

    private <T extends InnerSingleSportData> Observable<SingleSportDataResp> querySingleSport(
        DataQuery condition, Class<T> clazz) {
        // T limits the class to InnerSingleSportData subtypes such as InnerWalkData, InnerRideData
        // or InnerRunData; the raw result is swapped for the converted SingleSportDataResp stream.
        return queryData(condition, clazz).flatMap(SportService::toSingleSportResp);
    }

    private static ObservableSource toSingleSportResp(MessageDataResponse responseMessage) {
        return ResponseConverter.convertResponse(responseMessage, SingleSportDataResp.class);
    }

}
