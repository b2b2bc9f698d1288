/*
 * Streams RRIRealTimeData updates to the read listener, following the same callback pattern as the
 * heart-rate service but using its own pair of client calls for start and stop. Each two-argument
 * callback becomes a data object that is passed to onDataChange, even when the code signals
 * failure. One-argument callbacks carry only a status code, which goes to onError while reading
 * and to onSuccess or onError while stopping. lock3 guards each read of the stored listeners.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

public class RriRealTimeService extends BaseRealTimeService<RRIRealTimeData> {

    private final Object lock3 = new Object();

    public RriRealTimeService(final com.huawei.hihealth.a_2 client) {
        super(client);
    }

    @Override
    public void onStartReading() {
        client.c(new com.huawei.hihealthkit.b.a.a_2() {
            @Override
            public void a(int errorCode) {
                // A success code here is silent; only failures are forwarded to the read listener.
                if (!isSuccessCode(errorCode)) {
                    synchronized (lock3) {
                        // The stored read listener must implement RealTimeDataReadListener for
                        // this cast to succeed.
                        RealTimeDataReadListener<RRIRealTimeData> listener =
                            (RealTimeDataReadListener<RRIRealTimeData>) readListener;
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

                RRIRealTimeData data = null;
                // Empty text or a failure code skips parsing, and the fallback below supplies an
                // empty RRIRealTimeData instead of null.
                if (isSuccessCode(errorCode) && !Strings.isNullOrEmpty(json)) {
                    data = JSON.parseObject(json, RRIRealTimeData.class);
                }
                if (data == null) {
                    data = new RRIRealTimeData();
                }

                // The normalized code is always stamped on the data, so the listener tells a
                // success from an error by this value.
                data.setReturnCode(errorCode);
                synchronized (lock3) {
                    RealTimeDataReadListener<RRIRealTimeData> listener =
                        (RealTimeDataReadListener<RRIRealTimeData>) readListener;
                    if (listener != null) {
                        listener.onDataChange(data);
                    }
                }
            }
        });
    }

    @Override
    public void onStopReading() {
        client.d(new com.huawei.hihealthkit.b.a.a_2() {
            @Override
            public void a(int errorCode) {
                synchronized (lock3) {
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

            // Ignored: the stop outcome comes only from the one-argument callback above.
            @Override
            public void a(int errorCode, String json) {
                // Do Nothing.
            }
        });
    }

}
