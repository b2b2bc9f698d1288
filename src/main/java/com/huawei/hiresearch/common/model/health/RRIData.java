/*
 * One RR interval value with its signal quality, both plain ints that default to 0 and are not
 * range-checked.
 */
package com.huawei.hiresearch.common.model.health;

/**
 * 单个RR间期
 */
public class RRIData {
    /**
     * RR间期值
     */
    private int value;

    /**
     * 信号质量
     */
    private int sqi;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSqi() {
        return sqi;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }
}
