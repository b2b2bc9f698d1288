/*
 * Carries the outcome of one measurement, the pulse wave velocity, a type named by the RESULT_
 * constants, an advice code, pulse and user details, and can be passed through an Android Parcel.
 * User details travel as one string of the form sex_age_height_weight, which
 * setUserInfo(UserInfoBean) builds and getAge, getGender, getBodyHeight and getBodyWeight split
 * apart again, falling back to defaults when it is empty or does not have four parts. initAdvise
 * derives the advice code from type through DetectResultHelper, so type should be set before
 * calling it.
 */
package com.study.vascular.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.study.common.log.LogUtils;
import com.study.vascular.core.detect.DetectResultHelper;
import com.study.vascular.manager.UserManager;

public class DetectResult implements Parcelable {

  /**
   * Values for type; the no-argument constructor starts at RESULT_LITTLE_HARD.
   */
  public static final int RESULT_SOFT = 1;
  public static final int RESULT_LITTLE_HARD = 2;
  public static final int RESULT_HARD = 3;
  /**
   * 当前时间戳
   * */
  private long time;
  /**
   * 用户标识
   */
  private String accountId;
  /**
   * 脉冲速度
   */
  private float velocity;
  /**
   * 计算结果
   * */
  private int type;
  /**
   * 建议等级
   */
  private int advise;
  /**
   * 脉搏
   * */
  private int pulse;
  /**
   * 用户基础信息
   * */
  private String userInfo;
  /**
   * 用户不适症状
   * */
  private String symptomsReporteds;

