package com.example.createecgfilter.bean;

import java.util.List;

/**
 * The corrected ECG kept for saving.
 */
public class EcgSaveDataBean {
    private List<Double> ecgSaveData;

    public List<Double> getEcgSaveData() {
        return ecgSaveData;
    }
}
