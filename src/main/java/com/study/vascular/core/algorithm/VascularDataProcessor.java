/*
 * Turns raw sensor packets into filtered ECG and PPG streams and a running per-second diagnosis.
 * start initialises the filter and diagnosis libraries, resets all buffers and starts a background
 * looper thread, and it must succeed before onRawData is called. Each onRawData call filters one
 * packet on the caller's thread. It queues the filtered PPG and ECG lists for takePpgData and
 * takeEcgData, and posts accepted packets to the background thread. There runDiagnosis groups
 * every 10 packets into one second and reports through AlgCallback. stopAndSave is queued behind
 * pending diagnoses, writes the collected buffers through DataSaver and ends the thread.
 */
package com.study.vascular.core.algorithm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.example.createaar.alg.CardiovascularAlg;
import com.example.createaar.bean.InputDataOneSec;
import com.example.createaar.bean.PpgFiltRstBean;
import com.example.createaar.bean.PpgRawData;
import com.example.createecgfilter.EcgFilterAlg;
import com.example.createecgfilter.bean.AccSignal;
import com.example.createecgfilter.bean.EcgFilterResBuffer;
import com.example.createecgfilter.bean.EcgRawData;
import com.example.createecgfilter.bean.EcgSaveDataBean;
import com.example.createecgfilter.bean.OutPutRstBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.common.log.LogUtils;
import com.study.vascular.core.detect.RawData;
import com.study.vascular.manager.AlgHelper;
import com.study.vascular.utils.DataSaver;
import com.study.vascular.utils.PrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * ECG算法模块
 */
public class VascularDataProcessor {

    private static final String TAG = "VascularDataProcessor";
    /**
     * Holds one filtered ECG list per accepted packet, in arrival order, and takeEcgData removes
     * them one at a time.
     */
    private BlockingQueue<List<Double>> ecgQueue;  // ecg滤波数据队列
    private BlockingQueue<List<Double>> ppgQueue;   // ppg滤波数据队列
    private CopyOnWriteArrayList<Double> ecgSaveData;    // ecg矫正数据
    private CopyOnWriteArrayList<Double> ppgFiltData;    // ppg滤波数据
    private List<EcgRawData> ecgRawList;                // ecg原始数据集合
    private List<com.example.createaar.bean.EcgRawData> algRawList;     // 存放诊断算法输入的ecg数据类
    /**
     * Quality values kept in step with algRawList, one per packet, and cleared together with it
     * after every ten.
     */
    private List<Integer> indexList;        // 存放滤波质量集合
    private CopyOnWriteArrayList<InputDataOneSec> secondDataList;     // 存放每秒的ecg数据集合
    private static final Double[] EMPTY_ARRAY = new Double[0];
    private AlgCallback listener;       // 异常回显
    /**
     * Counts packets that reach the warmup check. Packets are skipped while it is 0 through 16, so
     * the first 17 packets after start are not diagnosed.
     */
    private int warmupCount = 0;    // 预热计数器
    private Handler handler;      // 线程运行器
    /**
     * Number of one-second groups diagnosed since start or since the last failed status. It is
     * written on the background thread, and reaching 30 ends processing.
     */
    private int diagnosisCount;         // 组装后数据量计数


