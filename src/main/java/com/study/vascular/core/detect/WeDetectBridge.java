/*
 * Runs one measurement session against a wearable through the wear engine clients and turns each
 * ECG, PPG and ACC reading into a SensorItem for the ValueCallback. onStart sends a query whose
 * successful result goes to onWearState. A state of 1 leads to startReading, which either starts
 * the asynchronous read with the three cached sensors or first fetches the sensor list and
 * re-enters through BridgeHandler. Readings arrive in onAsyncData, have their status code checked
 * in handleEngineResult and are unpacked in extractValues. Errors found along this path go to the
 * callback's onDetectError. onStop clears running, drops pending handler messages and sends the
 * stop request for the same sensors.
 */
package com.study.vascular.core.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.sensor.DataResult;
import com.huawei.wearengine.sensor.Sensor;
import com.study.common.log.LogUtils;
import com.study.vascular.core.connect.BltDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于华为穿戴引擎的数据回调
 */
public class WeDetectBridge implements StageListener {

  /**
   * Reused for every forwarded item and emptied after each log line.
   */
  private StringBuilder dataLog = new StringBuilder(200);
  private volatile ValueCallback listener;
  private com.huawei.wearengine.sensor.c_2 sensorClient;
  private com.huawei.wearengine.monitor.a_2 monitorClient;
  private Device device;
  private List<Sensor> sensors;
  private BridgeHandler handler;
  /**
   * Becomes true only after the first successful ECG reading, so code 301 is ignored until ECG
   * data has arrived.
   */
  private volatile boolean ecgStarted = false;
  /**
   * Cleared by onStop; the wear-state, sensor-list and handler callbacks check it and do nothing
   * once it is false.
   */
  private volatile boolean running = false;

  /**
   * The device, both clients and the sensor list are built once here and reused by every onStart
   * and onStop.
   */
  WeDetectBridge(Context context, BltDevice dvc) {
    device = new Device();
    device.b(dvc.getDeviceIdentify());
    device.a(dvc.getProductType());
    sensorClient = com.huawei.wearengine.e_2.d(context);
    monitorClient = com.huawei.wearengine.e_2.c(context);
    sensors = new ArrayList<>(3);
  }

