/*
 * Pairs an int type code with a String payload and carries both across Parcel boundaries, read
 * back in the order they are written.
 */
package com.study.vascular.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InsType implements Parcelable {
    private int type;
    private String data;


    public InsType() {
    }

    /**
     * Reads the int first and then the string, mirroring writeToParcel; a null data string written
     * by writeString comes back as null.
     */
    protected InsType(Parcel in) {
        type = in.readInt();
        data = in.readString();
    }

    public static final Creator<InsType> CREATOR = new Creator<InsType>() {
        @Override
        public InsType createFromParcel(Parcel in) {
            return new InsType(in);
        }

        @Override
        public InsType[] newArray(int size) {
            return new InsType[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(data);
    }
}