    /**
     * 初始化算法参数
     */
    public boolean start(PpgAlgConfig config, AlgCallback callback) {

        // 初始化ecg算法
        EcgFilterAlg.getInstance();
        String sdkVersion = EcgFilterAlg.getAlgVersion();
        LogUtils.i(TAG, "EcgFilterAlg Version: " + sdkVersion);
        String sdkAppVersion = CardiovascularAlg.getInstance().getAlgVersion();
        LogUtils.i(TAG, "app algVersion " + sdkAppVersion);
        // Wearing-hand preference, default 1, passed to both the ECG filter initialisation and the
        // AlgHelper initialisation.
        int weaWhichHand = PrefsUtils.getInt("set_weare_hand", 1);
        EcgFilterAlg.getInstance();
        int fResult = EcgFilterAlg.ecgFilterInit(weaWhichHand);
        LogUtils.i(TAG, "EcgFilterAlg init:" + fResult);

        // Returns before any buffer is reset, so a failure here leaves the previous session's
        // queues and lists in place.
        if (AlgHelper.getInstance().initAlg(weaWhichHand) == 0) {
            LogUtils.w(TAG, "AlgHelper左右手初始化失败");
            return false;
        }

        // The old queues are emptied before they are replaced, and every start that gets this far
        // creates new empty queues and lists.
        if (ecgQueue != null) {
            ecgQueue.clear();
            ecgQueue = null;
        }

        if (ppgQueue != null) {
            ppgQueue.clear();
            ppgQueue = null;
        }
        ecgQueue = new LinkedBlockingQueue<>();
        ppgQueue = new LinkedBlockingQueue<>();
        ecgSaveData = new CopyOnWriteArrayList<>();
        ppgFiltData = new CopyOnWriteArrayList<>();
        ecgRawList = new ArrayList<>(0);
        algRawList = new ArrayList<>(0);
        indexList = new ArrayList<>(0);
        secondDataList = new CopyOnWriteArrayList<>();
        warmupCount = 0;
        diagnosisCount = 0;
        listener = callback;

        // Checked only after the reset, so a failed ECG filter init still clears the buffers but
        // creates no new background thread.
        if (fResult == 0) {
            LogUtils.w(TAG, "ecg滤波算法初始化失败");
            return false;
        }
        // 后台处理线程
        HandlerThread handlerThread = new HandlerThread("EP");
        // Each successful start makes a new thread, and stopAndSave quits its looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        return true;
    }

