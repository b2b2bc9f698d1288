/*
 * Sets the five inherited PPG settings to fixed values, each five times the value Data100Hz sets.
 */
package com.study.vascular.core.algorithm;

public class Data500Hz extends PpgAlgConfig {
    public Data500Hz(){
        ppgIndexRangeOne = 80;
        ppgIndexRangeTwo = 40;
        ppgStandard = 350;
        ppgSize = 50;
        ppgLimitSize = 200;
    }
}
