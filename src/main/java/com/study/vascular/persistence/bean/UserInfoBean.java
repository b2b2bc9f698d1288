/*
 * Profile record that is stored through UserInfoBeanDao and passed between Android components as a
 * Parcelable. The 13-argument constructor takes the fields in the same order as the table columns,
 * and the DAO's readEntity relies on that order. writeToParcel and the Parcel constructor form one
 * format and must list the fields in the same order and with the same types.
 */
package com.study.vascular.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息表
 * <p>
 * -- accountId 作为唯一Key；flag 0 为研究参与者本人，1 为亲友
 */
public class UserInfoBean implements Parcelable {

    private String accountId;

    private String userStudyId;

    private String username;

    /**
     * 性别（0：女，1：男）
     */
    private int sex;

    /**
     * Stored separately from birthDate. Nothing in this class keeps the two consistent.
     */
    private int age;

    /**
     * yyyy-MM-dd
     */
    private String birthDate;

    /**
     * 身高 cm
     */
    private int height;

    /**
     * 体重 kg
     */
    private int bodyweight;

    /**
     * 头像本地路径
     */
    private String userPhoto;

    private String phoneNumber;

    private long time;

    private int flag;

    /**
     * 1 有效，2 已删除
     */
    private int effective;

    /**
     * Argument order matches column ordinals 0 to 12 in UserInfoBeanDao.Properties. Reordering
     * parameters here without changing readEntity would put values into the wrong fields.
     */
    public UserInfoBean(String accountId, String userStudyId, String username, int sex, int age,
                        String birthDate, int height, int bodyweight, String userPhoto,
                        String phoneNumber, long time, int flag, int effective) {
        this.accountId = accountId;
        this.userStudyId = userStudyId;
        this.username = username;
        this.sex = sex;
        this.age = age;
        this.birthDate = birthDate;
        this.height = height;
        this.bodyweight = bodyweight;
        this.userPhoto = userPhoto;
        this.phoneNumber = phoneNumber;
        this.time = time;
        this.flag = flag;
        this.effective = effective;
    }

    /**
     * Leaves strings null and numbers 0. If saved this way, the NOT NULL integer columns get 0,
     * and the null accountId fails the primary-key constraint.
     */
    public UserInfoBean() {
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserStudyId() {
        return userStudyId;
    }

    public void setUserStudyId(String userStudyId) {
        this.userStudyId = userStudyId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBodyweight() {
        return bodyweight;
    }

    public void setBodyweight(int bodyweight) {
        this.bodyweight = bodyweight;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getEffective() {
        return effective;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format. A new field needs a write here and a read in the
        // Parcel constructor at the same position; otherwise every later read takes the wrong
        // value.
        dest.writeString(this.accountId);
        dest.writeString(this.userStudyId);
        dest.writeString(this.username);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.birthDate);
        dest.writeInt(this.height);
        dest.writeInt(this.bodyweight);
        dest.writeString(this.userPhoto);
        dest.writeString(this.phoneNumber);
        // time is the only long. It is written with writeLong and must be read with readLong, or
        // the following int reads shift.
        dest.writeLong(this.time);
        dest.writeInt(this.flag);
        dest.writeInt(this.effective);
    }

    /**
     * Reached through CREATOR when Android unparcels the object. The reads mirror writeToParcel
     * one for one.
     */
    protected UserInfoBean(Parcel in) {
        this.accountId = in.readString();
        this.userStudyId = in.readString();
        this.username = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.birthDate = in.readString();
        this.height = in.readInt();
        this.bodyweight = in.readInt();
        this.userPhoto = in.readString();
        this.phoneNumber = in.readString();
        this.time = in.readLong();
        this.flag = in.readInt();
        this.effective = in.readInt();
    }

    /**
     * Android finds the creator through this public static final field named CREATOR, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new UserInfoBean[size];
        }
    };

    @Override
    public String toString() {
        // userPhoto, phoneNumber and time are left out, so those values don't appear wherever this
        // string is logged.
        return "UserInfoBean{" +
                "accountId='" + accountId + '\'' +
                ", userStudyId='" + userStudyId + '\'' +
                ", username='" + username + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", birthDate='" + birthDate + '\'' +
                ", height=" + height +
                ", bodyweight=" + bodyweight +
                ", flag=" + flag +
                ", effective=" + effective +
                '}';
    }
}
