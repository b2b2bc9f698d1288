package com.example.createecgfilter.bean;

import java.util.List;

/**
 * The filtered ECG of one packet and its quality (0 to 2 usable).
 */
public class EcgFilterResBuffer {
    private List<Double> ecgFilterRes;
    private int ecgFilterQuality;

    public List<Double> getEcgFilterRes() {
        return ecgFilterRes;
    }

    public int getEcgFilterQuality() {
        return ecgFilterQuality;
    }
}
