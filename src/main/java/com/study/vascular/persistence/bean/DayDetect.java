/*
 * One row per user and day, holding that day's max, min, average and measurement count. buildKey
 * joins the day's start time and the account into the key. setUserInfo(UserInfoBean) flattens a
 * profile snapshot into an underscore-separated string that getAge later parses. Both the full
 * constructor and the setters restore a stored row.
 */
package com.study.vascular.persistence.bean;

import android.text.TextUtils;

/**
 * 日综合检测表：一个用户一天一条
 * <p>
 * -- time（当天开始时间）和用户ID一起作为唯一Key
 */
public class DayDetect {

    private String key;

    private long time;

    private String accountId;

    /**
     * Starts at 0 on a new record, unlike min.
     */
    private float max;

    /**
     * Starts at Float.MAX_VALUE on a new record, so that the first result of the day becomes the
     * minimum in Math.min.
     */
    private float min = Float.MAX_VALUE;

    private float avg;

    /**
     * 性别（0：女）_年龄_身高_体重
     */
    private String userInfo;

    private int type;

    /**
     * 当天测量次数
     */
    private int number;

    /**
     * Here min comes from the caller, replacing the Float.MAX_VALUE starting value that only the
     * empty constructor keeps.
     */
    public DayDetect(String key, long time, String accountId, float max, float min, float avg,
                     String userInfo, int type, int number) {
        this.key = key;
        this.time = time;
        this.accountId = accountId;
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.userInfo = userInfo;
        this.type = type;
        this.number = number;
    }

    public DayDetect() {
    }

    /**
     * time 和 accountId 必须先设置
     */
    public void buildKey() {
        // For example, time 1000 and accountId "a1" give the key "1000_a1"; a null accountId gives
        // "1000_null".
        key = time + "_" + accountId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same form as DetectResult.setUserInfo(UserInfoBean): sex_age_height_weight, or an empty
     * string for a null bean.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            userInfo = "";
        } else {
            // For example, sex 1, age 35, height 170 and weight 65 give "1_35_170_65".
            userInfo = userInfoBean.getSex() + "_" + userInfoBean.getAge() + "_" + userInfoBean.getHeight() + "_" + userInfoBean.getBodyweight();
        }
    }

    /**
     * The age part of userInfo, or 0 when userInfo is not in the four-part form.
     */
    public int getAge() {
        if (!TextUtils.isEmpty(userInfo)) {
            String[] strings = userInfo.split("_");
            // For "1_35_170_65" this returns 35; a string with a different number of parts, such
            // as "1_35", returns 0. Integer.parseInt throws NumberFormatException if the second
            // part is not an integer.
            if (strings.length == 4) {
                return Integer.parseInt(strings[1]);
            }
        }
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "DayDetect{" +
                "key='" + key + '\'' +
                ", time=" + time +
                ", accountId='" + accountId + '\'' +
                ", max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", userInfo='" + userInfo + '\'' +
                ", type=" + type +
                ", number=" + number +
                '}';
    }
}
