/*
 * Pairs an image id with an int named correctIns; a plain mutable holder with no logic, filled
 * through the constructor or the setters.
 */
package com.study.vascular.persistence.bean;

public class CorrectData {
    private int imgId;
    private int correctIns;

    public CorrectData(int imgId, int correctIns) {
        this.imgId = imgId;
        this.correctIns = correctIns;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getCorrectIns() {
        return correctIns;
    }

    public void setCorrectIns(int correctIns) {
        this.correctIns = correctIns;
    }
}
