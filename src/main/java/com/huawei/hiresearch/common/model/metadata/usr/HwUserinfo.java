/*
 * Holds one user's body profile as a metadata record of type hwsporthealth, version 1, marked for
 * duplicate removal. The static convert copies weight, height, birthday, gender and the external
 * id from a UserProfileInfo into a fresh record, and keys that record by the given unit id.
 * convert does not fill modifytime or unitType, so they keep their default 0 unless their setters
 * are called afterwards.
 */
package com.huawei.hiresearch.common.model.metadata.usr;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

/**
 * 用户个人信息实体类
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_userinfo", version = "1")
@HiResearchRemoveDuplication
public class HwUserinfo extends HiResearchBaseMetadata {
    private int weight;

    private int height;

    private int birthday;

    private int gender;

    private long modifytime;

    private int unitType;

    public HwUserinfo() {
    }

    /**
     * Fills only the six profile fields; externalid and uniqueid, inherited from the base metadata
     * class, stay unset until their setters are called.
     */
    public HwUserinfo(int weight, int height, int birthday, int gender, long modifytime, int unitType) {
        this.weight = weight;
        this.height = height;
        this.birthday = birthday;
        this.gender = gender;
        this.modifytime = modifytime;
        this.unitType = unitType;
    }

    /**
     * Returns null for a null profile instead of an empty record, so callers must check the result
     * before using it.
     */
    public static HwUserinfo convert(String unitid, UserProfileInfo userProfile) {
        if (userProfile == null) {
            return null;
        }

        HwUserinfo info = new HwUserinfo();
        // The cast narrows whatever getWeight returns to int, so a fractional weight such as 70.9
        // would be stored as 70.
        info.setWeight((int)userProfile.getWeight());
        info.setHeight(userProfile.getHeight());
        info.setBirthday(userProfile.getBirthday());
        info.setGender(userProfile.getGender());
        info.setExternalid(userProfile.getExternalId());
        // uniqueid is set only when Strings.isNullOrEmpty(unitid) returns false; otherwise it is left unset.
        if (!Strings.isNullOrEmpty(unitid)) {
            info.setUniqueid(unitid);
        }
        return  info;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public long getModifytime() {
        return modifytime;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }
}