  /**
   * Stamps the current time and UserManager's current account id, and starts with velocity 8.2,
   * type RESULT_LITTLE_HARD and pulse 72; advise stays 0 and userInfo null, so the user info
   * getters return their defaults.
   */
  public DetectResult() {
    time = System.currentTimeMillis();
    accountId = UserManager.getInstance().getAccountId();
    velocity = 8.2F;
    type = RESULT_LITTLE_HARD;
    pulse = 72;
    symptomsReporteds = "";
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one without the other
   * shifts values into the wrong fields.
   */
  protected DetectResult(Parcel in) {
    time = in.readLong();
    accountId = in.readString();
    velocity = in.readFloat();
    type = in.readInt();
    advise = in.readInt();
    pulse = in.readInt();
    userInfo = in.readString();
    symptomsReporteds = in.readString();
  }

  /**
   * Required by Parcelable so instances and arrays can be rebuilt from a Parcel.
   */
  public static final Creator<DetectResult> CREATOR = new Creator<DetectResult>() {
    @Override
    public DetectResult createFromParcel(Parcel in) {
      return new DetectResult(in);
    }

    @Override
    public DetectResult[] newArray(int size) {
      return new DetectResult[size];
    }
  };

  /**
   * Sets only time and velocity; accountId, userInfo and symptomsReporteds stay null, and type is
   * 0, which matches none of the RESULT_ constants.
   */
  public DetectResult(long time, float velocity) {
    this.time = time;
    this.velocity = velocity;
  }

  /**
   * Assigns every field as given, without the defaults the no-argument constructor applies.
   */
  public DetectResult(long time, String accountId, float velocity, int type, int advise, int pulse, String userInfo, String symptomsReporteds) {
    this.time = time;
    this.accountId = accountId;
    this.velocity = velocity;
    this.type = type;
    this.advise = advise;
    this.pulse = pulse;
    this.userInfo = userInfo;
    this.symptomsReporteds = symptomsReporteds;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getPulse() {
    return pulse;
  }

  public void setPulse(int pulse) {
    this.pulse = pulse;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the Parcel constructor's read order field for field.
    dest.writeLong(time);
    dest.writeString(accountId);
    dest.writeFloat(velocity);
    dest.writeInt(type);
    dest.writeInt(advise);
    dest.writeInt(pulse);
    dest.writeString(userInfo);
    dest.writeString(symptomsReporteds);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public float getVelocity() {
    return velocity;
  }

  public void setVelocity(float velocity) {
    this.velocity = velocity;
  }

  @Override
  public String toString() {
    return "DetectResult{" +
            "time=" + time +
            ", accountId='" + accountId + '\'' +
            ", velocity=" + velocity +
            ", type=" + type +
            ", advise=" + advise +
            ", pulse=" + pulse +
            ", userInfo='" + userInfo + '\'' +
            ", symptomsReporteds='" + symptomsReporteds + '\'' +
            '}';
  }

  public String getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(String userInfo) {
    this.userInfo = userInfo;
  }

  /**
   * 设置用户信息:<br/>
   * 性别（0：女）_年龄_身高_体重
   */
  public void setUserInfo(UserInfoBean userInfoBean) {
    // A null bean stores an empty string, which sends the four parsing getters to their defaults.
    if (userInfoBean == null) {
      userInfo = "";
    } else {
      // Example: sex 0, age 30, height 165, weight 55 gives 0_30_165_55; the getters parse each
      // part with Integer.parseInt, so a non-integer part such as 165.5 makes them throw
      // NumberFormatException.
      userInfo = userInfoBean.getSex() + "_" + userInfoBean.getAge() + "_" + userInfoBean.getHeight() + "_" + userInfoBean.getBodyweight();
    }
  }

  public int getAge() {
    if (!TextUtils.isEmpty(userInfo)) {
      // Tracing 0_30_165_55 gives four parts and age 30; any other part count returns 0, and
      // because split drops trailing empty strings, 1_30__ yields only two parts.
      String[] strings = userInfo.split("_");
      if (strings.length == 4) {
        //返回年龄信息
        return Integer.parseInt(strings[1]);
      }
    }
    return 0;
  }

  public Gender getGender() {
    if (!TextUtils.isEmpty(userInfo)) {
      String[] strings = userInfo.split("_");
      if (strings.length == 4) {
        // Only a sex part of 0 means female; any other integer, and any empty or malformed
        // userInfo, gives MALE.
        if (Integer.parseInt(strings[0]) == 0) {
          return Gender.FEMALE;
        } else {
          return Gender.MALE;
        }
      }
    }
    return Gender.MALE;
  }

  public BodyHeight getBodyHeight() {
    if (!TextUtils.isEmpty(userInfo)) {
      String[] strings = userInfo.split("_");
      if (strings.length == 4) {
        // The height part is taken as whole centimetres, so 165 becomes 165 cm.
        LengthUnitValue hi = new LengthUnitValue<>(Integer.parseInt(strings[2]), LengthUnit.CENTIMETER);
        BodyHeight bodyHeight = new BodyHeight.Builder(hi).build();
        return bodyHeight;
      }
    }
    return null;
  }

  public BodyWeight getBodyWeight() {
    if (!TextUtils.isEmpty(userInfo)) {
      String[] strings = userInfo.split("_");
      if (strings.length == 4) {
        // The weight part is taken as whole kilograms, so 55 becomes 55 kg.
        MassUnitValue bw = new MassUnitValue<>(Integer.parseInt(strings[3]), MassUnit.KILOGRAM);
        BodyWeight bodyWeight = new BodyWeight.Builder(bw).build();
        return bodyWeight;
      }
    }
    return null;
  }

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public int getAdvise() {
    return advise;
  }

  public void setAdvise(int advise) {
    this.advise = advise;
  }

  public void initAdvise() {
    LogUtils.i("testtest", " initAdvise ------- type " + type);
    // The advice code is looked up for the current type, so calling this before setType uses
    // whatever type the constructor left.
    advise = DetectResultHelper.getInstance().getAdviseCode(type);
    LogUtils.i("testtest", " initAdvise ------- advise " + advise);
  }

  public String getSymptomsReporteds() {
    return symptomsReporteds;
  }

  public void setSymptomsReporteds(String symptomsReporteds) {
    this.symptomsReporteds = symptomsReporteds;
  }
}