    /**
     * 处理 Raw 数据
     */
    public void onRawData(RawData data) {
        // Packets are ignored once 30 seconds have been diagnosed, until start resets
        // diagnosisCount.
        LogUtils.i(TAG, "totalStart");

        // 数据达到30s后，不在计算
        if (diagnosisCount == 30) {
            LogUtils.i(TAG, "数据量以满足,不予计算");
            return;
        }
        // ecg组装acc
        List<AccSignal> accSignals = new ArrayList<>(0);
        // Acc values arrive flat as x, y, z triples. For example, 7 values give 2 AccSignal
        // entries and the trailing value is dropped.
        if (data.accData.size() != 0) {
            // 将收集来的数据进行组装
            int countX = 0, countY = 0, countZ;
            for (int i = 1; i <= data.accData.size(); i++) {
                if (i % 3 == 1) countX = data.accData.get(i - 1);
                else if (i % 3 == 2) countY = data.accData.get(i - 1);
                else {
                    countZ = data.accData.get(i - 1);
                    AccSignal accSignal = new AccSignal(countX, countY, countZ);
                    accSignals.add(accSignal);
                }
            }
        }

        // ecg数据组装
        EcgRawData ecgRawData = new EcgRawData();
        ecgRawData.setAccTimeStamp(data.accTimeStamp);
        ecgRawData.setEcgTimeStamp(data.ecgTimeStamp);
        ecgRawData.setAccData(accSignals);
        // ECG counts are divided by 1000 before filtering, so 1500 becomes 1.5.
        ecgRawData.setEcgData(convertEcgSamples(data.ecgData));
        ecgRawList.add(ecgRawData);

        // 编码json
        String json = new Gson().toJson(ecgRawData);
        // 调用ecg滤波算法
        EcgFilterAlg.getInstance();
        // Filters this packet. An empty result drops the packet before any PPG work is done.
        String output = EcgFilterAlg.getEcgFilterAlgRst(json, 0);
        if (output.isEmpty()) {
            return;
        }
        // ppg 数据组装
        PpgRawData ppgData = new PpgRawData();
        ppgData.setPpgTimeStamp(data.ppgTimeStamp);
        ppgData.setPpgSignalS(data.ppgData);
        String ppgJson = new Gson().toJson(ppgData);

        // 调用ppg滤波算法
        String ppgFilterOut = CardiovascularAlg.getInstance().getFiltPpgData(ppgJson);
        // PPG output is used unless it is empty or exactly the text null followed by a newline. It
        // is queued before the warmup and ECG error checks, so filtered PPG keeps flowing during
        // warmup and after ECG errors.
        if (!ppgFilterOut.equals("null\n") && !ppgFilterOut.isEmpty()) {
            // 使用ppg滤波数据
            try {
                PpgFiltRstBean ppgFiltRstBean = new Gson().fromJson(ppgFilterOut, PpgFiltRstBean.class);
                // The same list is queued for takePpgData and appended to ppgFiltData for saving.
                ppgQueue.put(ppgFiltRstBean.getPpgFiltRes());
                LogUtils.i(TAG, "put ppg到队列");
                ppgFiltData.addAll(ppgFiltRstBean.getPpgFiltRes());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Type convert = new TypeToken<OutPutRstBean>() {
        }.getType();
        // The ECG filter output is parsed after PPG handling, and a null parse is acted on only
        // after warmup.
        OutPutRstBean outputRst = new Gson().fromJson(output, convert);
        LogUtils.i(TAG, "OutPutRstBean error code:" + (outputRst != null ? outputRst.getErrorCode() : "null"));

        // ecg取参————>前1.6s
        if (warmupCount <= 16) {
            // During warmup the raw ECG and PPG lists are saved as DataSaver types 7 and 8 and the
            // packet is not diagnosed. A save failure is logged and warmup still advances.
            warmupCount++;
            try {
                DataSaver.getInstance().save(new Gson().toJson(data.ecgData), 7);
                DataSaver.getInstance().save(new Gson().toJson(data.ppgData), 8);

            } catch (Exception e) {
                LogUtils.i(TAG, "写入1.6s数据失败");
            }
            LogUtils.i(TAG, "前1.6秒质量判断");
            return;
        }

        // A null ECG parse after warmup drops the packet without any callback.
        if (outputRst == null) {
            return;
        }

        // A nonzero filter error other than 5 or 6 is reported as 4001. No error packet is
        // diagnosed.
        if (outputRst.getErrorCode() != 0) {
            if (outputRst.getErrorCode() != 5 && outputRst.getErrorCode() != 6) {
                listener.onAlgorithmError(4001);
            }
        } else {
            // Only error code 0 reaches the quality check and diagnosis.
            handleEcgResult(data, outputRst);
        }
    }


    public void stopAndSave() {

        // Returns at once when start never created a thread or a previous stopAndSave already ran.
        if (handler == null) {
            return;
        }

        // Posted to the background thread, so it runs after every runDiagnosis already queued and
        // sees the entries they added to secondDataList.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (secondDataList != null && secondDataList.size() > 0) {
                        LogUtils.i(TAG, "打印ECG_SECOND");
                        // Saved as DataSaver type 4 (the per-second diagnosis inputs), followed by
                        // type 3 (ECG save data) and type 1 (PPG filter data).
                        DataSaver.getInstance().save(new Gson().toJson(secondDataList), 4);
                    }
                    if (ecgSaveData != null && ecgSaveData.size() > 0) {
                        LogUtils.i(TAG, "打印ECG_FIRST");
                        DataSaver.getInstance().save(new Gson().toJson(ecgSaveData), 3);
                    }

                    if (ppgFiltData != null && ppgFiltData.size() > 0) {
                        LogUtils.i(TAG, "打印PPG_FILTER");
                        // The last 10 filtered PPG samples are left out, as getPpgFiltData also
                        // does.
                        DataSaver.getInstance().save(new Gson().toJson(ppgFiltData.subList(0, (ppgFiltData.size() - 10))), 1);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "文件写入失败");
                } finally {
                    // Drops any later posts and clears handler so further calls return early. It
                    // then quits this thread's looper, which ends the background thread. This runs
                    // even when a save throws.
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    Looper.myLooper().quitSafely();
                }
            }
        });
    }

    /**
     * Read by callers to track progress, and it goes back to 0 whenever a diagnosis fails.
     */
    public int getDiagnosisCount() {
        return diagnosisCount;
    }

    /**
     * Runs on the background thread. index is this packet's filter quality, which is 0, 1 or 2
     * after the check in handleEcgResult.
     */
    private void runDiagnosis(RawData data, int index) {


        // 复制传来的数据
        RawData appData = new RawData();
        appData.accTimeStamp = data.accTimeStamp;
        appData.ecgTimeStamp = data.ecgTimeStamp;
        appData.ppgTimeStamp = data.ppgTimeStamp;
        appData.accData = data.accData;
        appData.ecgData = data.ecgData;
        appData.ppgData = data.ppgData;
        Collections.copy(appData.accData, data.accData);
        Collections.copy(appData.ecgData, data.ecgData);
        Collections.copy(appData.ppgData, data.ppgData);

        // 创建算法传入的ecg数据
        com.example.createaar.bean.EcgRawData algRawData = new com.example.createaar.bean.EcgRawData(
                appData.accTimeStamp,
                appData.ppgTimeStamp,
                appData.ecgTimeStamp,
                buildAccSignals(appData.accData),
                appData.ppgData,
                appData.ecgData,
                0);
        // Packets accumulate until ten are held. The tenth builds one second of input, and then
        // both lists are cleared whatever the result.
        algRawList.add(algRawData);
        indexList.add(index);
        // 满10条后组装一秒数据进行诊断
        if (algRawList.size() == 10) {
            List<com.example.createaar.bean.EcgRawData> ecgRawCopy = new ArrayList<>(0);
            List<Integer> filterSqiCopy = new ArrayList<>(0);
            ecgRawCopy.addAll(algRawList);
            filterSqiCopy.addAll(indexList);
            Collections.copy(ecgRawCopy, algRawList);
            Collections.copy(filterSqiCopy, indexList);
            // The pair of lists is copied so that the clear below does not empty the second
            // already stored in secondDataList.
            InputDataOneSec secondData = new InputDataOneSec(ecgRawCopy, filterSqiCopy);
            LogUtils.i(TAG, "开始诊断");
            // Counted before the status call. Every second, whether it passes or not, is also kept
            // in secondDataList for stopAndSave.
            diagnosisCount++;
            secondDataList.add(secondData);
            // Status 0 is a normal second, and the 30th counted second calls onComplete. Status 1
            // resets the count and reports 4006, and any other value resets it and reports -2.
            // onComplete therefore needs 30 normal seconds in a row.
            switch (AlgHelper.getInstance().getRealTimeStatus(new Gson().toJson(secondData), 0)) {
                case 0:
                    LogUtils.i(TAG, "第" + diagnosisCount + "次诊断正常");
                    if (diagnosisCount == 30) {
                        listener.onComplete();
                    }
                    break;
                case 1:
                    diagnosisCount = 0;
                    // The library's error code is only logged, and the callback always gets 4006.
                    int err = AlgHelper.getInstance().getErrorCode();
                    LogUtils.i(TAG, "诊断异常 getRealTimeStatus error code:" + err);
                    listener.onAlgorithmError(4006);
                    break;
                default:
                    diagnosisCount = 0;
                    LogUtils.i(TAG, "算法出错");
                    listener.onAlgorithmError(-2);
                    break;


            }
            algRawList.clear();
            indexList.clear();
        }


    }

    /**
     * 组装acc数据
     *
     * @param rawData 原始数据
     * @return 需要集合
     */
    private List<com.example.createaar.bean.AccSignal> buildAccSignals(List<Integer> rawData) {
        // 将原始数据组装上传给算法
        List<com.example.createaar.bean.AccSignal> accSignals = new ArrayList<>(0);
        // Uses the same triple grouping as onRawData but builds the diagnosis library's AccSignal
        // type. An incomplete final triple is dropped and empty input gives an empty list.
        if (rawData.size() != 0) {
            // 将收集来的数据进行组装
            int countX = 0, countY = 0, countZ;
            for (int i = 1; i <= rawData.size(); i++) {
                if (i % 3 == 1) countX = rawData.get(i - 1);
                else if (i % 3 == 2) countY = rawData.get(i - 1);
                else {
                    countZ = rawData.get(i - 1);
                    com.example.createaar.bean.AccSignal accSignal = new com.example.createaar.bean.AccSignal(countX, countY, countZ);
                    accSignals.add(accSignal);
                }
            }
        }
        return accSignals;
    }

    /**
     * 转换原始ecg数据
     *
     * @param integers 原生ecg集合
     */
    private List<Double> convertEcgSamples(List<Integer> integers) {
        // Scales each integer by 1/1000 into a new list, and an empty input gives an empty list.
        List<Double> ecgDatas = new ArrayList<>(0);
        for (Integer integer : integers) {
            Double data = Double.valueOf(integer);
            data = data / 1000.0;
            ecgDatas.add(data);
        }
        return ecgDatas;
    }

    /**
     * 处理ecg算法返回结果
     */
    private void handleEcgResult(RawData data, OutPutRstBean bean) {
        // Called from onRawData on the caller's thread, only for packets whose filter error code
        // is 0.
        EcgFilterResBuffer ecgAlgRst = bean.getEcgAlgRst();
        List<Double> ecgFilterRes = ecgAlgRst.getEcgFilterRes();

        int quality = ecgAlgRst.getEcgFilterQuality();
        int originalQuality = quality;
        LogUtils.i(TAG, "EcgFilterResBuffer error code:" + quality);
        // Shifting by 10 maps quality 0, 1 and 2 to the accepted 10, 11 and 12. Qualities 3, 4 and
        // 6 (13, 14, 16) give 4003, and any other value, such as 5 or -1, gives 4004. Rejected
        // packets are not diagnosed and add nothing to ecgSaveData or ecgQueue.
        quality += 10;
        LogUtils.i(TAG, "EcgFilterResBuffer error code:" + quality);
        if (10 != quality && quality != 11 && quality != 12) {
            int code;
            if (quality == 13 || quality == 14 || quality == 16) {
                code = 4003;
            } else {
                code = 4004;
            }
            LogUtils.i(TAG, "测量异常");
            listener.onAlgorithmError(code);
            return;
        }
        try {
            // 获取矫正数据
            EcgFilterAlg.getInstance();
            // Corrected ECG data from the filter library is appended to ecgSaveData whenever it
            // parses to a non-null bean.
            String ecgSaveFilterAlgRst = EcgFilterAlg.getEcgSaveFilterAlgRst();
            Type convert1 = new TypeToken<EcgSaveDataBean>() {
            }.getType();
            EcgSaveDataBean ecgSaveDataBean = new Gson().fromJson(ecgSaveFilterAlgRst, convert1);
            if (ecgSaveDataBean != null) {
                ecgSaveData.addAll(ecgSaveDataBean.getEcgSaveData());
            }

            if (ecgFilterRes != null) {
                // runDiagnosis stores the unshifted quality alongside the packet.
                final int postedQuality = originalQuality;
                // Diagnosis is posted to the background thread before the ECG list is queued. This
                // needs handler, so start must have succeeded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runDiagnosis(data, postedQuality);

                    }
                });
                ecgQueue.put(ecgFilterRes);
                LogUtils.i(TAG, "put ecg到队列");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }

    public List<Double> takeEcgData() {

        // Returns null before start and when nothing is queued. The size check keeps take from
        // blocking on an empty queue.
        if (ecgQueue == null) {
            return null;
        }
        LogUtils.i(TAG, "ECG队列中数据：" + ecgQueue.size());

        try {
            if (ecgQueue.size() > 0) {
                return ecgQueue.take();
            }
            return null;
        } catch (InterruptedException e) {
            LogUtils.i(TAG, "take ecg data error");
            return null;
        }
    }

    /**
     * Works like takeEcgData but on the PPG queue.
     */
    public List<Double> takePpgData() {
        if (ppgQueue == null) {
            return null;
        }

        LogUtils.i(TAG, "PPG队列中数据：" + ppgQueue.size());
        try {
            if (ppgQueue.size() > 0) {
                return ppgQueue.take();
            }
            return null;
        } catch (InterruptedException e) {
            LogUtils.i(TAG, "take ppg data error");
            return null;
        }
    }

    public List<Double> getEcgSaveData() {
        // Returns the live list itself rather than a copy, or null while it is empty.
        if (ecgSaveData.size() != 0) {
            return ecgSaveData;
        }

        return null;
    }

    /**
     * Drops the trailing 10 samples; a non-zero size below 10 gives an empty list.
     */
    public List<Double> getPpgFiltData() {
        // subList is a view over the shared list, so 25 samples give the first 15. The method
        // returns null while the list is empty.
        if (ppgFiltData.size() != 0) {
            return ppgFiltData.subList(0, Math.max(0, ppgFiltData.size() - 10));
        }

        return null;
    }

}