  @Override
  public void setValueCallback(ValueCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() {
    running = true;
    startMonitor(device);
  }

  /**
   * 查询手表佩戴状态，佩戴时开始读取数据
   *
   * @param device 设备标识
   */
  private void startMonitor(Device device) {
    monitorClient.a(device, MonitorItem.b)
        .a(new com.huawei.a.a.e_2<MonitorData>() {
          @Override
          public void onSuccess(MonitorData monitorData) {
            onWearState(device, monitorData);
          }
        })
        .a(new com.huawei.a.a.d_2() {
          @Override
          public void onFailure(Exception e) {
            onQueryError(e);
          }
        });
  }

  private void onWearState(Device device, MonitorData monitorData) {
    // The query result can arrive after onStop, so it is ignored then; any state other than 1
    // reports 2003.
    if (!running) {
      return;
    }
    int state = monitorData.a();
    LogUtils.i("WeDetectBridge", "getWearState:" + state);
    if (state == 1) {
      // 开始读取数据
      startReading(device);
    } else {
      // 失败
      notifyError(2003);
    }
  }

  private void onQueryError(Exception e) {
    // The code passed on is computed from the exception's message text.
    LogUtils.e("WeDetectBridge", "query 失败" + e.getMessage());
    // 通知失败
    notifyError(com.huawei.wearengine.b.a_2.b(e.getMessage()));
  }

  private void startReading(Device device) {
    // Reset on every (re)start of reading, so a 301 that comes before this session's first ECG
    // item is not reported.
    ecgStarted = false;
    // 判断是否已获取到所需的 sensors
    if (hasAllSensors()) {
      // 启动异步读取
      startAsyncRead(device, getSensors());
    } else {
      // Created lazily the first time sensors are missing; the no-argument Handler binds to the
      // looper of the calling thread.
      if (handler == null) {
        handler = new BridgeHandler(this);
      }
      // 获取一次 sensors
      fetchSensors(device);
    }
  }

  private boolean hasAllSensors() {
    // Exactly three means a sensor was kept for each wanted name; a fetch that keeps fewer leads
    // to message 2 instead of reading.
    return sensors != null && sensors.size() == 3;
  }

  /**
   * 获取可使用的sensor
   *
   * @param device 设备
   */
  private void fetchSensors(Device device) {
    LogUtils.i("WeDetectBridge", "getDeviceSensors " + device.b());
    sensorClient.a(device)
        .a(new com.huawei.a.a.e_2() {
          @Override
          public void onSuccess(Object suc) {
            onSensors((List<Sensor>) suc);
          }

          public void onSensors(List<Sensor> result) {
            // The shared list is cleared first, so repeated fetches replace the old sensors
            // instead of adding to them.
            List<Sensor> sr = sensors;
            sr.clear();
            LogUtils.i("WeDetectBridge", "getSensorList sensor size is: " + result.size());
            // 把想要的数据添加进去
            for (Sensor sensor : result) {
              LogUtils.i("WeDetectBridge", "getSensorList sensor name is: " + sensor.a());
              if ("PPG".equals(sensor.a())) {
                sr.add(sensor);
              } else if ("ECG".equals(sensor.a())) {
                sr.add(sensor);
              } else if ("ACC".equals(sensor.a())) {
                sr.add(sensor);
              }
            }
            if (running) {
              // Message 1 makes the handler call startReading again, which now finds three
              // sensors; message 2 reports 3002. Posting through the handler also lets onStop
              // cancel a pending restart.
              handler.sendEmptyMessage(sr.size() == 3 ? 1 : 2);
            }
          }
        })
        .a(new com.huawei.a.a.d_2() {
          @Override
          public void onFailure(Exception e) {
            int err = com.huawei.wearengine.b.a_2.b(e.getMessage());
            LogUtils.e("WeDetectBridge", "getSensorList task submission error code: " + err);
            // 通知失败
            notifyError(err);
          }
        });
  }

  /**
   * 异步获取穿戴数据
   *
   * @param device  设备
   * @param sensors 需获取的数据支持
   */
  private void startAsyncRead(Device device, List<Sensor> sensors) {
    // Every data callback of this read goes through the lambda, and its integer is passed on as
    // the status code.
    LogUtils.i("WeDetectBridge", "getDeviceData " + device.b());

    // 异步数据返回分支
    sensorClient.a(device, sensors, (type, dataResult) -> onAsyncData(type, dataResult))
        .a(new com.huawei.a.a.e_2<Void>() {
          @Override
          public void onSuccess(Void suc) {
            logReadSuccess(suc);
          }
        })
        .a(new com.huawei.a.a.d_2() {
          @Override
          public void onFailure(Exception e) {
            logReadError(e);
          }
        });

  }

  private void onAsyncData(int type, DataResult dataResult) {
    // The callback's first argument becomes the status code, while the data type is read from the
    // result itself.
    handleEngineResult(dataResult, type);
  }

  private static void logReadSuccess(Void suc) {
    LogUtils.i("WeDetectBridge", "asyncRead mission success");
  }

  private static void logReadError(Exception e) {
    LogUtils.e("WeDetectBridge",
        com.huawei.wearengine.b.a_2.b(e.getMessage()) + " asyncRead error " + e.getMessage());
  }

  private void handleEngineResult(DataResult data, int err) {
    // Types other than 0, 1 and 2 match no case and are dropped without a log or error.
    int type = data.e().b();
    LogUtils.i("WeDetectBridge", "handleEngineResult type:" + type + " code:" + err);
    switch (type) {
      case 0:
        switch (err) {
          case 0:
            ecgStarted = true;
            extractValues(type, data);
            break;
          case 301:
            // ecg 已开始后才通知该错误
            if (ecgStarted) {
              notifyError(err);
            }
            break;
          default:
            // 其他情况，均为错误码
            notifyError(err);
            break;
        }
        break;
      case 1:
        // PPG has no special case: any nonzero code is reported and the reading is dropped; ACC
        // below works the same way.
        if (err == 0) {
          extractValues(type, data);
        } else {
          notifyError(err);
        }
        break;
      case 2:
        if (err == 0) {
          extractValues(type, data);
        } else {
          notifyError(err);
        }
        break;
    }
  }

  private void extractValues(int type, DataResult data) {
    int channel;
    switch (type) {
      case 0:
        List<DataResult> ecgResults = data.b();
        if (!ecgResults.isEmpty()) {
          // Only the first nested ECG result's values are sent, stamped with the outer result's
          // timestamp.
          forwardItem(buildItem(type, ecgResults.get(0).a(), data.d()));
          return;
        } else {
          LogUtils.w("WeDetectBridge", "ecg values中没有数据");
        }
        break;
      case 1:
        // 必须按照channel为3 匹配
        List<DataResult> list = data.b();
        if (list.isEmpty()) {
          LogUtils.w("WeDetectBridge", "ppg values中没有数据");
          return;
        }
        LogUtils.i("WeDetectBridge", "size:" + list.size());
        // The first nested result with channel 3 is sent and the rest are ignored; if no result
        // has channel 3, nothing is forwarded for this reading.
        for (DataResult ppg : list) {
          channel = ppg.c();
          // 匹配 channel = 3
          if (channel == 3) {
            float[] datas = ppg.a();
            LogUtils.i("WeDetectBridge", "" + datas.length + " channel is: " + channel);
            forwardItem(buildItem(type, datas, data.d()));
            return;
          }
        }
        break;
      // 为ACC
      case 2:
        // ACC values are taken directly from the outer result, not from nested results.
        forwardItem(buildItem(type, data.a(), data.d()));
        break;
    }
  }

  /**
   * 组装SensorItem
   *
   * @param type  数据类型， 根据类型匹配对应的数据信息
   * @param datas 数据内容
   * @param ts    数据索引，时间戳
   */
  private SensorItem buildItem(int type, float[] datas, long ts) {
    SensorItem item = new SensorItem(datas, ts);
    item.setType(type);
    return item;
  }

  private void forwardItem(SensorItem item) {
    float[] data = item.getValues();
    dataLog.append("数据: ").append(item.getType()).append(" ").append(item.getTimestamp())
        .append(" size:").append(data.length).append(" ");
    LogUtils.i("WeDetectBridge", dataLog.toString());
    dataLog.delete(0, dataLog.length());
    // After WeSingleDetector.stop clears the callback, readings that still arrive are logged and
    // dropped.
    if (listener != null) {
      listener.feedItem(item);
    } else {
      LogUtils.i("WeDetectBridge", "测量可能已经结束，不予外传");
    }
  }

  private void notifyError(int err) {
    LogUtils.i("WeDetectBridge", "notifyError " + err);
    if (listener != null) {
      listener.onDetectError(err);
    }
  }

  private List<Sensor> getSensors() {
    return sensors;
  }

  @Override
  public void onStop() {
    // 停止
    LogUtils.i("WeDetectBridge", "stopDetect");
    running = false;
    // 移除未处理的消息
    if (handler != null) {
      // Removes a pending message 1 or 2, so no restart and no 3002 error follows a stop.
      handler.removeCallbacksAndMessages(null);
    }
    ecgStarted = false;
    // The stop request uses the same cached sensors that were passed to the read; its outcome is
    // only logged.
    sensorClient.a(device, getSensors(), code -> logStopCode(code))
        .a(new com.huawei.a.a.e_2<Void>() {
          @Override
          public void onSuccess(Void suc) {
            logStopSuccess(suc);
          }
        })
        .a(new com.huawei.a.a.d_2() {
          @Override
          public void onFailure(Exception e) {
            logStopError(e);
          }
        });
  }

  private static void logStopCode(int err) {
    LogUtils.i("WeDetectBridge", "stopAsyncRead " + err);
  }

  private static void logStopSuccess(Void suc) {
    LogUtils.i("WeDetectBridge", "stopAsyncRead success");
  }

  private static void logStopError(Exception e) {
    LogUtils.e("WeDetectBridge", "stopAsyncRead error " + e.getMessage());
  }

  private static class BridgeHandler extends Handler {

    /**
     * With a weak reference the bridge can be collected while messages are still queued; after
     * that, a message does nothing.
     */
    private WeakReference<WeDetectBridge> owner;

    BridgeHandler(WeDetectBridge bridge) {
      owner = new WeakReference<>(bridge);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      WeDetectBridge bridge = owner.get();
      if (bridge != null) {
        // Message 1 is ignored once onStop has cleared running; message 2 is reported either way.
        if (msg.what == 1 && bridge.running) {
          bridge.startReading(bridge.device);
        } else if (msg.what == 2) {
          bridge.notifyError(3002);
        }
      }
    }
  }
}
