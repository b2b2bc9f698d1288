/*
 * Holds one PPG channel, its timestamp and its integer sample list.
 */
package com.example.createaar.bean;

import java.util.List;

public class PpgRawData {
    private long ppgTimeStamp;
    List<Integer> ppgSignalS;

    /**
     * Leaves the timestamp at 0 and ppgSignalS null until the setters are called, so readers must
     * handle a null list.
     */
    public PpgRawData(){}

    public PpgRawData(long ppgTimeStamp, List<Integer> ppgSignalS) {
        this.ppgTimeStamp = ppgTimeStamp;
        this.ppgSignalS = ppgSignalS;
    }

    public long getPpgTimeStamp() {
        return ppgTimeStamp;
    }

    public void setPpgTimeStamp(long ppgTimeStamp) {
        this.ppgTimeStamp = ppgTimeStamp;
    }

    public List<Integer> getPpgSignalS() {
        return ppgSignalS;
    }

    public void setPpgSignalS(List<Integer> ppgSignalS) {
        this.ppgSignalS = ppgSignalS;
    }
}
