/*
 * Streams heart-rate readings to the listener given to startReading. The kit client receives a
 * callback whose two-argument method turns each JSON update into a HeartRateRealTimeData for
 * onDataChange, while its one-argument method reports failure codes to onError. The callback
 * handed over by stopReading reports the outcome to the stop listener through onSuccess or
 * onError. Listener fields are read under lock2 each time a callback fires, so a listener replaced
 * later is picked up by the next callback.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

public class HeartRateRealTimeService extends BaseRealTimeService<HeartRateRealTimeData> {

    private final Object lock2 = new Object();

    public HeartRateRealTimeService(final com.huawei.hihealth.a_2 client) {
        super(client);
    }

    @Override
    public void onStartReading() {
        client.a(new com.huawei.hihealthkit.b.a.a_2() {
            @Override
            public void a(int errorCode) {
                // Only non-success codes reach the read listener here; a success code produces no
                // call.
                if (!isSuccessCode(errorCode)) {
                    synchronized (lock2) {
                        // readListener must be a RealTimeDataReadListener, or this cast throws
                        // ClassCastException.
                        RealTimeDataReadListener<HeartRateRealTimeData> listener =
                            (RealTimeDataReadListener<HeartRateRealTimeData>) readListener;
                        if (listener != null) {
                            listener.onError(errorCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void a(int errorCode, String json) {
                // 标准化错误码
                errorCode = normalizeCode(errorCode);

                HeartRateRealTimeData data = null;
                // JSON is parsed only for a success code with non-empty text. Otherwise, or if
                // parsing yields null, an empty data object carries just the code.
                if (isSuccessCode(errorCode) && !Strings.isNullOrEmpty(json)) {
                    data = JSON.parseObject(json, HeartRateRealTimeData.class);
                }
                if (data == null) {
                    data = new HeartRateRealTimeData();
                }

                // Failures also reach onDataChange, so the listener must check the return code. A
                // code of 100000 arrives here as 0.
                data.setReturnCode(errorCode);
                synchronized (lock2) {
                    RealTimeDataReadListener<HeartRateRealTimeData> listener =
                        (RealTimeDataReadListener<HeartRateRealTimeData>) readListener;
                    if (listener != null) {
                        listener.onDataChange(data);
                    }
                }
            }
        });
    }

    @Override
    public void onStopReading() {
        client.b(new com.huawei.hihealthkit.b.a.a_2() {
            @Override
            public void a(int errorCode) {
                synchronized (lock2) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) stopListener;
                    if (listener != null) {
                        if (isSuccessCode(errorCode)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(errorCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            // During stop only the one-argument code decides the outcome, so this overload ignores
            // its input.
            @Override
            public void a(int errorCode, String json) {
                // Do Nothing.
            }
        });
    }

}
