/*
 * Comparator that sorts DetectResult objects by their time value in ascending order.
 */
package com.study.vascular.manager.comparator;

import com.study.vascular.persistence.bean.DetectResult;

import java.util.Comparator;

/**
 * Orders detect results by time, oldest first.
 */
public class DetectResultComparator implements Comparator<DetectResult> {
    @Override
    public int compare(DetectResult o1, DetectResult o2) {
        // Long.compare avoids the overflow that subtracting two long times and casting to int
        // could cause.
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
