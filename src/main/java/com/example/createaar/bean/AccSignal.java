package com.example.createaar.bean;

/**
 * One acceleration sample: x, y and z.
 */
public class AccSignal {
    private int accX;
    private int accY;
    private int accZ;

    public AccSignal(int accX, int accY, int accZ) {
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
    }
}
