package com.study.vascular.core.detect;

import java.util.List;

/**
 * One packet from the device: an ecg, a ppg and an acc reading (acc as flat x, y, z triples), each
 * with its timestamp.
 */
public class RawData {

    public long accTimeStamp;
    public long ecgTimeStamp;
    public long ppgTimeStamp;
    public List<Integer> accData;
    public List<Integer> ecgData;
    public List<Integer> ppgData;
}
