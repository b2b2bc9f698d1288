/*
 * Connects the bridge for one device to the data disposer and the app's RawDataListener. The
 * bridge feeds each SensorItem into feedItem, which hands it to the disposer, and merged RawData
 * comes back through onResult. Errors from either side are translated to the app's codes in
 * onDetectError before they reach the listener.
 */
package com.study.vascular.core.detect;

import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.core.algorithm.Data100Hz;
import com.study.vascular.core.algorithm.PpgConfigManager;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.utils.DataSaver;
import com.study.vascular.utils.DateUtils;

public class WeSingleDetector implements ValueCallback<SensorItem>, DeviceController, ResultCallback {

  private StageListener bridge;
  private ProgressCallback engine;
  private RawDataListener listener;
  /**
   * Guards stop so the disposer and bridge are stopped once per start.
   */
  private boolean running = false;

  WeSingleDetector(BltDevice device) {
    this.bridge = new WeDetectBridge(Utils.getApp(), device);
    this.engine = new EngineDataDisposer(this);
    // 算法配置
    PpgConfigManager.getInstance().setConfig(new Data100Hz());
  }

  @Override
  public void setRawDataListener(RawDataListener listener) {
    this.listener = listener;
  }

  @Override
  public void start() {
    LogUtils.i("WeSingleDetector", "startDetect");
    // Each start records into a new file named after the current time, down to the second.
    String fileName = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
    DataSaver.getInstance().setFileName(fileName);
    DataSaver.getInstance().start();
    // The callback is set before the bridge starts, so the first reading is not dropped.
    bridge.setValueCallback(this);
    bridge.onStart();
    running = true;
  }

  @Override
  public void stop() {
    LogUtils.i("WeSingleDetector", "stopDetect"+running);
    // The disposer is stopped before the bridge, and the callback is cleared in between, so items
    // still arriving from the bridge are dropped instead of starting new disposer queues.
    if (!running) {
      return;
    }
    // 停止数据处理
    engine.onComplete();
    // 取消数据回调
    bridge.setValueCallback(null);
    // 结束数据读取
    bridge.onStop();
    running = false;
  }

  @Override
  public void onResult(Object data) {
    onDataDisposed((RawData) data);
  }

  public void onDataDisposed(RawData data) {
    LogUtils.i("WeSingleDetector", "onDataDisposed");
    if (listener != null) {
      listener.onRawData(data);
    }
  }

  @Override
  public void onError(int errCode) {
    // Disposer errors end its worker first; bridge errors that come straight into onDetectError
    // leave the disposer running.
    LogUtils.i("WeSingleDetector", "onDisposeError " + errCode);
    // 通知结束
    engine.onComplete();
    onDetectError(errCode);
  }

  /**
   * @param errCode 引擎或处理过程的错误码，映射为业务使用的错误码
   */
  @Override
  public void onDetectError(int errCode) {
    LogUtils.i("WeSingleDetector", "onError:" + errCode);
    if (listener != null) {
      int connectErr;
      // Listed engine codes map to app codes, e.g. 301 becomes 2004. Any other code passes through
      // unchanged, so the disposer's own 2004 and the bridge's 2003 and 3002 reach the listener as
      // they are.
      switch (errCode) {
        case 12:
          connectErr = -2;
          break;
        case 16:
          connectErr = 2001;
          break;
        case 2:
          connectErr = 1002;
          break;
        case 3:
          connectErr = 1003;
          break;
        case 4:
          connectErr = 2000;
          break;
        case 7:
        case 9:
          connectErr = 1000;
          break;
        case 8:
          connectErr = 1001;
          break;
        case 300:
          connectErr = 2003;
          break;
        case 301:
          connectErr = 2004;
          break;
        case 302:
          connectErr = 3000;
          break;
        case 303:
          connectErr = 3001;
          break;
        default:
          connectErr = errCode;
          break;
      }
      listener.onError(connectErr);
    }
  }

  // 数据二级传输
  @Override
  public void feedItem(SensorItem item) {
    engine.onProgress(item);
  }
}
