/*
 * Base record with an integer day stamp and an external account id, both mutable.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 按日记录的数据
 */
public class BaseData {
    /**
     * 日期，整数，例如 20200131
     */
    private int date;

    /**
     * 外部账号
     */
    private String externalId;

    /**
     * Leaves date at 0 and externalId null, for callers that set the fields afterwards.
     */
    public BaseData() {
    }

    /**
     * Only the date is set here; the account id stays null until setExternalId is called.
     */
    public BaseData(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
