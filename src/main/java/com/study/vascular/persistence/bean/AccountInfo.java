/*
 * Account metadata record for the HiResearch library, registered by the annotation under the name
 * "AccountInfo" with version "1". Height, weight and gender use the library's own standard field
 * and enum types instead of plain numbers, while the register time and status are plain strings.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

/**
 * 账号（本人或亲友）信息上传华为；status 为 effective（1 有效，2 已删除）
 */
@HiResearchMetadata(name = "AccountInfo", version = "1")
public class AccountInfo extends HiResearchBaseMetadata {

    /**
     * Primitive int, so an unset age reads as 0 rather than null.
     */
    private int age;

    private Gender gender;

    /**
     * Library BodyHeight object rather than a number; it stays null until setHeight is called.
     */
    private BodyHeight height;

    private BodyWeight weight;

    /**
     * Held as text, not as a long, so its format depends on what the caller passes in.
     */
    private String registerTime;

    private String status;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public BodyHeight getHeight() {
        return height;
    }

    public void setHeight(BodyHeight height) {
        this.height = height;
    }

    public BodyWeight getWeight() {
        return weight;
    }

    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
