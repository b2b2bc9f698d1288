/*
 * Abstract base for uploaded metadata records. Every subclass carries an external account id, a
 * unique id, a record time and a group id, all set through plain setters.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 所有上传元数据的基类
 */
public abstract class HiResearchBaseMetadata {
    /**
     * 外部账号
     */
    private String externalid;

    /**
     * 记录的唯一标识
     */
    private String uniqueid;

    /**
     * 记录时间
     */
    private long recordtime;

    /**
     * 分组标识，同一次测量的记录共用
     */
    private String groupid;

    /**
     * Fields and accessors are named in lowercase (externalid, not externalId), so the accessor
     * names match the field names exactly.
     */
    public String getExternalid() {
        return externalid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * Giving records of one measurement the same value ties them together.
     */
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
