/*
 * Mutable user-profile bean with weight in kilograms as a float, height in centimetres as an int,
 * integer gender and birthday values and an external account id.
 */
package com.huawei.hiresearch.common.model.user;

/**
 * 用户个人信息
 */
public class UserProfileInfo {
    /**
     * 体重，kg
     */
    private float weight;

    /**
     * 身高，cm
     */
    private int height;

    /**
     * A plain int code rather than the Gender enum that HwUserBasicInfo uses.
     */
    private int gender;

    /**
     * An int with no format imposed here, and like every numeric field it defaults to 0 when
     * unset.
     */
    private int birthday;

    /**
     * 外部账号
     */
    private String externalId;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
