/*
 * Plain holder of one algorithm result: PWV value, stiffness type and average heart rate.
 * DetectResultHelper.buildResult copies these into a DetectResult's velocity, type and pulse.
 */
package com.study.vascular.core.detect;

public class StiffnessAlgResBean {

    /**
     * PWV数据
     */
    private float pwvData;
    /**
     * 动脉硬化类型
     * 1：软
     * 2：稍硬
     * 3：硬
     */
    private int stiffnessType;
    /**
     * 心率
     */
    private int averHeartRate;

    /**
     * buildResult copies this into the result's velocity.
     */
    public float getPwvData() { return pwvData; }

    public void setPwvData(float pwvData) { this.pwvData = pwvData; }

    public int getStiffnessType() {
        return stiffnessType;
    }

    public void setStiffnessType(int stiffnessType) {
        this.stiffnessType = stiffnessType;
    }

    public int getAverHeartRate() {
        return averHeartRate;
    }

    public void setAverHeartRate(int averHeartRate) {
        this.averHeartRate = averHeartRate;
    }
}
