/*
 * Contract of one detection run. The presenter has init, setCallback for the result and start,
 * then complete with the time left, stop, finish with a result code, or cancel. The view receives
 * ECG and PPG sample lists, each with a heart rate. It also hears whether the ECG was saved, that
 * quality failed, that detection should go on, and that the user cancelled.
 */
package com.study.vascular.ui.mvp.contract;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.core.detect.DetectCallback;
import com.study.vascular.persistence.bean.DetectResult;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DetectContract {

    interface DetectView {
        void onEcgData(CopyOnWriteArrayList<Double> ecg, double heartRate);

        void onPpgData(CopyOnWriteArrayList<Double> ppg, double heartRate);

        void onEcgSaved();

        void onEcgSaveFailed();

        void onQualityFailed();

        void onKeepDetecting();

        void onUserCancelled();
    }

    abstract class DetectingBasePresenter extends BasePresenter<DetectView> {
        public abstract void init();

        public abstract void setCallback(DetectCallback<DetectResult> detectCallback);

        public abstract void start();

        public abstract void complete(int surplusTime);

        public abstract void stop();

        public abstract void finish(int resultCode);

        public abstract void cancel();
    }
}
