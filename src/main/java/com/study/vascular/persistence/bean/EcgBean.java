/*
 * Holds one locally stored ECG record: the owning account, a time, the samples as JSON text, an
 * upload flag and a group id. buildKey forms the string key from time and accountId, which must be
 * set first; EcgBeanDao uses that key as the primary key. getEcgDataL and setEcgDataL convert
 * between the stored JSON text and a List of Double through the shared Gson instance.
 * createEcgBean turns an EcgFilterDataHR record back into a local row.
 */
package com.study.vascular.persistence.bean;

import com.google.gson.reflect.TypeToken;
import com.study.vascular.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * ECG数据表
 * <p>
 * -- time 和用户ID一起作为唯一Key
 */
public class EcgBean {

    /**
     * Primary key of the ECG_BEAN row, in the form time + "_" + accountId when produced by
     * buildKey.
     */
    private String key;

    //属于哪个用户的

    private String accountId;

    private long time;

    /**
     * JSON array text of the samples, the form both getEcgDataL and setEcgDataL work with.
     */
    private String ecgData;

    /**
     * 上传标记
     */
    private boolean isupload;

    private String groupId;

    public EcgBean(String key, String accountId, long time, String ecgData,
                   boolean isupload, String groupId) {
        this.key = key;
        this.accountId = accountId;
        this.time = time;
        this.ecgData = ecgData;
        this.isupload = isupload;
        this.groupId = groupId;
    }

    public EcgBean() {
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

    public String getEcgData() {
        return this.ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }

    public List<Double> getEcgDataL() {
        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        // Parses ecgData on every call, so each call returns a new list. If ecgData is null, Gson
        // returns null.
        return JsonUtils.getGson().fromJson(ecgData, listType);
    }

    public void setEcgDataL(List<Double> ecgData) {
        // Replaces the stored text. For example, the list [1.0, 2.5] is stored as "[1.0,2.5]".
        this.ecgData = JsonUtils.getGson().toJson(ecgData);
    }

    public boolean getIsupload() {
        return this.isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * accountId 和  time 必须先设置
     */
    public void buildKey() {
        // A time of 0 or below, or a null accountId, is rejected, so no key is built from unset
        // fields.
        if (time <= 0 || accountId == null) {
            throw new IllegalStateException("time accountId 需要先设置");
        }
        // For example, time 1234 and accountId "u1" give the key "1234_u1".
        key = time + "_" + accountId;
    }

    @Override
    public String toString() {
        return "EcgBean{" +
                "key='" + key + '\'' +
                ", accountId='" + accountId + '\'' +
                ", time=" + time +
                ", ecgData=" + ecgData +
                ", isupload=" + isupload +
                ", groupId=" + groupId +
                '}';
    }

    /**
     * Builds the local row from a filtered-data record; the row is marked as uploaded.
     */
    public static EcgBean createEcgBean(EcgFilterDataHR ecgFilterDataHR) {
        EcgBean ecgBean = new EcgBean();
        ecgBean.setAccountId(ecgFilterDataHR.getAccountId());
        ecgBean.setTime(ecgFilterDataHR.getTime());
        // buildKey must run after setAccountId and setTime. A source record with a time of 0 or
        // less, or a null accountId, makes this throw IllegalStateException.
        ecgBean.buildKey();
        // Rows built from a downloaded record are marked as uploaded.
        ecgBean.setIsupload(true);
        ecgBean.setEcgData(ecgFilterDataHR.getEcgFilterData());
        ecgBean.setGroupId(ecgFilterDataHR.getGroupid());
        return ecgBean;
    }
}
