/*
 * Holds one detection result as a HiResearch metadata record, tagged by the annotation with the
 * name DetectResult and version 1, and extending the library's HiResearchBaseMetadata type. Fields
 * cover app and device details, the measurement outcome and the user's body data; they are set
 * either all at once through the full constructor or one by one through setters after the
 * no-argument constructor, and nothing is validated or derived on the way.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

@HiResearchMetadata(name = "DetectResult", version = "1")
public class DetectOtherForHiResearch extends HiResearchBaseMetadata {

  /**
   * App version
   * */
  private String appVersion;
  /**
   * Device version
   * */
  private String deviceVersion;
  /**
   * Device type
   * */
  private String deviceType;
  /**
   * Device name
   * */
  private String deviceName;
  /**
   * Device id
   * */
  private String deviceid;
  /**
   * Error code
   * */
  private int errorCode;
  /**
   * Pulse wave velocity
   * */
  private float velocity;
  /**
   * Measurement
   * */
  private ArterialStiffnessResult detectresult;
  /**
   * Suggestions
   * */
  private int advise;
  /**
   * Uses the library's heart-rate field type instead of a plain number, and stays null unless
   * given.
   */
  private HeartRate heartrate;
  /**
   * Stays 0 unless set; DetectResult.getAge also returns 0 when its user info cannot be split into
   * four parts.
   */
  private int age;
  /**
   * DetectResult.getGender returns a value of this enum, falling back to MALE.
   */
  private Gender gender;
  /**
   * DetectResult.getBodyWeight and getBodyHeight return these two types, or null when user info is
   * empty or malformed.
   */
  private BodyWeight bodyweigth;
  private BodyHeight bodyheight;
  /**
   * Kept as an int, as in the NOT NULL HAND column of DETECT_ORIGINAL.
   */
  private int hand;

  /**
   * Leaves every field at its default: null objects, 0 for the ints and 0.0 for velocity.
   */
  public DetectOtherForHiResearch() {}

  /**
   * Copies each argument straight into its field; errorCode, advise, age and hand are all int, so
   * swapping their positions still compiles and silently stores values in the wrong fields.
   */
  public DetectOtherForHiResearch(String appVersion, String deviceVersion, String deviceType, String deviceName, String deviceid, int errorCode, float velocity, ArterialStiffnessResult detectresult, int advise, HeartRate heartrate, int age, Gender gender, BodyWeight bodyweigth, BodyHeight bodyheight, int hand) {
    this.appVersion = appVersion;
    this.deviceVersion = deviceVersion;
    this.deviceType = deviceType;
    this.deviceName = deviceName;
    this.deviceid = deviceid;
    this.errorCode = errorCode;
    this.velocity = velocity;
    this.detectresult = detectresult;
    this.advise = advise;
    this.heartrate = heartrate;
    this.age = age;
    this.gender = gender;
    this.bodyweigth = bodyweigth;
    this.bodyheight = bodyheight;
    this.hand = hand;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public String getDeviceVersion() {
    return deviceVersion;
  }

  public void setDeviceVersion(String deviceVersion) {
    this.deviceVersion = deviceVersion;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getDeviceid() {
    return deviceid;
  }

  public void setDeviceid(String deviceid) {
    this.deviceid = deviceid;
  }

  /**
   * An int here, while DetectOriginal keeps its error code as text in the ERROR_CODE column, so
   * values need converting between the two.
   */
  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public float getVelocity() {
    return velocity;
  }

  public void setVelocity(float velocity) {
    this.velocity = velocity;
  }

  public ArterialStiffnessResult getDetectresult() {
    return detectresult;
  }

  public void setDetectresult(ArterialStiffnessResult detectresult) {
    this.detectresult = detectresult;
  }

  public int getAdvise() {
    return advise;
  }

  public void setAdvise(int advise) {
    this.advise = advise;
  }

  public HeartRate getHeartrate() {
    return heartrate;
  }

  public void setHeartrate(HeartRate heartrate) {
    this.heartrate = heartrate;
  }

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

  public BodyWeight getBodyweigth() {
    return bodyweigth;
  }

  public void setBodyweigth(BodyWeight bodyweigth) {
    this.bodyweigth = bodyweigth;
  }

  public BodyHeight getBodyheight() {
    return bodyheight;
  }

  public void setBodyheight(BodyHeight bodyheight) {
    this.bodyheight = bodyheight;
  }

  public int getHand() {
    return hand;
  }

  public void setHand(int hand) {
    this.hand = hand;
  }

  /**
   * The text starts with DetectOther rather than the class name; nested objects print through
   * their own toString and missing ones as null.
   */
  @Override
  public String toString() {
    return "DetectOther{" +
      "appVersion='" + appVersion + '\'' +
      ", deviceVersion='" + deviceVersion + '\'' +
      ", deviceType='" + deviceType + '\'' +
      ", deviceName='" + deviceName + '\'' +
      ", deviceid='" + deviceid + '\'' +
      ", errorCode=" + errorCode +
      ", velocity=" + velocity +
      ", detectresult=" + detectresult +
      ", advise=" + advise +
      ", heartrate=" + heartrate +
      ", age=" + age +
      ", gender=" + gender +
      ", bodyweigth=" + bodyweigth +
      ", bodyheight=" + bodyheight +
      ", hand=" + hand +
      '}';
  }
}
