/*
 * Holds one row of age-banded PWV limits: an age, three float thresholds and a nullable database
 * id. PWVDataDao builds it from cursor rows and writes it back through its getters. It also
 * implements Parcelable, so writeToParcel and the Parcel constructor must handle fields in the
 * same order.
 */
package com.study.vascular.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各年龄段的 pwv 限值
 */
public class PWVData implements Parcelable {

    /**
     * 自增的主键
     */
    private Long id;
    /**
     * 年龄段
     */
    private int age;

    /**
     * pwv下限
     */
    private float lowerLimit;

    /**
     * pwv上限
     */
    private float standardLimit;

    /**
     * pwv偏高限值
     */
    private float heightLimit;

    /**
     * Full constructor used by PWVDataDao.readEntity; id may be null when the cursor column is
     * NULL.
     */
    public PWVData(Long id, int age, float lowerLimit, float standardLimit,
                   float heightLimit) {
        this.id = id;
        this.age = age;
        this.lowerLimit = lowerLimit;
        this.standardLimit = standardLimit;
        this.heightLimit = heightLimit;
    }

    /**
     * Leaves id null, so on insert the DAO leaves the key column unbound and then stores the
     * generated row id through setId.
     */
    public PWVData(int age, float lowerLimit, float standardLimit,
                   float heightLimit) {
        this.age = age;
        this.lowerLimit = lowerLimit;
        this.standardLimit = standardLimit;
        this.heightLimit = heightLimit;
    }

    public PWVData() {
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getLowerLimit() {
        return this.lowerLimit;
    }

    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public float getStandardLimit() {
        return this.standardLimit;
    }

    public void setStandardLimit(float standardLimit) {
        this.standardLimit = standardLimit;
    }

    public float getHeightLimit() {
        return this.heightLimit;
    }

    public void setHeightLimit(float heightLimit) {
        this.heightLimit = heightLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for id because id is a nullable Long; writeLong would unbox it and
        // fail on null. The write order is id, age, lowerLimit, standardLimit, heightLimit, and
        // the Parcel constructor reads in exactly that order.
        dest.writeValue(this.id);
        dest.writeInt(this.age);
        dest.writeFloat(this.lowerLimit);
        dest.writeFloat(this.standardLimit);
        dest.writeFloat(this.heightLimit);
    }

    protected PWVData(Parcel in) {
        // readValue returns Object, and the cast keeps a null id as null; every later read must
        // stay in step with writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.age = in.readInt();
        this.lowerLimit = in.readFloat();
        this.standardLimit = in.readFloat();
        this.heightLimit = in.readFloat();
    }

    /**
     * Android finds this static CREATOR field to rebuild PWVData objects and arrays from a Parcel.
     */
    public static final Creator<PWVData> CREATOR = new Creator<PWVData>() {
        @Override
        public PWVData createFromParcel(Parcel source) {
            return new PWVData(source);
        }

        @Override
        public PWVData[] newArray(int size) {
            return new PWVData[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PWVData{" +
                "id=" + id +
                ", age=" + age +
                ", lowerLimit=" + lowerLimit +
                ", standardLimit=" + standardLimit +
                ", heightLimit=" + heightLimit +
                '}';
    }
}
