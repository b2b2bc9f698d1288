/*
 * Mutable system metadata record of a user's age, gender, height, weight and registration time,
 * tagged by @HiResearchMetadata with the name HwUserBasicInfo, version 1 and the system flag.
 * Height and weight are stored as BodyHeight and BodyWeight measures, so each carries its own
 * unit, unlike the raw numbers in UserProfileInfo.
 */
package com.huawei.hiresearch.common.model.metadata.system;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

/**
 * 用户基本信息
 */
@HiResearchMetadata(name = "HwUserBasicInfo", version = "1", isSystemMeta = true)
public class HwUserBasicInfo extends HiResearchBaseMetadata {
    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    private int age;

    private Gender gender;

    /**
     * Null until setHeight is called, and the value comes from BodyHeight.Builder.
     */
    private BodyHeight height;

    private BodyWeight weight;

    /**
     * 注册时间
     */
    private String registerTime;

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
}
