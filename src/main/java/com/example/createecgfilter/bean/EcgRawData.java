package com.example.createecgfilter.bean;

import java.util.List;

/**
 * One packet for the ECG filter: the acceleration and the ECG samples (mV) with their timestamps.
 */
public class EcgRawData {
    private long accTimeStamp;
    private long ecgTimeStamp;
    private List<AccSignal> accData;
    private List<Double> ecgData;

    public void setAccTimeStamp(long accTimeStamp) {
        this.accTimeStamp = accTimeStamp;
    }

    public void setEcgTimeStamp(long ecgTimeStamp) {
        this.ecgTimeStamp = ecgTimeStamp;
    }

    public void setAccData(List<AccSignal> accData) {
        this.accData = accData;
    }

    public void setEcgData(List<Double> ecgData) {
        this.ecgData = ecgData;
    }
}
