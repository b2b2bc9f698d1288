package com.study.vascular.manager.algorithm;

import java.util.List;

/**
 * Measures a signal for drawing: its scale is the peak-to-peak amplitude of the last window of
 * samples (2400 ECG or 480 PPG samples, one screen).
 */
public class SignalProcessor {

    /**
     * @return max - min of the last windowSize samples, or 0 when there are none
     */
    public double calculateScale(List<Double> samples, int windowSize) {
        if (samples == null || samples.isEmpty()) {
            return 0;
        }
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = Math.max(0, samples.size() - windowSize); i < samples.size(); i++) {
            double value = samples.get(i);
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        return max - min;
    }
}
