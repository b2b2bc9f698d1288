/*
 * Holds the acceleration, ECG and PPG sample streams and the raw packets of one detection run.
 * DetectManager appends to these lists and empties them in place between runs.
 */
package com.study.vascular.core.detect;

import java.util.List;

public final class AlgData {

    // 加速度信号
    List<Integer> acc;

    // 心电信号
    List<Integer> ecg;

    // 光电信号
    List<Integer> ppg;

    /**
     * Keeps the whole packets next to the flattened samples, so they can be serialized to JSON
     * when a run finishes.
     */
    List<RawData> rawData;

    AlgData() {
    }

    AlgData(List<Integer> acc, List<Integer> ecg, List<Integer> ppg, List<RawData> rawData) {
        this.acc = acc;
        this.ecg = ecg;
        this.ppg = ppg;
        this.rawData = rawData;
    }

    public List<Integer> getAcc() {
        return acc;
    }

    public void setAcc(List<Integer> acc) {
        this.acc = acc;
    }

    public List<Integer> getEcg() {
        return ecg;
    }

    public void setEcg(List<Integer> ecg) {
        this.ecg = ecg;
    }

    public List<Integer> getPpg() {
        return ppg;
    }

    public void setPpg(List<Integer> ppg) {
        this.ppg = ppg;
    }

    /**
     * Empties each list in place rather than replacing it, so the same pre-sized lists are reused
     * by the next run; null lists are skipped.
     */
    public void clear() {
        clearData(acc);
        clearData(ecg);
        clearData(ppg);
        if (null != rawData) {
            rawData.clear();
        }
    }

    private void clearData(List<Integer> data) {
        if (data != null) {
            data.clear();
        }
    }

}
