/*
 * Base holder for five integer PPG settings that each subclass assigns in its constructor.
 */
package com.study.vascular.core.algorithm;

public abstract class PpgAlgConfig {
    public int ppgSize;
    protected int ppgStandard;
    protected int ppgIndexRangeOne;
    protected int ppgIndexRangeTwo;
    protected int ppgLimitSize;
}
