/*
 * Carries a double range with a list of double samples, and implements Parcelable so instances can
 * be passed between Android components; the parcel constructor, writeToParcel and CREATOR together
 * make the round trip.
 */
package com.study.vascular.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlgData implements Parcelable {
    private double range;
    private List<Double> data;

    /**
     * Reads in the same order writeToParcel writes, range first and then the list; changing one
     * order without the other misreads the parcel.
     */
    protected AlgData(Parcel in) {
        range = in.readDouble();
        data = in.readArrayList(Double.class.getClassLoader());
    }

    public AlgData(double range, List<Double> data) {
        this.range = range;
        this.data = data;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public List<Double> getData() {
        return data;
    }

    public void setData(List<Double> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(range);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<AlgData> CREATOR = new Creator<AlgData>() {
        @Override
        public AlgData createFromParcel(Parcel in) {
            return new AlgData(in);
        }

        @Override
        public AlgData[] newArray(int size) {
            return new AlgData[size];
        }
    };
}
