/*
 * Holds one recording of PPG data for an account: a string key, the time, the samples as a JSON
 * text and an upload flag, plus a type and group id. PpgBeanDao stores it in the PPG_BEAN table
 * keyed by key, and buildKey must run before insert because the DAO never generates a key. It
 * converts to and from PpgFilterDataHR through createPpgBean and
 * PpgFilterDataHR.createPpgFilterDataHR. Parcel writing and reading share one field order.
 */
package com.study.vascular.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.study.vascular.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * PPG数据表
 * <p>
 * -- time 和用户ID一起作为唯一Key
 */
public class PpgBean implements Parcelable{

    /**
     * Primary key in PPG_BEAN, built by buildKey as time + "_" + accountId.
     */
    private String key;

    //属于哪个用户的

    private String accountId;

    private long time;

    /**
     * JSON array of doubles; getPpgDataL and setPpgDataL convert between this text and a
     * List<Double>.
     */
    private String ppgData;

    private int type;
    /**
     * 上传标记
     */
    private boolean isupload;

    private String groupId;

    public PpgBean(String key, String accountId, long time, String ppgData,
                   int type, boolean isupload, String groupId) {
        this.key = key;
        this.accountId = accountId;
        this.time = time;
        this.ppgData = ppgData;
        this.type = type;
        this.isupload = isupload;
        this.groupId = groupId;
    }

    public PpgBean() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPpgData() {
        return this.ppgData;
    }

    public void setPpgData(String ppgData) {
        this.ppgData = ppgData;
    }

    /**
     * Parses ppgData again on each call with Gson; when ppgData is null, Gson returns null instead
     * of an empty list.
     */
    public List<Double> getPpgDataL() {
        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        return JsonUtils.getGson().fromJson(ppgData, listType);
    }


    public void setPpgDataL(List<Double> ppgData) {
        // Replaces the stored JSON text; a null list is serialized by Gson as the text null.
        this.ppgData = JsonUtils.getGson().toJson(ppgData);
    }


    public boolean getIsupload() {
        return this.isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * accountId 和  time 必须先设置
     */
    public void buildKey() {
        // A time of zero or less, or a null accountId, would give a key that does not identify the
        // recording, so it throws instead.
        if (time <= 0 || accountId == null) {
            throw new IllegalStateException("time accountId 需要先设置");
        }
        // For example, time 1000 and accountId "u1" give the key "1000_u1".
        key = time + "_" + accountId;
    }



    @Override
    public String toString() {
        return "PpgBean{" +
                "key='" + key + '\'' +
                ", accountId='" + accountId + '\'' +
                ", time=" + time +
                ", ppgData=" + ppgData +
                ", isupload=" + isupload +
                ", groupId=" + groupId +
                '}';
    }

    /**
     * Copies account, time, group id and the ppgFilterData text as-is, marks the bean as uploaded
     * and leaves type at 0. buildKey throws IllegalStateException if the source has no accountId
     * or a time of zero or less.
     */
    public static PpgBean createPpgBean(PpgFilterDataHR ppgFilterDataHR) {
        PpgBean ppgBean = new PpgBean();
        ppgBean.setAccountId(ppgFilterDataHR.getAccountId());
        ppgBean.setTime(ppgFilterDataHR.getTime());
        ppgBean.buildKey();
        ppgBean.setIsupload(true);
        ppgBean.setPpgData(ppgFilterDataHR.getPpgFilterData());
        ppgBean.setGroupId(ppgFilterDataHR.getGroupid());
        return ppgBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is key, accountId, time, isupload, ppgData, type, groupId; it differs
        // from the field declaration order, and the Parcel constructor must read in this same
        // order.
        dest.writeString(this.key);
        dest.writeString(this.accountId);
        dest.writeLong(this.time);
        // Parcel has no boolean write here, so the flag goes as a byte of 1 or 0 and is read back
        // as nonzero means true.
        dest.writeByte(this.isupload ? (byte) 1 : (byte) 0);
        dest.writeString(this.ppgData);
        dest.writeInt(this.type);
        dest.writeString(this.groupId);
    }

    protected PpgBean(Parcel in) {
        this.key = in.readString();
        this.accountId = in.readString();
        this.time = in.readLong();
        this.isupload = in.readByte() != 0;
        this.ppgData = in.readString();
        this.type = in.readInt();
        this.groupId = in.readString();
    }

    public static final Creator<PpgBean> CREATOR = new Creator<PpgBean>() {
        @Override
        public PpgBean createFromParcel(Parcel source) {
            return new PpgBean(source);
        }

        @Override
        public PpgBean[] newArray(int size) {
            return new PpgBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
