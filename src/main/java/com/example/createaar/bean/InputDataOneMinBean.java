/*
 * Bundles acceleration, PPG and ECG integer lists, each with its own start timestamp. The fields
 * are set only in the constructor, and the class declares no accessors.
 */
package com.example.createaar.bean;

import java.util.List;

public class InputDataOneMinBean {
    private long accTimeStamp;
    private long ppgTimeStamp;
    private long ecgTimeStamp;
    private List<Integer> accData;
    private List<Integer> ppgData;
    private List<Integer> ecgData;

    /**
     * The list references are stored as given, with no copy and no null check.
     */
    public InputDataOneMinBean(long accTimeStamp, long ppgTimeStamp, long ecgTimeStamp, List<Integer> accData, List<Integer> ppgData, List<Integer> ecgData) {
        this.accTimeStamp = accTimeStamp;
        this.ppgTimeStamp = ppgTimeStamp;
        this.ecgTimeStamp = ecgTimeStamp;
        this.accData = accData;
        this.ppgData = ppgData;
        this.ecgData = ecgData;
    }
}
