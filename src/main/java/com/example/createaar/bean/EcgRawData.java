/*
 * Holds one batch of raw sensor samples. Acceleration comes as AccSignal objects, and PPG and ECG
 * come as integer lists. Each of the three channels has its own timestamp, and there is an int
 * touch status alongside them. Every field can be replaced through a setter after construction.
 */
package com.example.createaar.bean;

import java.util.List;

public class EcgRawData {
    private long accTimeStamp;
    private long ppgTimeStamp;
    private long ecgTimeStamp;
    /**
     * The lists and the touch status have no access modifier, so other classes in the bean package
     * can read and change them without the accessors.
     */
    List<AccSignal> accSignalS;
    List<Integer> ppgSignalS;
    List<Integer> ecgSignalS;
    int touchStatusArr;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * object. Null arguments are kept as they are.
     */
    public EcgRawData(long accTimeStamp, long ppgTimeStamp, long ecgTimeStamp, List<AccSignal> accSignalS, List<Integer> ppgSignalS, List<Integer> ecgSignalS, int touchStatusArr) {
        this.accTimeStamp = accTimeStamp;
        this.ppgTimeStamp = ppgTimeStamp;
        this.ecgTimeStamp = ecgTimeStamp;
        this.accSignalS = accSignalS;
        this.ppgSignalS = ppgSignalS;
        this.ecgSignalS = ecgSignalS;
        this.touchStatusArr = touchStatusArr;
    }

    /**
     * Returns a single int, not an array, whatever the name suggests.
     */
    public int getTouchStatusArr() {
        return touchStatusArr;
    }

    public void setTouchStatusArr(int touchStatusArr) {
        this.touchStatusArr = touchStatusArr;
    }

    public long getAccTimeStamp() {
        return accTimeStamp;
    }

    public void setAccTimeStamp(long accTimeStamp) {
        this.accTimeStamp = accTimeStamp;
    }

    public long getPpgTimeStamp() {
        return ppgTimeStamp;
    }

    public void setPpgTimeStamp(long ppgTimeStamp) {
        this.ppgTimeStamp = ppgTimeStamp;
    }

    public long getEcgTimeStamp() {
        return ecgTimeStamp;
    }

    public void setEcgTimeStamp(long ecgTimeStamp) {
        this.ecgTimeStamp = ecgTimeStamp;
    }

    public List<AccSignal> getAccSignalS() {
        return accSignalS;
    }

    public void setAccSignalS(List<AccSignal> accSignalS) {
        this.accSignalS = accSignalS;
    }

    public List<Integer> getPpgSignalS() {
        return ppgSignalS;
    }

    public void setPpgSignalS(List<Integer> ppgSignalS) {
        this.ppgSignalS = ppgSignalS;
    }

    public List<Integer> getEcgSignalS() {
        return ecgSignalS;
    }

    public void setEcgSignalS(List<Integer> ecgSignalS) {
        this.ecgSignalS = ecgSignalS;
    }
}
