/*
 * Drives a live measurement. setCallback creates a detection session and starts it. start posts a
 * loop onto a background handler thread that reads the latest samples every 97 ms, keeps them in
 * bounded scrolling buffers and sends ECG and PPG windows with scale values to the view. init arms
 * a 30-second timeout, complete checks the collected data against a 15000-point target, and finish
 * stops the session, saves the raw ECG and PPG when msgWhat is 0, and releases it. setCallback
 * must come before start, finish and complete, because they use the detector it creates.
 */
package com.study.vascular.ui.presenter;

import android.os.Handler;
import android.os.HandlerThread;

import com.study.common.log.LogUtils;
import com.study.vascular.core.detect.DetectCallback;
import com.study.vascular.core.detect.DetectManager;
import com.study.vascular.core.detect.DetectSession;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.manager.UserManager;
import com.study.vascular.manager.algorithm.SignalProcessor;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.ui.mvp.contract.DetectContract;
import com.study.vascular.utils.DataSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetectingPresenter extends DetectContract.DetectingBasePresenter implements ResultCallback {
    private static final String TAG = "DetectingPresenter";
    /**
     * The buffers are written by the loop thread and cleared by startDetection on the caller's
     * thread.
     */
    private CopyOnWriteArrayList<Double> ecgBuffer = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Double> ppgBuffer = new CopyOnWriteArrayList<>();
    /**
     * The ECG buffer holds five times as many points as PPG (2400 against 480), matching the
     * per-step window growth of 50 and 10.
     */
    private int ecgMaxSize = 2400;
    private int ppgMaxSize = 480;     //每次显示的采样点数
    /**
     * This is static, so it is shared by all instances and set again by each constructor.
     */
    private static int maxStep;
    private DetectSession detector;
    private Timer timer;
    private Handler handler;
    /**
     * It is volatile because it is set on the caller's thread and read by the loop on the handler
     * thread.
     */
    private volatile boolean stopped;
    private boolean started;
    private int step;
    private int callbackCount;

    public DetectingPresenter() {
        // (2400 - 50) / 50 = 47, so the ECG window grows from 50 points to 50 + 47 * 50 = 2400,
        // the full buffer.
        maxStep = (ecgMaxSize - 50) / 50;
        initHandler();
    }

    private void initHandler() {
        if (handler == null) {
            // The loop posted in start blocks its thread, so it runs on its own thread and
            // not the main looper.
            HandlerThread thread = new HandlerThread("");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private void appendSamples(List<Double> mockEcgData, List<Double> mockPpgData) {
        // After stop the handler is null, and incoming samples are dropped.
        if (handler == null) {
            return;
        }
        if(stopped) {
            return;
        }
        // Without ECG, PPG is still buffered, but nothing is drawn for this batch.
        if (mockEcgData == null) {
            LogUtils.i(TAG, "ecg数据为空，画不了图");
            if (mockPpgData == null) {
                LogUtils.i(TAG, "ppg数据为空，画不了图");
            } else {
                ppgBuffer.addAll(mockPpgData);
            }
            return;
        }
        if (mockPpgData == null) {
            LogUtils.i(TAG, "ppg数据为空，画不了图");
            // With only ECG, the samples are appended without trimming and drawing continues below
            // with an empty PPG window.
            ecgBuffer.addAll(mockEcgData);
        } else {
            // Trimming removes 50 points only once the buffer is full, whatever the incoming batch
            // size, so the buffer can briefly go past 2400.
            if (ecgBuffer.size() >= ecgMaxSize) {
                dropOldest(ecgBuffer, 50);
            }
            ecgBuffer.addAll(mockEcgData);
            // The threshold includes the incoming batch. With 480 as the maximum and 10 new
            // points, trimming starts at 490 buffered points.
            if (ppgBuffer.size() >= ppgMaxSize + mockPpgData.size()) {
                dropOldest(ppgBuffer, 10);
            }
            ppgBuffer.addAll(mockPpgData);
        }

        // each step widens the drawn window by 50 ECG and 10 PPG points
        int ecgSize = 50 + step * 50;

        // Nothing is drawn until more than 50 ECG points are buffered.
        if (ecgBuffer.size() > 50) {
            // The window is drawn only once the buffer covers it. For example, at step 3 it needs
            // 200 ECG points.
            if (ecgSize <= ecgBuffer.size()) {
                List<Double> _ppgPoints = new ArrayList<>(10 + step * 10);
                if (mockPpgData != null) {
                    _ppgPoints = ppgBuffer.subList(0, 10 + step * 10);
                } else {
                    LogUtils.i(TAG, "ppg数据为空，画不了图");
                }
                List<Double> _ecgPoints = new ArrayList<>(ecgSize);
                if (mockEcgData != null) {
                    _ecgPoints = ecgBuffer.subList(0, ecgSize);
                } else {
                    LogUtils.i(TAG, "ecg数据为空，画不了图");
                }

                // The windows are copied into new lists, so later trims of the buffers do not
                // change what the view received.
                CopyOnWriteArrayList<Double> ecg = new CopyOnWriteArrayList<>(_ecgPoints);
                SignalProcessor ecgProcessor = new SignalProcessor();
                double ecgBpm = ecgProcessor.calculateScale(ecg, ecgMaxSize);
                CopyOnWriteArrayList<Double> ppg = new CopyOnWriteArrayList<>(_ppgPoints);
                SignalProcessor ppgProcessor = new SignalProcessor();
                double ppgBpm = ppgProcessor.calculateScale(ppg, ppgMaxSize);
                if (view != null) {
                    view.onEcgData(ecg, ecgBpm);
                    // The PPG value is its scale as a percentage of the ECG scale. For example, 30
                    // against 60 gives 50.
                    view.onPpgData(ppg, ppgBpm *100 / ecgBpm );
                }
                // step stops at 47, after which the windows stay at 2400 ECG and 480 PPG points
                // and only scroll.
                if (step < maxStep) {
                    step++;
                }
            }
        }
    }

    /**
     * The parameter shadows the field and is the number of points removed from the front, one
     * remove(0) per point.
     */
    private void dropOldest(CopyOnWriteArrayList<Double> buffer, int step) {
        int count = 0;
        while (count < step) {
            buffer.remove(0);
            count++;
        }
    }

    @Override
    public void setCallback(DetectCallback<DetectResult> detectCallback) {
        // Cleared before the session starts so the drawing loop in start can run.
        stopped = false;
        // startDetection resets the buffers and window step and recreates the handler thread if
        // stop has cleared it.
        startDetection(detectCallback);
        detector.startDetect();
    }

    private void startDetection(DetectCallback<DetectResult> detectCallback) {
        detector = DetectManager.create();
        detector.setCallback(detectCallback);
        ecgBuffer.clear();
        ppgBuffer.clear();
        step = 0;
        started = false;
        initHandler();
    }

    @Override
    public void finish(int msgWhat) {
        // This needs the detector created by setCallback.
        detector.stopDetect();
        if (msgWhat == 0) {
            // The count is reset so the two save callbacks that follow are counted from zero.
            callbackCount = 0;
            saveEcgData();
            savePpgData();
        }
        DataSaver.getInstance().flush();
        if (handler != null) {
            // This drops only pending posts. A loop that is already running ends only when stopped
            // is set.
            handler.removeCallbacksAndMessages(null);
        }
        detector.release();
    }

    private void savePpgData() {
        List<Double> rawData = new ArrayList<>(0);
        // Signal four is stored as PPG and signal two as ECG, while signals one and three feed the
        // live drawing.
        rawData.addAll(detector.getSignalFour());
        PpgBean bean = new PpgBean();
        bean.setAccountId(UserManager.getInstance().getAccountId());
        bean.setTime(PpgDb.getInstance().getTime());
        bean.buildKey();
        bean.setIsupload(false);
        bean.setPpgDataL(rawData);
        bean.setGroupId(ParseConverter.getInstance().getUserId());
        // This presenter is the callback, so onSuccess and onError receive the result of both
        // saves.
        PpgDb.getInstance().asyncSave(bean, this);
    }

    private void saveEcgData() {
        List<Double> rawData = new ArrayList<>(0);
        rawData.addAll(detector.getSignalTwo());
        EcgBean bean = new EcgBean();
        bean.setAccountId(UserManager.getInstance().getAccountId());
        bean.setTime(EcgDb.getInstance().getTime());
        bean.buildKey();
        bean.setIsupload(false);
        bean.setEcgDataL(rawData);
        bean.setGroupId(ParseConverter.getInstance().getUserId());
        EcgDb.getInstance().asyncSave(bean, this);
    }

    @Override
    public void stop() {
        // The flag is set first so the running loop exits, which lets the looper quit end the
        // thread.
        stopped = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void start() {
        // After stop, start does nothing until setCallback clears the flag.
        if (stopped) {
            return;
        }
        try {
            // The posted runnable does not return until stopped is set, so it holds the handler
            // thread for the whole session.
            handler.post(() -> {
                while (true) {
                    try {
                        if (stopped) {
                            break;
                        }
                        Thread.sleep(97L);
                        appendSamples(detector.getSignalOne(), detector.getSignalThree());
                    } catch (InterruptedException e) {
                        LogUtils.e(TAG, "100ms计时异常");
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.i(TAG, "handler异常");
        }
    }

    @Override
    public void init() {
        if (timer == null) {
            // A new Timer is made after cancel, because a cancelled Timer cannot schedule again.
            timer = new Timer();
        }
        // This is a one-shot timeout 30 s after each call, and cancel cancels it. The task
        // calls the view from the Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                view.onUserCancelled();
            }
        }, 30000L);
    }

    @Override
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // checks the collected amount of data against the expected 15000 points
    @Override
    public void complete(int millisUntilFinished) {
        int dataSize = detector.getEcgSize();
        LogUtils.i(TAG, (30 - millisUntilFinished) + "秒时" + "  " + "总数据量为: " + dataSize);
        // onKeepDetecting is called while at least 250 points are still missing, that is below
        // 14750 collected. Between 14751 and 14999 nothing is shown.
        if ((15000 - dataSize) >= 250) {
            view.onKeepDetecting();
        } else {
            if (dataSize == 15000) {
                // When the data is full before the countdown reaches 0, the method returns without
                // checking quality.
                if (millisUntilFinished != 0) {
                    LogUtils.i(TAG, "倒计时没走完,数据量先满足了");
                    return;
                }
                // When the countdown has ended with exactly 15000 points, fewer than 30 peaks
                // counts as a quality failure, and 30 or more leads to no call here.
                if (detector.getPeakCount() < 30) {
                    view.onQualityFailed();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The ECG and PPG saves each call back here. The view is told once both succeed, then the
        // count resets. An error does not reset it here; finish resets it before each pair of saves.
        callbackCount++;
        if (callbackCount == 2) {
            callbackCount = 0;
            if (view != null) {
                view.onEcgSaved();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (view != null) {
            // Each failed save notifies the view, so if both saves fail the view is called twice.
            view.onEcgSaveFailed();
        }
    }

    @Override
    public void detachView() {
        // The loop is stopped before the session it reads from is released.
        stop();
        // detector stays null until setCallback() has been called.
        if (detector != null) {
            detector.release();
        }
        super.detachView();
    }
}
