/*
 * Sends study data to the HiResearch bridge and fetches filtered ECG and PPG signals back from it
 * by day. The data sent covers user profiles, device details, measurement records and filtered ECG
 * and PPG signals. Whether an upload succeeded decides what happens to the local copy. A failed
 * first attempt saves the record to a local table, and uploadPendingData later retries with
 * isFirst false, deleting the stored copy on success. A measurement record passes through a fixed
 * chain of stages: summary, acceleration, PPG, then ECG. The filtered-signal pass runs an ECG
 * batch and then a PPG batch, guarded by the uploading flag and closed by two atomic counters.
 */
package com.study.vascular.hiresearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;
import com.huawei.hiresearch.update.UpdateManager;
import com.study.common.http.ErrorMsg;
import com.study.common.http.HttpCallback;
import com.study.common.log.LogUtils;
import com.study.common.utils.DateUtils;
import com.study.common.utils.FileUtils;
import com.study.common.utils.TaskExecutor;
import com.study.common.utils.Utils;
import com.study.vascular.AppSettings;
import com.study.vascular.R;
import com.study.vascular.core.connect.BltDevice;
import com.study.vascular.core.connect.GlobalDataCenter;
import com.study.vascular.core.detect.RawData;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.AccDataForHiResearch;
import com.study.vascular.persistence.bean.AccountInfo;
import com.study.vascular.persistence.bean.ArterialStiffnessResult;
import com.study.vascular.persistence.bean.DetectOriginal;
import com.study.vascular.persistence.bean.DetectOtherForHiResearch;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DeviceInfo;
import com.study.vascular.persistence.bean.DeviceInfoForHiResearch;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.EcgDataForHiResearch;
import com.study.vascular.persistence.bean.EcgFilterDataHR;
import com.study.vascular.persistence.bean.EcgFilterDataHRReleaseResp;
import com.study.vascular.persistence.bean.EcgFilterDataHRResp;
import com.study.vascular.persistence.bean.EcgFilterDataReleaseHR;
import com.study.vascular.persistence.bean.HiUserInfo;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.bean.PpgDataForHiResearch;
import com.study.vascular.persistence.bean.PpgFilterDataHR;
import com.study.vascular.persistence.bean.PpgFilterDataHRReleaseResp;
import com.study.vascular.persistence.bean.PpgFilterDataHRResp;
import com.study.vascular.persistence.bean.PpgFilterDataReleaseHR;
import com.study.vascular.persistence.bean.SpecificDataBase;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.callback.SensorDataCallback;
import com.study.vascular.persistence.dao.DetectOriginalDb;
import com.study.vascular.persistence.dao.DeviceInfoDb;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.HiUserInfoDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.AppUtils;
import com.study.vascular.utils.JsonUtils;
import com.study.vascular.utils.StatusBarUtils;
import com.study.vascular.utils.UpdateChecker;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Disposable returned by each subscribe call is discarded, and this annotation silences the
 * lint check about that.
 */
@SuppressLint("CheckResult")
public final class DataUploader {
    private static final String TAG = "DataUploader";

    /**
     * True from the moment uploadEcgFilterData starts a filtered-signal pass until the PPG stage
     * ends it. It is read and written only through the synchronized accessors, because passes
     * finish on background threads.
     */
    private boolean uploading;
    /**
     * Endpoint for the cloud GET queries in fetchEcgFilterPage and fetchPpgFilterPage. It is built
     * once from AppContext.BASE_URL when the class is initialised.
     */
    private static final String DATA_URL;
    /**
     * Gson target type used by restoreUserInfo to turn the JSON saved by saveUserInfoLocally back
     * into a UserInfoBean.
     */
    private static final Type USER_INFO_TYPE;
    /**
     * Gson target type for the acceleration JSON of a measurement record. The parsed list is
     * handed on unchanged to the PPG and ECG stages.
     */
    private static final Type RAW_DATA_LIST_TYPE;
    /**
     * The ECG batch currently being uploaded. It is set by the query callback and reset to null
     * once every element's callback has finished.
     */
    private List<EcgBean> ecgBeans;
    /**
     * Cached lazily by uploadMetadata and uploadMetadataWithAttachment on first use. The
     * filtered-signal uploads ask getBridgeDataProvider each time instead.
     */
    private BridgeDataProvider bridgeDataProvider;
    private List<PpgBean> ppgBeans;
    /**
     * Counts the ECG elements whose upload has not yet reported back. The PPG counter plays the
     * same role for the PPG batch.
     */
    private final AtomicInteger pendingEcgUploads = new AtomicInteger();
    private final AtomicInteger pendingPpgUploads = new AtomicInteger();

    private DataUploader() {
    }

