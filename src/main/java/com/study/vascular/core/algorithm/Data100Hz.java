/*
 * Sets the five inherited PPG settings to fixed values, each one fifth of the value Data500Hz
 * sets.
 */
package com.study.vascular.core.algorithm;

public class Data100Hz extends PpgAlgConfig {
    public Data100Hz(){
        ppgIndexRangeOne = 16;
        ppgIndexRangeTwo = 8;
        ppgStandard = 70;
        ppgSize = 10;
        ppgLimitSize = 40;
    }
}
