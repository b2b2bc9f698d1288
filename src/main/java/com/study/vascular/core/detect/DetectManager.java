/*
 * Runs one vascular-stiffness measurement. Device packets arrive through onRawData, and each one
 * is posted to the "out" handler thread for the streaming processor. After a warm-up the packets
 * are also buffered in AlgData until any channel reaches 15000 samples. Reaching that limit saves
 * the ECG and PPG waveforms, calls stopDetect (which queues stopAndSave on the same thread) and
 * reports onFinished. The processor later calls onComplete, and finishDetect turns the buffered
 * samples into a DetectResult and posts the DetectOriginal record. startDetect must run before
 * packets arrive, because it creates the processor and resets the buffers and counters.
 */
package com.study.vascular.core.detect;

import android.os.Handler;
import android.os.HandlerThread;

import com.example.createaar.bean.InputDataOneMinBean;
import com.study.common.log.LogUtils;
import com.study.vascular.core.algorithm.AlgCallback;
import com.study.vascular.core.algorithm.PpgConfigManager;
import com.study.vascular.core.algorithm.VascularDataProcessor;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.DeviceFrom;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.AlgHelper;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.persistence.bean.DetectOriginal;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.utils.DataSaver;
import com.study.vascular.utils.GroupIdUtils;
import com.study.vascular.utils.JsonUtils;
import com.study.vascular.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * - 检测管理：接收设备原始数据，交给算法处理并输出结果
 * - 算法处理在 "out" 线程中进行
 */
public class DetectManager implements AlgCallback, DetectSession, RawDataListener {

    private static final String TAG = "DetectManager";

    //外部设置的检测回调器，输出属性
    private DetectCallback<DetectResult> callback;
    private DeviceController device;
    private AlgData data;
    private long startTime;
    private DetectOriginal original;
    /**
     * Guards against a double start or stop; volatile so a change made on one thread is visible on
     * the others.
     */
    private volatile boolean detecting = false;
    private VascularDataProcessor algorithm;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Counts the first packets of a run: at 0 it triggers the processor start, and while it is at
     * most 16 packets go only to the processor and are not buffered.
     */
    private int sampleCount;

    /**
     * Builds the controller for the last connected device, starts the "out" looper that runs all
     * processor work, and pre-sizes the buffers for 15000 samples per channel and 300 packets.
     */
    private DetectManager() {
        LogUtils.i(TAG, "DetectManager new");
        device = createDevice();

        thread = new HandlerThread("out");
        thread.start();
        handler = new Handler(thread.getLooper());

        data = new AlgData(
                new ArrayList<>(15000),
                new ArrayList<>(15000),
                new ArrayList<>(15000),
                new ArrayList<>(300));
    }

    /**
     * Maps the last device's product type to a controller: DEVICE_FROM_WE yields a
     * WeSingleDetector, and every other type returns null.
     */
    private DeviceController createDevice() {

        BltDevice bltDevice = GlobalDataCenter.getInstance().getLastDevice();

        DeviceFrom deviceFrom = DeviceFrom.recognizeDeviceType(bltDevice.getProductType());
        switch (deviceFrom) {
            case DEVICE_FROM_WE:
                return new WeSingleDetector(bltDevice);
            case DEVICE_NONE:
                LogUtils.e(TAG, "未知设备类型:" + deviceFrom);
            default:
                return null;
        }
    }

    /**
     * Each call makes a new manager with its own handler thread, which only release quits.
     */
    public static DetectSession create() {
        return new DetectManager();
    }

    @Override
    public void setCallback(DetectCallback<DetectResult> callback) {
        this.callback = callback;
    }

    @Override
    public void startDetect() {

        // A start during a running detection reports 5002 through onResult and leaves the current
        // run untouched.
        if (isDetecting()) {
            notifyOut(5002, null);
            return;
        }

        // A new processor is made for each run; stopDetect captures the previous instance before
        // this field is replaced.
        algorithm = new VascularDataProcessor();

        startTime = System.currentTimeMillis();
        //重新启动检测,要清空
        data.clear();
        // Reset so that ensureOriginal stamps this run's startTime on the first buffered packet.
        original = null;
        detecting = true;
        sampleCount = 0;
        // The listener is registered before the device is started.
        device.setRawDataListener(this);
        device.start();
    }

    /**
     * Used both for status codes such as 5002, 5003 and 10020 and for the final mapped result code
     * with its DetectResult.
     */
    private void notifyOut(int result, DetectResult detectResult) {
        LogUtils.i(TAG, "mayNotifyOut " + result);
        if (null != callback) {
            callback.onResult(result, detectResult);
        }
    }