    static {
        DATA_URL = AppContext.BASE_URL + "/bridgeservice/v1/study/data";
        USER_INFO_TYPE = new TypeToken<UserInfoBean>() {
        }.getType();
        RAW_DATA_LIST_TYPE = new TypeToken<List<RawData>>() {
        }.getType();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialisation makes that creation happen once across threads.
     */
    private static final class SingletonHolder {
        private static final DataUploader INSTANCE = new DataUploader();
    }

    public static DataUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call looks up the bridge for AppContext.PROJECT_CODE, so the provider getters below
     * always reflect that manager's current state.
     */
    public BridgeManager getBridgeManager() {
        return BridgeManager.getInstance(AppContext.PROJECT_CODE);
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return getBridgeManager().getAuthenticationProvider();
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return getBridgeManager().getBridgeDataProvider();
    }

    /**
     * Returns null when the bridge has no authentication provider; getHealthCode relies on this.
     */
    public UserSessionInfo getUserSessionInfo() {
        AuthenticationProvider authenticationProvider = getAuthenticationProvider();
        if (authenticationProvider != null) {
            return authenticationProvider.getUserSessionInfo();
        }
        return null;
    }

    /**
     * Falls back to an empty string rather than null when no session exists, so callers can
     * concatenate or compare without a null check.
     */
    public String getHealthCode() {
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        return userSessionInfo != null ? userSessionInfo.getHealthCode() : "";
    }

    /**
     * For flag 0 the bean is sent twice, first as HwUserBasicInfo and then, on success, as
     * AccountInfo through uploadMasterUserInfo. Any other flag sends only the AccountInfo form. A
     * failure on a first attempt saves the bean as JSON for uploadUserBasicInfos to retry. On a
     * retry, isFirst is false and success deletes the bean from UserInfoDb.
     */
    public void uploadUserInfo(final UserInfoBean bean, final boolean isFirst) {
        if (bean == null) {
            return;
        }
        uploadMetadata(toUserMetadata(bean), new UploadCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(DataUploader.TAG, "上传个人信息数据成功 getFlag " + bean.getFlag());
                // With flag 0, the local delete is postponed until the second upload succeeds, so
                // a half-finished pair is not dropped.
                if (bean.getFlag() == 0) {
                    DataUploader.this.uploadMasterUserInfo(bean, isFirst);
                } else if (!isFirst) {
                    UserInfoDb.getInstance().delete(bean);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFirst) {
                    DataUploader.this.saveUserInfoLocally(bean);
                }
                LogUtils.w(DataUploader.TAG, "上传个人信息数据失败");
            }
        });
    }


    /**
     * Second leg of the flag-0 path. Success and failure handling mirror uploadUserInfo, so either
     * leg failing on a first attempt stores the bean for retry.
     */
    private void uploadMasterUserInfo(final UserInfoBean bean, final boolean isFirst) {
        uploadMetadata(toAccountInfo(bean), new UploadCallback() {
            @Override
            public void onSuccess() {
                if (!isFirst) {
                    UserInfoDb.getInstance().delete(bean);
                }
                LogUtils.i(DataUploader.TAG, "上传 主账号 个人信息数据成功");
            }

            @Override
            public void onFailure(String message) {
                if (isFirst) {
                    DataUploader.this.saveUserInfoLocally(bean);
                }
                LogUtils.w(DataUploader.TAG, "上传主账号个人信息数据失败");
            }
        });
    }

    /**
     * Stores the whole bean as Gson JSON together with its user study id. restoreUserInfo reverses
     * this with USER_INFO_TYPE, so the two must stay in step if UserInfoBean changes.
     */
    private void saveUserInfoLocally(UserInfoBean bean) {
        HiUserInfo hiUserInfo = new HiUserInfo();
        hiUserInfo.setUserInfo(JsonUtils.getGson().toJson(bean));
        hiUserInfo.setUserStudyId(bean.getUserStudyId());
        HiUserInfoDb.getInstance().save(hiUserInfo);
    }

    /**
     * Flag 0 maps to the platform's HwUserBasicInfo type. Every other flag value reuses
     * toAccountInfo, so the first upload then already carries the account form.
     */
    private HiResearchBaseMetadata toUserMetadata(UserInfoBean bean) {
        HiResearchBaseMetadata baseMetadata;
        if (bean.getFlag() == 0) {
            HwUserBasicInfo hwUserInfo = new HwUserBasicInfo();
            hwUserInfo.setAge(bean.getAge());
            // Sex 0 is mapped to FEMALE and every other value to MALE, so an unset or unexpected
            // code is reported as male.
            hwUserInfo.setGender(bean.getSex() == 0 ? Gender.FEMALE : Gender.MALE);
            hwUserInfo.setHeight(toBodyHeight(bean));
            hwUserInfo.setWeight(toBodyWeight(bean));
            hwUserInfo.setExternalid(bean.getAccountId());
            hwUserInfo.setRegisterTime(String.valueOf(bean.getTime()));
            baseMetadata = hwUserInfo;
        } else {
            baseMetadata = toAccountInfo(bean);
        }
        return baseMetadata;
    }

    /**
     * A null bean yields an AccountInfo with no fields set rather than null. The account id fills
     * both externalid and uniqueid, and the effective value is sent as its string form.
     */
    private AccountInfo toAccountInfo(UserInfoBean bean) {
        AccountInfo accountInfo = new AccountInfo();
        if (bean != null) {
            accountInfo.setAge(bean.getAge());
            accountInfo.setGender(bean.getSex() == 0 ? Gender.FEMALE : Gender.MALE);
            accountInfo.setHeight(toBodyHeight(bean));
            accountInfo.setWeight(toBodyWeight(bean));
            accountInfo.setExternalid(bean.getAccountId());
            accountInfo.setUniqueid(bean.getAccountId());
            accountInfo.setRegisterTime(String.valueOf(bean.getTime()));
            accountInfo.setStatus(String.valueOf(bean.getEffective()));
        }
        return accountInfo;
    }

    private BodyHeight toBodyHeight(UserInfoBean bean) {
        // Height is taken as centimetres and, in toBodyWeight, body weight as kilograms. The bean
        // values are passed through without any conversion.
        LengthUnitValue lengthUnitValue = new LengthUnitValue<>(bean.getHeight(), LengthUnit.CENTIMETER);
        BodyHeight.Builder builder = new BodyHeight.Builder(lengthUnitValue);
        return builder.build();
    }

    private BodyWeight toBodyWeight(UserInfoBean bean) {
        MassUnitValue massUnitValue = new MassUnitValue<>(bean.getBodyweight(), MassUnit.KILOGRAM);
        BodyWeight.Builder builder = new BodyWeight.Builder(massUnitValue);
        return builder.build();
    }

    /**
     * Returns at once. The device fill-in and the upload run on TaskExecutor, and this path counts
     * as a first attempt, so any failure stores the record for retry.
     */
    public void postDetectOriginal(DetectOriginal detectOriginal) {
        LogUtils.i(TAG, " 上传原始数据 postDetectOriginal ");
        TaskExecutor.INSTANCE.execute(() -> this.prepareAndUpload(detectOriginal));
    }

    /**
     * Stamps the record with the last connected device, "V" plus the app version, and the current
     * user study id before the upload chain starts with isFirst true.
     */
    private void prepareAndUpload(DetectOriginal detectOriginal) {
        fillDeviceInfo(detectOriginal);
        detectOriginal.setAppVersion("V" + StatusBarUtils.getAppVersion(Utils.getApp()));
        detectOriginal.setDetectResult(detectOriginal.getDetectResult());
        detectOriginal.setUserStudyId(UserManager.getInstance().getUserStudyId());
        uploadOtherData(detectOriginal, true);
    }

    /**
     * Starts four independent retry passes and does not wait for any of them. The first three
     * queue one TaskExecutor task per stored record, and the last starts the asynchronous
     * filtered-signal pass.
     */
    public void uploadPendingData() {
        uploadOriginals();
        uploadUserBasicInfos();
        uploadDeviceInfos();
        uploadEcgFilterData();
    }

    /**
     * A null list means nothing is pending. Each record is retried in its own task with isFirst
     * false, so a successful upload deletes it from DeviceInfoDb.
     */
    private void uploadDeviceInfos() {
        List<DeviceInfo> deviceInfos = DeviceInfoDb.getInstance().getAll();
        if (deviceInfos == null) {
            LogUtils.i(TAG, "uploadDeviceInfo 无未上传设备信息数据");
            return;
        }
        LogUtils.i(TAG, "uploadDeviceInfo 有未上传设备信息数据 size " + deviceInfos.size());
        for (DeviceInfo info : deviceInfos) {
            TaskExecutor.INSTANCE.execute(() -> this.uploadDeviceInfoTask(info));
        }
    }

    private void uploadDeviceInfoTask(DeviceInfo deviceInfo) {
        uploadDeviceInfo(deviceInfo, false);
    }

    /**
     * On a first attempt a failure saves the info for retry, and success leaves storage untouched.
     * On a retry success deletes the stored copy, and failure leaves it where it is.
     */
    public void uploadDeviceInfo(final DeviceInfo info, final boolean isFirst) {
        LogUtils.i(DataUploader.TAG, "uploadDeviceInfo 上传 设备信息 isFirst " + isFirst + " info " + info);
        if (info == null) {
            LogUtils.i(DataUploader.TAG, "uploadDeviceInfo 上传 设备信息 null");
            return;
        }
        uploadMetadata(toDeviceInfoForHiResearch(info), new UploadCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(DataUploader.TAG, "上传设备信息数据成功");
                if (!isFirst) {
                    DeviceInfoDb.getInstance().delete(info);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFirst) {
                    DeviceInfoDb.getInstance().save(info);
                }
                LogUtils.w(DataUploader.TAG, "上传设备信息数据失败");
            }
        });
    }

    /**
     * A null device yields an empty DeviceInfoForHiResearch. The record time is copied so the
     * server keeps the original capture time.
     */
    private DeviceInfoForHiResearch toDeviceInfoForHiResearch(DeviceInfo deviceInfo) {
        DeviceInfoForHiResearch deviceInfoForHiResearch = new DeviceInfoForHiResearch();
        if (deviceInfo != null) {
            deviceInfoForHiResearch.setDeviceVersion(deviceInfo.getDeviceVersion());
            deviceInfoForHiResearch.setDeviceName(deviceInfo.getDeviceName());
            deviceInfoForHiResearch.setDeviceid(deviceInfo.getDeviceId());
            deviceInfoForHiResearch.setDeviceType(deviceInfo.getDeviceType());
            deviceInfoForHiResearch.setRecordtime(deviceInfo.getRecordtime());
        }
        return deviceInfoForHiResearch;
    }

    /**
     * Each stored row is decoded back into a UserInfoBean and sent through uploadUserInfo with
     * isFirst false.
     */
    private void uploadUserBasicInfos() {
        List<HiUserInfo> userInfos = HiUserInfoDb.getInstance().getAll();
        if (userInfos == null) {
            LogUtils.i(TAG, "uploadUserBasicInfo 无未上传用户个人信息数据");
            return;
        }
        LogUtils.i(TAG, "uploadUserBasicInfo 有未上传用户个人信息数据 size " + userInfos.size());
        for (HiUserInfo info : userInfos) {
            TaskExecutor.INSTANCE.execute(() -> this.uploadUserBasicInfoTask(info));
        }
    }

    private void uploadUserBasicInfoTask(HiUserInfo hiUserInfo) {
        restoreUserInfo(hiUserInfo);
    }

    private void restoreUserInfo(HiUserInfo hiUserInfo) {
        uploadUserInfo((UserInfoBean) JsonUtils.getGson().fromJson(hiUserInfo.getUserInfo(), USER_INFO_TYPE), false);
    }

    /**
     * Every record returned here is retried as a non-first attempt. That means the chain deletes
     * the row when its last stage succeeds, and leaves the row stored when a stage fails.
     */
    private void uploadOriginals() {
        List<DetectOriginal> detectOriginals = DetectOriginalDb.getInstance().getNotUploaded();
        if (detectOriginals == null) {
            LogUtils.i(TAG, "uploadOriginal 无未上传原始数据");
            return;
        }
        LogUtils.i(TAG, "uploadOriginal 有未上传原始数据 size " + detectOriginals.size());
        for (DetectOriginal detectOriginal : detectOriginals) {
           TaskExecutor.INSTANCE.execute(() -> this.uploadOriginalTask(detectOriginal));
        }
    }

    private void uploadOriginalTask(DetectOriginal detectOriginal) {
        uploadOtherData(detectOriginal, false);
    }

    /**
     * Handles three cases. A record with ECG text in its legacy field is deleted without any
     * upload. A record with an empty detect result has already sent its summary, so it goes
     * straight to the acceleration stage. Any other record builds and uploads the summary first.
     */
    private void uploadOtherData(final DetectOriginal original, final boolean isFirst) {
        if (!TextUtils.isEmpty(original.getEcgData())) {
            LogUtils.i(TAG, "uploadOtherData 老版本原始数据不再上传 ");
            DetectOriginalDb.getInstance().delete(original);
        } else if (TextUtils.isEmpty(original.getDetectResult())) {
            uploadAccData(original, isFirst);
        } else {
            DetectOtherForHiResearch detectOtherForHiResearch = new DetectOtherForHiResearch();
            detectOtherForHiResearch.setAppVersion(original.getAppVersion());
            detectOtherForHiResearch.setDeviceVersion(original.getDeviceVersion());
            detectOtherForHiResearch.setDeviceName(original.getDeviceName());
            detectOtherForHiResearch.setDeviceid(original.getDeviceId());
            detectOtherForHiResearch.setDeviceType(original.getDeviceType());
            detectOtherForHiResearch.setHand(original.getHand());
            // A null or non-numeric error code reaches the catch as NumberFormatException and is
            // sent as 0.
            int errorCode = 0;
            try {
                errorCode = Integer.parseInt(original.getErrorCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            detectOtherForHiResearch.setErrorCode(errorCode);
            // The fields taken from the parsed DetectResult are filled only when it parses to a
            // non-null object. The device, hand and error fields above are sent either way.
            DetectResult result = JsonUtils.getGson().fromJson(original.getDetectResult(), DetectResult.class);
            if (result != null) {
                detectOtherForHiResearch.setAdvise(result.getAdvise());
                detectOtherForHiResearch.setAge(result.getAge());
                detectOtherForHiResearch.setDetectresult(ArterialStiffnessResult.getArterialStiffness(result.getType()));
                detectOtherForHiResearch.setGender(result.getGender());
                detectOtherForHiResearch.setBodyheight(result.getBodyHeight());
                detectOtherForHiResearch.setBodyweigth(result.getBodyWeight());
                // The pulse from the result is sent as a heart rate in beats per minute.
                detectOtherForHiResearch.setHeartrate(new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate.Builder(new HeartRateUnitValue(result.getPulse(), com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit.BEATS_PER_MINUTE)).build());
                detectOtherForHiResearch.setVelocity(result.getVelocity());
                detectOtherForHiResearch.setExternalid(result.getAccountId());
            }
            // The summary takes the ECG start time as its record time, so it lines up with the ECG
            // stage of the same measurement.
            detectOtherForHiResearch.setRecordtime(original.getEcgStartTime());
            detectOtherForHiResearch.setGroupid(original.getGroupId());
            LogUtils.i(DataUploader.TAG, "上传原始数据 uploadOtherData other ");
            uploadMetadata(detectOtherForHiResearch, new UploadCallback() {
                @Override
                public void onSuccess() {
                    // Clearing the detect result marks the summary as sent. If a later stage fails
                    // on a first attempt, the saved record then restarts at the acceleration stage
                    // instead of sending the summary again.
                    original.setDetectResult("");
                    DataUploader.this.uploadAccData(original, isFirst);
                    LogUtils.i(DataUploader.TAG, "上传原始数据 成功 uploadOtherData");
                }

                @Override
                public void onFailure(String message) {
                    // A summary failure ends the chain: the record is saved only on a first
                    // attempt, and a retry leaves the stored row as it was.
                    DataUploader.this.markOriginalUploaded(isFirst, original);
                    LogUtils.w(DataUploader.TAG, "上传原始数据 失败 uploadOtherData");
                }
            });
        }
    }

    /**
     * Without a last connected device the record keeps whatever device fields it already had. An
     * empty firmware version is replaced by the literal "无" so the field is never blank.
     */
    private void fillDeviceInfo(DetectOriginal detectOriginal) {
        BltDevice bleDevice = GlobalDataCenter.getInstance().getLastDevice();
        if (bleDevice == null) {
            LogUtils.i(TAG, "有异常,没获取到设备");
            return;
        }
        String version = bleDevice.getVersion();
        if (TextUtils.isEmpty(version)) {
            version = "无";
        }
        detectOriginal.setDeviceVersion(version);
        detectOriginal.setDeviceName(bleDevice.getDeviceName());
        detectOriginal.setDeviceId(bleDevice.getDeviceIdentify());
        detectOriginal.setDeviceType(bleDevice.getModel());
    }


    /**
     * Empty acceleration data deletes the record and ends the chain, so the PPG and ECG stages
     * never run for it. A negative acceleration start time marks this stage as already sent and
     * jumps to PPG. Both later stages receive the same parsed RawData list.
     */
    private void uploadAccData(final DetectOriginal original, final boolean isFirst) {
        if (TextUtils.isEmpty(original.getAccData())) {
            LogUtils.i(DataUploader.TAG, "uploadAcc 没有数据 ");
            DetectOriginalDb.getInstance().delete(original);
            return;
        }
        String accData = original.getAccData();
        final List<RawData> list = (List) JsonUtils.getGson().fromJson(accData, RAW_DATA_LIST_TYPE);
        if (original.getAccStartTime() < 0) {
            uploadPpgData(original, list, isFirst);
            return;
        }
        final AccDataForHiResearch dataHR = PpgFilterDataEncoder.createAccData(list, original);
        LogUtils.i(DataUploader.TAG, "上传原始数据 uploadAcc dataHR ");
        // When the encoder returns null, the chain stops quietly: no callback fires and nothing is
        // saved or deleted.
        if (dataHR == null) {
            return;
        }
        uploadMetadataWithAttachment(dataHR, new UploadCallback() {
            @Override
            public void onSuccess() {
                // The attachment file named by getAcceleration is deleted after both success and
                // failure. A retry therefore rebuilds it from the record's JSON.
                FileUtils.deleteFile(new File(dataHR.getAcceleration()));
                // Setting the start time to -1 is the marker that this stage is done. A saved
                // record then skips acceleration on its next try.
                original.setAccStartTime(-1);
                DataUploader.this.uploadPpgData(original, list, isFirst);
                LogUtils.i(DataUploader.TAG, "上传原始数据 成功 uploadAcc");
            }

            @Override
            public void onFailure(String message) {
                FileUtils.deleteFile(new File(dataHR.getAcceleration()));
                DataUploader.this.markOriginalUploaded(isFirst, original);
                LogUtils.w(DataUploader.TAG, "上传原始数据 失败 uploadAcc");
            }
        });
    }

    /**
     * Last stage of the chain. A negative ECG start time means there is nothing left to send, so a
     * retried record is deleted here and a first-attempt record is simply dropped, because it was
     * never stored.
     */
    private void uploadEcgData(final DetectOriginal original, final List<RawData> list, final boolean isFirst) {
        if (original.getEcgStartTime() < 0) {
            if (!isFirst) {
                DetectOriginalDb.getInstance().delete(original);
                return;
            }
            return;
        }
        final EcgDataForHiResearch dataHR = PpgFilterDataEncoder.createEcgData(list, original);
        LogUtils.i(DataUploader.TAG, "上传原始数据 uploadEcg dataHR ");
        if (dataHR == null) {
            return;
        }
        uploadMetadataWithAttachment(dataHR, new UploadCallback() {
            @Override
            public void onSuccess() {
                FileUtils.deleteFile(new File(dataHR.getEcg()));
                // Success marks the record uploaded and ends the chain. Only a retried record has
                // a stored row to delete.
                original.setEcgStartTime(-1);
                original.setIsUpload(1);
                if (!isFirst) {
                    DetectOriginalDb.getInstance().delete(original);
                }
                LogUtils.i(DataUploader.TAG, "上传原始数据 成功 uploadEcg");
            }

            @Override
            public void onFailure(String message) {
                FileUtils.deleteFile(new File(dataHR.getEcg()));
                DataUploader.this.markOriginalUploaded(isFirst, original);
                LogUtils.w(DataUploader.TAG, "上传原始数据 失败 uploadEcg");
            }
        });
    }

    /**
     * A negative PPG start time means PPG was already sent, so control passes straight to the ECG
     * stage with the same list.
     */
    private void uploadPpgData(final DetectOriginal original, final List<RawData> list, final boolean isFirst) {
        if (original.getPpgStartTime() < 0) {
            uploadEcgData(original, list, isFirst);
            return;
        }
        final PpgDataForHiResearch dataHR = PpgFilterDataEncoder.createPpgData(list, original);
        LogUtils.i(DataUploader.TAG, "上传原始数据 uploadPpg dataHR ");
        if (dataHR == null) {
            return;
        }
        uploadMetadataWithAttachment(dataHR, new UploadCallback() {
            @Override
            public void onSuccess() {
                FileUtils.deleteFile(new File(dataHR.getPpg()));
                original.setPpgStartTime(-1);
                DataUploader.this.uploadEcgData(original, list, isFirst);
                LogUtils.i(DataUploader.TAG, "上传原始数据 成功 uploadPpg");
            }

            @Override
            public void onFailure(String message) {
                FileUtils.deleteFile(new File(dataHR.getPpg()));
                DataUploader.this.markOriginalUploaded(isFirst, original);
                LogUtils.w(DataUploader.TAG, "上传原始数据 失败 uploadPpg");
            }
        });
    }

    /**
     * Despite its name, this runs only on failure. It persists a first-attempt record, with
     * whichever stage markers it had reached, so uploadOriginals can resume it. A retried record
     * is already stored and is left alone.
     */
    private void markOriginalUploaded(boolean isFirst, DetectOriginal original) {
        if (isFirst) {
            DetectOriginalDb.getInstance().save(original);
        }
    }

    /**
     * Objects that are not HiResearchBaseMetadata are ignored, and neither callback fires for
     * them. The subscription uses the provider's default threading, so the callbacks run on
     * whatever thread the upload emits on.
     */
    private void uploadMetadata(Object dataHR, UploadCallback uploadCallback) {
        if (dataHR instanceof HiResearchBaseMetadata) {
           HiResearchBaseMetadata metadata = (HiResearchBaseMetadata) dataHR;
            if (this.bridgeDataProvider == null) {
                this.bridgeDataProvider = BridgeManager.getInstance(AppContext.PROJECT_CODE).getBridgeDataProvider();
            }
            this.bridgeDataProvider.upload(metadata, null).subscribe(resp -> handleUploadResponse(uploadCallback, resp),err -> handleUploadError(uploadCallback, err));
        }
    }

    /**
     * A response whose success flag is false still counts as a failure. Its string form is passed
     * on as the failure message.
     */
    private static void handleUploadResponse(UploadCallback callback, HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            callback.onSuccess();
            LogUtils.i(TAG, "upload 上传数据成功 resp ");
        } else {
            callback.onFailure(response.toString());
            LogUtils.e(TAG, "upload 上传数据失败 resp " + response.toString());
        }
    }

    /**
     * Transport errors reach the same onFailure as unsuccessful responses, with the throwable's
     * message as text.
     */
    private static void handleUploadError(UploadCallback callback, Throwable err) throws Exception {
        callback.onFailure(err.getMessage());
        LogUtils.e(TAG, "upload 上传数据到HiResearch异常 err " + err.getMessage());
    }

    /**
     * Same contract as uploadMetadata, but the metadata carries a file attachment. Both
     * subscription and delivery are moved to the io scheduler, so callbacks that delete files or
     * touch the database stay off the main thread.
     */
    private void uploadMetadataWithAttachment(Object dataHR, UploadCallback uploadCallback) {
        if (dataHR instanceof HiResearchBaseMetadata) {
            HiResearchBaseMetadata metadata = (HiResearchBaseMetadata) dataHR;
            if (this.bridgeDataProvider == null) {
                this.bridgeDataProvider = BridgeManager.getInstance(AppContext.PROJECT_CODE).getBridgeDataProvider();
            }
            this.bridgeDataProvider.uploadWithAttachment(metadata, null, true)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(resp -> handleAttachmentResponse(uploadCallback, resp),err -> handleAttachmentError(uploadCallback, err));
        }
    }

    private static void handleAttachmentResponse(UploadCallback callback, HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            callback.onSuccess();
            LogUtils.i(TAG, "upload uploadWithAttachment 上传数据成功 resp ");
        } else {
            callback.onFailure(response.toString());
            LogUtils.e(TAG, "upload 上传数据失败 resp " + response.toString());
        }
    }

    private static void handleAttachmentError(UploadCallback callback, Throwable err) throws Exception {
        callback.onFailure(err.getMessage());
        LogUtils.e(TAG, "upload 上传数据到HiResearch异常 err " + err.getMessage());
    }

    /**
     * Only one filtered-signal pass runs at a time. A call made during a pass returns at once, and
     * the flag is cleared only where the PPG stage ends.
     */
    public void uploadEcgFilterData() {
        if (isUploading()) {
            LogUtils.i(TAG, "正在上传ECG滤波数据");
            return;
        }
        LogUtils.i(TAG, "开始上传ECG滤波数据 ");
        setUploading(true);
        queryUnuploadedEcg();
    }

    /**
     * Requests 10 not-yet-uploaded ECG rows. A query error or an empty result skips ECG and goes
     * straight to the PPG query, so the pass always reaches the PPG stage.
     */
    private void queryUnuploadedEcg() {
        LogUtils.i(TAG, "本地查询未上传ECG滤波数据 getNotUploadData");
        EcgDb.getInstance().asyncQueryNotUploaded(10, new ResultCallback<List<EcgBean>>() {
            @Override
            public void onError(Throwable err) {
                LogUtils.i(DataUploader.TAG, "获取未上传ecg滤波数据失败，" + err.getMessage());
                DataUploader.this.queryUnuploadedPpg();
                err.printStackTrace();
            }

            @Override
            public void onSuccess(List<EcgBean> list) {
                if (list == null || list.size() == 0) {
                    LogUtils.i(DataUploader.TAG, "没有要上传的ecg检测结果数据 list " + list);
                    DataUploader.this.queryUnuploadedPpg();
                    return;
                }
                LogUtils.i(DataUploader.TAG, "有未上传ECG滤波数据 getNotUploadData list " + list.size());
                // The upload loop is moved onto TaskExecutor, so the database callback thread is
                // not held while the uploads are started.
                TaskExecutor.INSTANCE.execute(() -> handleEcgBeans(list));
            }

            private void handleEcgBeans(List<EcgBean> list) {
                DataUploader.this.ecgBeans = list;
                DataUploader.this.uploadEcgFilterList();
            }
        });
    }

    /**
     * A failed or empty PPG query is where the pass ends: it clears the uploading flag so the next
     * uploadEcgFilterData call can start again.
     */
    private void queryUnuploadedPpg() {
        LogUtils.i(TAG, "本地查询未上传PPG滤波数据 getNotUploadData");
        PpgDb.getInstance().asyncQueryNotUploaded(10, new ResultCallback<List<PpgBean>>() {
            @Override
            public void onError(Throwable err) {
                LogUtils.i(DataUploader.TAG, "获取未上传数据失败，" + err.getMessage());
                DataUploader.this.setUploading(false);
                err.printStackTrace();
            }

            @Override
            public void onSuccess(List<PpgBean> list) {
                if (list == null || list.size() == 0) {
                    LogUtils.i(DataUploader.TAG, "没有要上传的ppg检测结果数据 list " + list);
                    DataUploader.this.setUploading(false);
                    return;
                }
                LogUtils.i(DataUploader.TAG, "有未上传PPG滤波数据 getNotUploadData list " + list.size());
                TaskExecutor.INSTANCE.execute(() -> handlePpgBeans(list));
            }

            private void handlePpgBeans(List<PpgBean> list) {
                DataUploader.this.ppgBeans = list;
                DataUploader.this.uploadPpgFilterList();
            }
        });
    }

    private void uploadEcgFilterList() {
        LogUtils.i(TAG, "上传ECG滤波数据 uploadFilterData ");
        List<EcgBean> list = this.ecgBeans;
        // With nothing to send, the PPG query is bypassed. The method hands straight to
        // uploadPpgFilterList, which ends the pass when ppgBeans is empty.
        if (list == null || list.isEmpty()) {
            LogUtils.i(TAG, "上传ECG滤波数据 mEcgFilterDatas == null " + (this.ecgBeans == null));
            uploadPpgFilterList();
            return;
        }
        // All uploads in the batch start at once. The batch counts as finished when every
        // element's callback has fired, which then clears the list and starts the PPG pass.
        this.pendingEcgUploads.set(list.size());
        // The counter is set before any upload starts. An element that finishes synchronously
        // (null metadata or provider) therefore cannot drive it to zero early. For a batch of 3
        // the callbacks bring it to 2, 1, then 0, and at 0 the PPG query starts.
        for (final EcgBean bean : this.ecgBeans) {
            uploadEcgFilter(bean);
        }
    }

    /**
     * Metadata that cannot be built, or a missing provider, still counts as a finished element.
     * Without this the counter would never reach zero and the pass would stay marked as running.
     */
    private void uploadEcgFilter(final EcgBean ecgFilterData) {
        HiResearchBaseMetadata ecgFilterDataHR = toEcgMetadata(ecgFilterData);
        LogUtils.i(TAG, "上传ECG滤波数据 uploadFilterData ecgFilterDataHR ");
        if (ecgFilterDataHR == null) {
            finishEcgUpload();
            return;
        }
        BridgeDataProvider provider = getBridgeDataProvider();
        LogUtils.i(TAG, "上传ECG滤波数据 uploadFilterData bridgeDataProvider ");
        if (provider == null) {
            finishEcgUpload();
            return;
        }
        provider.uploadWithAttachment(ecgFilterDataHR, null, true)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(resp -> onEcgFilterUploaded(ecgFilterDataHR, ecgFilterData, resp), err -> onEcgFilterUploadFailed(ecgFilterDataHR, err));
    }

    /**
     * The temporary attachment is deleted whatever the response says. Only a successful response
     * saves the bean with its upload flag set. An unsuccessful one leaves the stored row
     * unchanged, and the full response JSON goes to the debug log.
     */
    private void onEcgFilterUploaded(HiResearchBaseMetadata ecgFilterDataHR, EcgBean ecgFilterData, HttpMessageResponse resp) throws Exception {
        LogUtils.i(TAG, "上传ECG滤波数据成功 uploadFilterData");
        deleteEcgFile(ecgFilterDataHR);
        if (resp.getSuccess()) {
            ecgFilterData.setIsupload(true);
            EcgDb.getInstance().save(ecgFilterData);
            LogUtils.i(TAG, "上传ECG滤波数据成功，ecg time:" + ecgFilterDataHR.getRecordtime());
        } else {
            LogUtils.w(TAG, "上传ECG滤波数据失败，ecg time:" + ecgFilterDataHR.getRecordtime());
            Log.d(TAG, "上传ECG滤波数据失败，" + JsonUtils.getGson().toJson(resp));
        }
        // Finishing every ECG element hands over to the PPG pass.
        finishEcgUpload();
    }

    private void onEcgFilterUploadFailed(HiResearchBaseMetadata ecgFilterDataHR, Throwable err) throws Exception {
        deleteEcgFile(ecgFilterDataHR);
        LogUtils.w(TAG, "上传ECG滤波数据失败，ecg time:" + ecgFilterDataHR.getRecordtime() + ", " + Log.getStackTraceString(err));
        // A transport error ends an element of the ECG batch in the same way as a response does.
        finishEcgUpload();
    }

    /**
     * Only the callback that brings the count to zero clears the batch and starts the PPG query,
     * so the hand-over happens once per batch even when callbacks arrive on several io threads.
     */
    private void finishEcgUpload() {
        if (this.pendingEcgUploads.decrementAndGet() == 0) {
            this.ecgBeans = null;
            queryUnuploadedPpg();
        }
    }

    /**
     * Release builds send the release metadata type and other builds the filter-data type.
     * deleteEcgFile and the cloud parsers follow the same split.
     */
    private HiResearchBaseMetadata toEcgMetadata(EcgBean ecgFilterData) {
        return isReleaseBuild() ? EcgFilterDataReleaseHR.createEcgFilterDataHR(ecgFilterData)
                : EcgFilterDataHR.createEcgFilterDataHR(ecgFilterData);
    }

    /**
     * Each metadata type keeps its attachment path in a different getter. Any other type deletes
     * nothing.
     */
    private void deleteEcgFile(HiResearchBaseMetadata ecgFilter) {
        if (ecgFilter instanceof EcgFilterDataReleaseHR) {
            FileUtils.deleteFile(new File(((EcgFilterDataReleaseHR) ecgFilter).getEcg()));
        } else if (ecgFilter instanceof EcgFilterDataHR) {
            FileUtils.deleteFile(new File(((EcgFilterDataHR) ecgFilter).getEcgFilterData()));
        }
    }

    /**
     * An empty or missing PPG batch ends the pass here by clearing the uploading flag.
     */
    private void uploadPpgFilterList() {
        LogUtils.i(TAG, "上传PPG滤波数据 uploadFilterData ");
        List<PpgBean> list = this.ppgBeans;
        if (list == null || list.isEmpty()) {
            setUploading(false);
            LogUtils.i(TAG, "上传PPG滤波数据 mPpgFilterDatas == null " + (this.ppgBeans == null));
            return;
        }
        // Set before the loop for the same reason as the ECG counter. When it reaches zero,
        // finishPpgUpload clears the batch and the uploading flag.
        this.pendingPpgUploads.set(list.size());
        for (final PpgBean bean : this.ppgBeans) {
            uploadPpgFilter(bean);
        }
    }

    /**
     * Same accounting as uploadEcgFilter: an element that cannot be sent still decrements the PPG
     * counter, so the pass can end.
     */
    private void uploadPpgFilter(final PpgBean ppgFilterData) {
        HiResearchBaseMetadata ppgFilterDataHR = toPpgMetadata(ppgFilterData);
        LogUtils.i(TAG, "上传PPG滤波数据 uploadFilterData ppgFilterDataHR ");
        if (ppgFilterDataHR == null) {
            finishPpgUpload();
            return;
        }
        BridgeDataProvider provider = getBridgeDataProvider();
        LogUtils.i(TAG, "上传PPG滤波数据 uploadFilterData bridgeDataProvider ");
        if (provider == null) {
            finishPpgUpload();
            return;
        }
        provider.uploadWithAttachment(ppgFilterDataHR, null, true)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(resp -> onPpgFilterUploaded(ppgFilterDataHR, ppgFilterData, resp), err -> onPpgFilterUploadFailed(ppgFilterDataHR, err));
    }

    /**
     * The attachment file is removed in every case. Only a successful response saves the bean with
     * its upload flag set.
     */
    private void onPpgFilterUploaded(HiResearchBaseMetadata ppgFilterDataHR, PpgBean ppgFilterData, HttpMessageResponse resp) throws Exception {
        LogUtils.i(TAG, "上传PPG滤波数据成功 uploadFilterData");
        deletePpgFile(ppgFilterDataHR);
        if (resp.getSuccess()) {
            ppgFilterData.setIsupload(true);
            PpgDb.getInstance().save(ppgFilterData);
            LogUtils.i(TAG, "上传PPG滤波数据成功，ppg time:" + ppgFilterDataHR.getRecordtime());
        } else {
            LogUtils.w(TAG, "上传PPG滤波数据失败，ppg time:" + ppgFilterDataHR.getRecordtime());
        }
        // Finishing every PPG element ends the whole pass and lets uploadEcgFilterData start
        // again.
        finishPpgUpload();
    }

    /**
     * A transport error frees the attachment and counts the element as finished, just as a
     * response does.
     */
    private void onPpgFilterUploadFailed(HiResearchBaseMetadata ppgFilterDataHR, Throwable err) throws Exception {
        deletePpgFile(ppgFilterDataHR);
        LogUtils.w(TAG, "上传PPG滤波数据失败，ppg time:" + ppgFilterDataHR.getRecordtime() + ", " + Log.getStackTraceString(err));
        finishPpgUpload();
    }

    /**
     * The last PPG callback closes the whole pass: it drops the batch and clears the flag that
     * uploadEcgFilterData checks.
     */
    private void finishPpgUpload() {
        if (this.pendingPpgUploads.decrementAndGet() == 0) {
            this.ppgBeans = null;
            setUploading(false);
        }
    }

    private HiResearchBaseMetadata toPpgMetadata(PpgBean ppgFilterData) {
        return isReleaseBuild() ? PpgFilterDataReleaseHR.createPpgFilterDataHR(ppgFilterData)
                : PpgFilterDataHR.createPpgFilterDataHR(ppgFilterData);
    }

    private void deletePpgFile(HiResearchBaseMetadata ppgFilter) {
        if (ppgFilter instanceof PpgFilterDataReleaseHR) {
            FileUtils.deleteFile(new File(((PpgFilterDataReleaseHR) ppgFilter).getPpg()));
        } else if (ppgFilter instanceof PpgFilterDataHR) {
            FileUtils.deleteFile(new File(((PpgFilterDataHR) ppgFilter).getPpgFilterData()));
        }
    }

    /**
     * The accessors are synchronized because the flag is written from io and executor threads and
     * read by callers of uploadEcgFilterData.
     */
    private synchronized void setUploading(boolean uploading) {
        LogUtils.i(TAG, "setUploading:" + uploading);
        this.uploading = uploading;
    }

    private synchronized boolean isUploading() {
        return this.uploading;
    }

    /**
     * Without a session token the method returns without calling the callback at all, so the
     * caller gets no answer in that case. Otherwise it fetches the first page for the day of the
     * given time.
     */
    public void queryEcgFilterFromCloud(long time, SensorDataCallback callback) {
        LogUtils.i(TAG, "开始从hiresearch查询ecg滤波数据, time:" + time);
        String token = getSessionToken();
        if (token == null) {
            return;
        }
        fetchEcgFilterPage(time, buildEcgQueryParams(time), token, callback);
    }

    public void queryPpgFilterFromCloud(long time, SensorDataCallback callback) {
        LogUtils.i(TAG, "开始从hiresearch查询ecg滤波数据, time:" + time);
        String token = getSessionToken();
        if (token == null) {
            return;
        }
        fetchPpgFilterPage(time, buildPpgQueryParams(time), token, callback);
    }

    /**
     * Returns null at the first missing link (provider, session or token) and logs which one was
     * missing.
     */
    private String getSessionToken() {
        AuthenticationProvider authenticationProvider = getAuthenticationProvider();
        if (authenticationProvider == null) {
            LogUtils.i(TAG, "provider == null");
            return null;
        }
        UserSessionInfo userSessionInfo = authenticationProvider.getUserSessionInfo();
        if (userSessionInfo == null) {
            LogUtils.i(TAG, "sessionInfo == null");
            return null;
        }
        String token = userSessionInfo.getSessionToken();
        if (token == null) {
            LogUtils.i(TAG, "token == null");
            return null;
        }
        return token;
    }

    /**
     * The day is formatted in GMT+08:00 whatever the device time zone, so a timestamp at 20:00 UTC
     * is queried under the next calendar day. The page size of 5 must match the full-page check in
     * handleEcgPage.
     */
    private Map<String, Object> buildEcgQueryParams(long time) {
        String day = DateUtils.formatTime(time, "yyyy-MM-dd", "GMT+08:00");
        Map<String, Object> params = new HashMap<>(0);
        if (isReleaseBuild()) {
            params.put("type", "ECG");
        } else {
            params.put("type", "ecg_filter_data");
        }
        params.put("date", day);
        params.put("pageSize", 5);
        return params;
    }

    private Map<String, Object> buildPpgQueryParams(long time) {
        String day = DateUtils.formatTime(time, "yyyy-MM-dd", "GMT+08:00");
        Map<String, Object> params = new HashMap<>(0);
        if (isReleaseBuild()) {
            params.put("type", "PPG");
        } else {
            params.put("type", "ppg_filter_data");
        }
        params.put("date", day);
        params.put("pageSize", 5);
        return params;
    }

    /**
     * Each successful page writes its cursor into the same params map. A recursive call from
     * handleEcgPage then asks for the following page with no extra state. An empty response body
     * ends the search with an empty list.
     */
    private void fetchEcgFilterPage(long time, Map<String, Object> params, String token, SensorDataCallback callback) {
        LogUtils.i(DataUploader.TAG, "从hiresearch查询ecg滤波数据成功 queryFilterDataFromHiresearch ");
        HttpClient.getInstance().get(DATA_URL, token, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                LogUtils.i(DataUploader.TAG, "从hiresearch查询ecg滤波数据成功, day:");
                LogUtils.d(DataUploader.TAG, "从hiresearch查询ecg滤波数据成功, len: ");
                if (!TextUtils.isEmpty(resp)) {
                    List<EcgFilterDataHR> list = DataUploader.this.parseEcgFilters(resp);
                    String cursor = DataUploader.this.parseCursor(resp);
                    LogUtils.i(DataUploader.TAG, "从hiresearch查询ecg滤波数据成功, size: " + list.size());
                    LogUtils.d(DataUploader.TAG, "从hiresearch查询ecg滤波数据成功, cursor: ");
                    params.put("cursor", cursor);
                    DataUploader.this.handleEcgPage(time, params, token, list, callback);
                    return;
                }
                callback.onEcgLoaded(new ArrayList(0));
            }

            @Override
            public void onFailure(ErrorMsg error) {
                LogUtils.w(DataUploader.TAG, "从hiresearch查询ecg滤波数据失败，" + JsonUtils.getGson().toJson(error));
                callback.onEcgFailed(error);
            }
        });
    }

    /**
     * Release and other builds wrap the records in different response classes. Both are unwrapped
     * to the same EcgFilterDataHR list.
     */
    private List<EcgFilterDataHR> parseEcgFilters(String resp) {
        return isReleaseBuild() ? JsonUtils.getGson()
                .fromJson(resp, EcgFilterDataHRReleaseResp.class)
                .getEcgFilterDataHRs() : JsonUtils.getGson()
                .fromJson(resp, EcgFilterDataHRResp.class)
                .getEcgFilterDataHRs();
    }

    /**
     * A missing cursor becomes an empty string, so the params map always holds a non-null cursor
     * value for the next request.
     */
    private String parseCursor(String resp) {
        String cursor = JsonUtils.getGson().fromJson(resp, SpecificDataBase.class).getCursor();
        return cursor == null ? "" : cursor;
    }

    /**
     * Records whose time equals the requested time are saved and delivered. If none match and the
     * page holds 5 or more records, the next page is fetched. Otherwise an empty list is
     * delivered. For example, a page of 5 with no match fetches again, while a page of 3 with no
     * match ends the search.
     */
    private void handleEcgPage(long time, Map<String, Object> params, String token, List<EcgFilterDataHR> ecgFilterDataHrs, SensorDataCallback callback) {
        List<EcgBean> ecgBeans = new ArrayList<>(1);
        List<EcgBean> otherEcgBeans = new ArrayList<>(ecgFilterDataHrs.size());
        for (EcgFilterDataHR filterDataHR : ecgFilterDataHrs) {
            EcgBean ecgBean = EcgBean.createEcgBean(filterDataHR);
            LogUtils.i(TAG, "从hiresearch查询到ecg滤波数据 time:" + filterDataHR.getTime());
            if (time == filterDataHR.getTime()) {
                LogUtils.i(TAG, "从hiresearch查询到ecg滤波数据，time:" + filterDataHR.getTime());
                ecgBeans.add(ecgBean);
            } else {
                otherEcgBeans.add(ecgBean);
            }
        }
        if (ecgBeans.size() > 0) {
            EcgDb.getInstance().saveAll(ecgBeans);
            callback.onEcgLoaded(ecgBeans);
        } else if (ecgFilterDataHrs.size() >= 5) {
            fetchEcgFilterPage(time, params, token, callback);
        } else {
            callback.onEcgLoaded(ecgBeans);
        }
        // Records from other measurements are cached locally on a background task in every branch,
        // including when paging continues.
        TaskExecutor.INSTANCE.execute(() -> saveEcgBeans(otherEcgBeans));
    }

    private static void saveEcgBeans(List<EcgBean> otherEcgBeans) {
        EcgDb.getInstance().saveAll(otherEcgBeans);
    }

    /**
     * Mirrors fetchEcgFilterPage for PPG. It shares the same params map and cursor handover, and
     * reports results through the PPG callbacks.
     */
    private void fetchPpgFilterPage(long time, Map<String, Object> params, String token, SensorDataCallback callback) {
        LogUtils.i(DataUploader.TAG, "从hiresearch查询ppg滤波数据成功 queryFilterDataFromHiresearch ");
        HttpClient.getInstance().get(DATA_URL, token, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                LogUtils.i(DataUploader.TAG, "从hiresearch查询ppg滤波数据成功, day:");
                LogUtils.i(DataUploader.TAG, "从hiresearch查询ppg滤波数据成功, len: ");
                if (!TextUtils.isEmpty(resp)) {
                    List<PpgFilterDataHR> list = DataUploader.this.parsePpgFilters(resp);
                    String cursor = DataUploader.this.parseCursor(resp);
                    LogUtils.i(DataUploader.TAG, "从hiresearch查询ppg滤波数据成功, size: " + list.size());
                    LogUtils.d(DataUploader.TAG, "从hiresearch查询ppg滤波数据成功, cursor: " + cursor);
                    params.put("cursor", cursor);
                    DataUploader.this.handlePpgPage(time, params, token, list, callback);
                    return;
                }
                callback.onPpgLoaded(new ArrayList(0));
            }

            @Override
            public void onFailure(ErrorMsg error) {
                LogUtils.w(DataUploader.TAG, "从hiresearch查询ppg滤波数据失败，" + JsonUtils.getGson().toJson(error));
                callback.onPpgFailed(error);
            }
        });
    }

    /**
     * Chooses the response wrapper by build type, in the same way as parsePpgFilters' ECG
     * counterpart.
     */
    private List<PpgFilterDataHR> parsePpgFilters(String resp) {
        return isReleaseBuild() ? JsonUtils.getGson()
                .fromJson(resp, PpgFilterDataHRReleaseResp.class)
                .getPpgFilterDataHRs() : JsonUtils.getGson()
                .fromJson(resp, PpgFilterDataHRResp.class)
                .getPpgFilterDataHRs();
    }

    /**
     * Same matching and paging rule as handleEcgPage: an exact time match ends the search, a full
     * page of 5 continues it, and a shorter page ends it with an empty list.
     */
    private void handlePpgPage(long time, Map<String, Object> params, String token, List<PpgFilterDataHR> ppgFilterDataHrs, SensorDataCallback callback) {
        List<PpgBean> ppgBeans = new ArrayList<>(1);
        List<PpgBean> otherPpgBeans = new ArrayList<>(ppgFilterDataHrs.size());
        for (PpgFilterDataHR filterDataHR : ppgFilterDataHrs) {
            PpgBean ppgBean = PpgBean.createPpgBean(filterDataHR);
            LogUtils.i(TAG, "从hiresearch查询到滤波数据 time:" + filterDataHR.getTime());
            if (time == filterDataHR.getTime()) {
                LogUtils.i(TAG, "从hiresearch查询到滤波数据，time:" + filterDataHR.getTime());
                ppgBeans.add(ppgBean);
            } else {
                otherPpgBeans.add(ppgBean);
            }
        }
        if (ppgBeans.size() > 0) {
            PpgDb.getInstance().saveAll(ppgBeans);
            callback.onPpgLoaded(ppgBeans);
        } else if (ppgFilterDataHrs.size() >= 5) {
            fetchPpgFilterPage(time, params, token, callback);
        } else {
            callback.onPpgLoaded(ppgBeans);
        }
        TaskExecutor.INSTANCE.execute(() -> savePpgBeans(otherPpgBeans));
    }

    private static void savePpgBeans(List<PpgBean> otherPpgBeans) {
        PpgDb.getInstance().saveAll(otherPpgBeans);
    }

    /**
     * Completion contract for the metadata uploads. Each subscribe handler above calls exactly one
     * of the two methods.
     */
    interface UploadCallback {
        void onFailure(String err);

        void onSuccess();
    }

    /**
     * Builds an UpdateManager for this app id, with PROJECT_CODE as the channel, automatic install
     * and the accent colour. UpdateChecker receives the toast flag and the listener, and
     * checkUpdate runs the check at once.
     */
    public void checkAppUpdate(Activity activity, boolean toast, UpdateChecker.UpdateListener listener) {
        String appId = AppUtils.getAppId(activity);
        String appChannel = AppContext.PROJECT_CODE;
        new UpdateManager.Builder(activity, appId, appChannel).autoInstall(true).themeColor(R.color.colorAccent).updateVersionCheck(new UpdateChecker(activity, toast, appId, listener)).build().checkUpdate();
    }


    /**
     * A missing provider is treated as already signed out, so the method only logs in that case.
     */
    public void signOut() {
        AuthenticationProvider provider = getAuthenticationProvider();
        if (provider == null) {
            LogUtils.i(TAG, "signOut 账号已经退出登录");
        } else {
            provider.signOut();
        }
    }

    /**
     * One switch point for the build type. It picks the metadata classes, the query type strings
     * and the response wrappers, so upload and query always agree on the data type.
     */
    private boolean isReleaseBuild() {
        return AppSettings.isRelease();
    }
}
