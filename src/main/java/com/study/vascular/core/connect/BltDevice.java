/*
 * Data holder for one Bluetooth device: connection state, name, product type, identifier (the
 * address), firmware version and model. It moves between components as a Parcelable and is stored
 * as JSON through Gson. createDevice builds one from a platform BluetoothDevice, filling only name
 * and address.
 */
package com.study.vascular.core.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BltDevice implements Parcelable, Cloneable {
    /**
     * These three JSON keys differ from the field names; the fields can be renamed freely, but
     * changing an annotation stops Gson from reading devices saved under the old key.
     */
    @SerializedName("mDeviceConnectState")
    private int deviceConnectState; // 蓝牙连接状态
    @SerializedName("mDeviceName")
    private String deviceName;      // 设备名称
    @SerializedName("mProductType")
    private int productType;

    /**
     * Defaults to the empty string rather than null; GlobalDataCenter uses this value as both the
     * map key and the preferences key.
     */
    private String deviceIdentify = ""; // Mac地址
    private String version;         // 固件版本
    private String model;           // 型号

    public BltDevice() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every field after the change.
     */
    protected BltDevice(Parcel in) {
        deviceConnectState = in.readInt();
        deviceName = in.readString();
        productType = in.readInt();
        deviceIdentify = in.readString();
        version = in.readString();
        model = in.readString();
    }

    public static final Parcelable.Creator<BltDevice> CREATOR = new Parcelable.Creator<BltDevice>() {
        @Override
        public BltDevice createFromParcel(Parcel in) {
            return new BltDevice(in);
        }

        @Override
        public BltDevice[] newArray(int size) {
            return new BltDevice[size];
        }
    };

    /**
     * Product type, version, model and connect state stay at their defaults (0 or null).
     */
    public static BltDevice createDevice(BluetoothDevice device) {
        BltDevice bltDevice = new BltDevice();
        bltDevice.setDeviceName(device.getName());
        bltDevice.setDeviceIdentify(device.getAddress());
        return bltDevice;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceConnectState);
        dest.writeString(deviceName);
        dest.writeInt(productType);
        dest.writeString(deviceIdentify);
        dest.writeString(version);
        dest.writeString(model);
    }

    @Override
    public String toString() {
        return "BltDevice{" +
                "deviceIdentify='" + deviceIdentify + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceConnectState=" + deviceConnectState +
                "', productType=" + productType +
                "', version=" + version +
                "', model=" + model +
                '}';
    }

    /**
     * Shallow copy through Object.clone; every field is an int or an immutable String, so the copy
     * shares no mutable state.
     */
    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