    private boolean isDetecting() {
        return detecting;
    }

    /**
     * Called for every device packet. The first packet starts the processor with the current PPG
     * config, and every packet is queued to the "out" thread.
     */
    @Override
    public void onRawData(final RawData rawData) {
        //第一笔数据进来，未有任何数据的情况下，启动计算过程
        if (sampleCount == 0) {
            //开始前，传入config
            boolean startRet = algorithm.start(PpgConfigManager.getInstance().getConfig(), this);
            // When the start fails, 5003 is reported and the packet is dropped; sampleCount stays
            // 0, so the next packet retries the start.
            if (!startRet) {
                notifyOut(5003, null);
                return;
            } else {
                notifyOut(10020, null);
            }
        }

        //对于原始数据来说，实时给算法
        handler.post(new Runnable() {
            @Override
            public void run() {
                // algorithm is read when the task runs on the out thread, not when it is posted,
                // so the packet goes to whichever processor is current at that moment.
                if (algorithm != null) {
                    algorithm.onRawData(rawData);
                }
            }
        });

        // Packets 1 to 17 of a run (sampleCount 0 to 16) only feed the processor, and buffering
        // starts with the 18th packet; sampleCount then stays at 17.
        if (sampleCount <= 16) {
            sampleCount++;
            return;
        }

        List<Integer> acc = data.getAcc();
        List<Integer> ecg = data.getEcg();
        List<Integer> ppg = data.getPpg();

        // Once any channel holds 15000 samples, later packets are no longer buffered.
        if (acc.size() >= 15000 || ecg.size() >= 15000 || ppg.size() >= 15000) {
            return;
        }

        //自己保留给最后的本地结果和原始数据存储
        acc.addAll(rawData.accData);
        ecg.addAll(rawData.ecgData);
        ppg.addAll(rawData.ppgData);

        // Serialized into the original record's acc data in finishDetect.
        data.rawData.add(rawData);

        // Created lazily on the first buffered packet, so a run that never buffers leaves original
        // null.
        ensureOriginal();

        // onDataFull fires on the out thread once for each buffered packet, not only when the
        // limit is reached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataFull();
            }
        });

        LogUtils.v(TAG,
                "ecg size:" + ecg.size() + ", ppg size:" + ppg.size() + ", acc size:"
                        + acc.size());
        // Whole packets are added, so a channel can pass 15000. For example, 14990 samples plus a
        // 25-sample packet gives 15015 and ends the run here.
        if (acc.size() >= 15000 || ecg.size() >= 15000 || ppg.size() >= 15000) {
            LogUtils.i(TAG, "数据量已满足");
            if (callback != null) {
                //设备的原始数据写入存储文件中
                uploadWaveforms(data);
            }
            // Stopping first detaches the listener and queues stopAndSave before the caller hears
            // onFinished.
            stopDetect();
            callback.onFinished();
        }
    }

    /**
     * Runs on the out thread.
     */
    private void notifyDataFull() {
        callback.onDataFull();
    }

    /**
     * Writes the ECG and PPG buffers as their List.toString text, with 2 for ECG and 0 for PPG as
     * the second argument; acc is not saved here.
     */
    private void uploadWaveforms(AlgData rawData) {
        DataSaver.getInstance().saveData(rawData.ecg.toString(), 2);
        DataSaver.getInstance().saveData(rawData.ppg.toString(), 0);
    }

    private void ensureOriginal() {
        if (null == original) {
            original = new DetectOriginal();
            original.setAccStartTime(startTime);
            original.setEcgStartTime(startTime);
            original.setPpgStartTime(startTime);
        }
    }

    @Override
    public void stopDetect() {
        LogUtils.i(TAG, "stopDetect：" + detecting);
        if (!detecting) {
            return;
        }

        // Captures the current processor so the queued stopAndSave targets this run's instance
        // even if startDetect replaces the field first.
        final VascularDataProcessor runAlgorithm = algorithm;
        handler.post(new Runnable() {
            @Override
            public void run() {
                runAlgorithm.stopAndSave();
            }
        });
        // Cleared at once, before stopAndSave runs on the out thread, so a new startDetect is
        // accepted immediately.
        detecting = false;
        device.setRawDataListener(null);
        device.stop();
    }

    /**
     * Reached through onComplete. Packs the buffered samples with the three start times from
     * original into the one-minute input bean, and sends it as JSON to AlgHelper.measure.
     */
    private void finishDetect() {
        List<Integer> acc = data.getAcc();
        List<Integer> ecg = data.getEcg();
        List<Integer> ppg = data.getPpg();

        LogUtils.i(TAG, "stopDetect size ecgData " + ecg.size() + " ppgData " + ppg.size());

        // The start times are those set in ensureOriginal; handleAlgResult writes the same startTime.
        InputDataOneMinBean deviceDataBean = new InputDataOneMinBean(original.getAccStartTime(),
                original.getPpgStartTime(),
                original.getEcgStartTime(),
                acc, ppg, ecg);
        // The acc data field receives the JSON of the raw packet list, not the acc samples.
        original.setAccData(JsonUtils.getInstance().toJson(data.rawData));
        //将设备数据组装成算法可接受的参数后进行计算
        OutPutRstBean putRstBean = AlgHelper.getInstance().measure(
                JsonUtils.getInstance().toJson(deviceDataBean));

        // The buffers are emptied right after measuring, whether or not a result came back.
        data.clear();

        if (null == putRstBean) {
            LogUtils.i(TAG, "putRstBean is null");
            return;
        }
        //组装最终结果
        handleAlgResult(putRstBean);
    }

    /**
     * Builds the DetectResult from the algorithm data, stamps startTime on the result and on the
     * ECG and PPG tables, fills the original record, notifies the caller, then posts the record.
     */
    private void handleAlgResult(OutPutRstBean algBean) {
        int errorCode = algBean.getErrorCode();
        LogUtils.i(TAG, "handleAlgResult 算法结果：" + errorCode);

        //解析血管硬化结果的组装
        DetectResult result = DetectResultHelper.getInstance().buildResult(algBean.getAlgRstData());
        //记录开始检测的时间
        result.setTime(startTime);
        LogUtils.i(TAG, "handleAlgResult 结果数据：" + result.toString());

        //把时间给到几个表
        EcgDb.getInstance().setTime(startTime);
        PpgDb.getInstance().setTime(startTime);

        //父对象的属性统计
        original.setErrorCode(String.valueOf(mapErrorCode(errorCode)));
        original.setDetectResult(JsonUtils.getInstance().toJson(result));
        original.setAccountId(result.getAccountId());
        original.setIsUpload(0);
        String groupId = GroupIdUtils.getGroupId();
        original.setGroupId(groupId);
        original.setAccStartTime(startTime);
        original.setEcgStartTime(startTime);
        original.setPpgStartTime(startTime);
        original.setHand(PrefsUtils.getInt("set_weare_hand", 1));

        // onResult fires only when algorithm data exists; the original record is posted either
        // way.
        if (algBean.getAlgRstData() != null) {
            ParseConverter.getInstance().setUserId(groupId);
            notifyOut(mapErrorCode(errorCode), result);
        }
        DataUploader.getInstance().postDetectOriginal(original);
    }


    /**
     * Device-side error: discards the buffered samples, stops the device and forwards the code.
     */
    @Override
    public void onError(int errorCode) {
        LogUtils.e(TAG, "测量异常：" + errorCode);
        data.clear();
        device.stop();
        if (callback != null) {
            callback.onError(errorCode);
        }
    }


    /**
     * Processor errors go straight to the caller's onError.
     */
    @Override
    public void onAlgorithmError(int status) {
        LogUtils.i(TAG, "onFilterError " + status);
        callback.onError(status);
    }

    @Override
    public void onComplete() {
        LogUtils.i(TAG, "可以出结果了");
        finishDetect();
    }

    /**
     * Any non-zero algorithm code becomes 4003, and 0 stays 0.
     */
    private int mapErrorCode(int errorCode) {
        if (errorCode != 0) {
            return 4003;// 内部异常
        }
        return errorCode;
    }

    /**
     * Drops all queued out-thread work, including pending packets and a queued stopAndSave, then
     * ends the looper.
     */
    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        thread.quit();
    }


    /**
     * The four signal getters read from the current run's processor.
     */
    @Override
    public List<Double> getSignalOne() {
        return algorithm.takeEcgData();
    }

    @Override
    public List<Double> getSignalTwo() {
        return algorithm.getEcgSaveData();
    }

    @Override
    public List<Double> getSignalThree() {
        return algorithm.takePpgData();
    }

    @Override
    public List<Double> getSignalFour() {
        return algorithm.getPpgFiltData();
    }

    /**
     * Counts only buffered ECG samples, so the warm-up packets are excluded.
     */
    @Override
    public int getEcgSize() {
        return data.getEcg().size();
    }

    @Override
    public int getPeakCount() {
        return algorithm.getDiagnosisCount();
    }

}
