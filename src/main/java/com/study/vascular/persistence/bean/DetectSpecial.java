/*
 * Plain holder for a measurement summary; callers fill each value through its setter, and toString
 * prints all six values, time and first included.
 */
package com.study.vascular.persistence.bean;

/**
 * Summary of a set of measurements: first value, max, min, average and count.
 */
public class DetectSpecial {

    private long time;

    private float first;

    private float max;

    /**
     * Read through getMin and getMax only after a caller has set them; a new instance starts with
     * min, max and avg at 0.
     */
    private float min;

    private float avg;

    /**
     * Count of measurements summarised; getAvg holds whatever the caller computed and does not
     * divide by it here.
     */
    private int number;

    public void setTime(long time) {
        this.time = time;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "DetectSpecial{" +
                "time=" + time +
                ", first=" + first +
                ", max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", number=" + number +
                '}';
    }
}
