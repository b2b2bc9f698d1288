/*
 * Streams sport progress to a RealTimeSportDataReadListener. Each two-argument callback from the
 * kit client builds a SportRealtimeData from a Bundle and delivers it through onRunning. When the
 * callback's code differs from the previous one, it also fires the matching state callback. The
 * code serves both as the return code and as the sport state. lastSportState keeps the previous
 * code between callbacks and is read and written only under lock4, the same lock held while the
 * listener is notified.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.os.Bundle;

import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

public class SportRealTimeService extends BaseRealTimeService<SportRealtimeData> {

    private final Object lock4 = new Object();

    /**
     * Starts at 0, so a first callback with code 0 fires no state change, while a first code of 1
     * fires onPause at once.
     */
    private int lastSportState = 0;

    public SportRealTimeService(final com.huawei.hihealth.a_2 client) {
        super(client);
    }

    @Override
    public void onStartReading() {
        client.a(new com.huawei.hihealthkit.b.a.b_2() {
            @Override
            public void a(int errorCode) {
                if (!isSuccessCode(errorCode)) {
                    synchronized (lock4) {
                        // readListener must be a RealTimeSportDataReadListener here, or the cast
                        // throws.
                        RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) readListener;
                        if (listener != null) {
                            listener.onError(errorCode, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void a(int errorCode, Bundle bundle) {
                // 初始化一些缺省的数据
                SportRealtimeData data = new SportRealtimeData();
                // This code is not normalized, unlike in the heart-rate and RRI services, so
                // 100000 stays 100000 in both fields.
                data.setReturnCode(errorCode);
                data.setSportState(errorCode);

                // 填充数据
                if (bundle != null) {
                    // Missing or unconvertible values become 0 through the null checks below. The
                    // timestamp is set only when a bundle is present, so a null bundle leaves the
                    // data unset apart from the two codes.
                    Object distance = bundle.get("distance");
                    Object duration = bundle.get("duration");
                    Object heartRate = bundle.get("heartRate");
                    Object speed = bundle.get("speed");

                    Integer distanceVal = Convert.toInt(distance);
                    data.setDistance(distanceVal == null ? 0 : distanceVal);

                    Integer durationVal = Convert.toInt(duration);
                    data.setDuration(durationVal == null ? 0 : durationVal);

                    Integer heartRateVal = Convert.toInt(heartRate);
                    data.setHeartRate(heartRateVal == null ? 0 : heartRateVal);

                    Float speedVal = Convert.toFloat(speed);
                    data.setSpeed(speedVal == null ? 0.f : speedVal);
                    data.setTimeStamp(DateUtil.getUnixTimeByCalendar());
                }

                synchronized (lock4) {
                    RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) readListener;
                    if (listener != null) {
                        // 先通知数据更新
                        listener.onRunning(data);

                        // 发现运动状态发生变化
                        if (errorCode != lastSportState) {
                            dispatchSportState(errorCode, listener);
                        }
                    }
                    // The state is recorded even when no listener is set, so a change that happens
                    // while readListener is null is not replayed to a listener added later.
                    lastSportState = errorCode;
                }
            }
        });
    }

    @Override
    public void onStopReading() {
        client.b(new com.huawei.hihealthkit.b.a.b_2() {
            @Override
            public void a(int errorCode) {
                synchronized (lock4) {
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

            // Ignored: the outcome of stopping is reported only through the one-argument callback.
            @Override
            public void a(int errorCode, Bundle bundle) {
                // Do Nothing.
            }
        });
    }

    /**
     * Only codes 1, 4 and 3 map to onPause, onStop and onContinue. Any other change, such as back
     * to 0 or to 2, fires nothing beyond onRunning.
     */
    private void dispatchSportState(final int errorCode, final RealTimeSportDataReadListener listener) {
        if (errorCode == 1) {
            listener.onPause();
        } else if (errorCode == 4) {
            listener.onStop();
        } else if (errorCode == 3) {
            listener.onContinue();
        }
    }

}
