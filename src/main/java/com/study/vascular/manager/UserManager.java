package com.study.vascular.manager;

import android.text.TextUtils;

import com.google.common.io.Files;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.parse.ParseACL;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.study.common.log.LogUtils;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.utils.JsonUtils;
import com.study.vascular.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 用户管理：当前测量的用户、登录账号、研究 id 与协议签署状态，以及用户信息和 Parse 云端对象(USER_INFO_BEAN)的转换
 */
public class UserManager {

    private static final String TAG = "UserManager";

    /**
     * The signed-in account, also read as SharedPrefUtils.get("account").
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_STUDY_ID = "userStudyId";
    private static final String KEY_SERVER_CONSENTS = "ServerInformedConsents";
    private static final String KEY_CONSENT_UPDATE = "consent_update";
    private static final String KEY_AGREEMENT_SIGNED = "agreement_signed";

    /**
     * The user being measured: the participant, or a relative picked in a dialog.
     */
    private UserInfoBean userInfo;

    private UserManager() {
    }

    private static final class Holder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Starts with the participant's own profile. Each user made current, or profile changed, is
     * handed to the measuring algorithm.
     */
    public void initUser() {
        userInfo = UserInfoDb.getInstance().getCurrent();
        AlgHelper.getInstance().syncUserInfo();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        AlgHelper.getInstance().syncUserInfo();
    }

    public void updateUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        AlgHelper.getInstance().syncUserInfo();
    }

    /**
     * The participant's own profile becomes the current user; its study id is kept.
     */
    public void setCurrentUser(UserInfoBean bean) {
        userInfo = bean;
        AlgHelper.getInstance().syncUserInfo();
        if (bean != null) {
            setUserStudyId(bean.getUserStudyId());
        }
    }

    /**
     * Reads the current user again from the database, or the participant when that row is gone.
     */
    public void refreshUserInfo() {
        if (userInfo != null) {
            for (UserInfoBean bean : UserInfoDb.getInstance().getAllByUser()) {
                if (bean.getAccountId().equals(userInfo.getAccountId())) {
                    userInfo = bean;
                    AlgHelper.getInstance().syncUserInfo();
                    return;
                }
            }
        }
        initUser();
    }

    /**
     * The participant's profile is stored and becomes the current user.
     */
    public void saveUser(UserInfoBean bean) {
        UserInfoDb.getInstance().save(bean);
        setCurrentUser(bean);
    }

    /**
     * The current user's account, or the signed-in account while no profile is loaded.
     */
    public String getAccountId() {
        return userInfo != null ? userInfo.getAccountId() : PrefsUtils.getString(KEY_ACCOUNT, "");
    }

    /**
     * The current user's account, null while no profile is loaded.
     */
    public String getCurrentAccountId() {
        return userInfo != null ? userInfo.getAccountId() : null;
    }

    public void setUnionId(String unionId) {
        PrefsUtils.putString(KEY_ACCOUNT, unionId);
    }

    public String getUserStudyId() {
        return PrefsUtils.getString(KEY_USER_STUDY_ID, "");
    }

    public void setUserStudyId(String userStudyId) {
        PrefsUtils.putString(KEY_USER_STUDY_ID, userStudyId);
    }

    /**
     * The study id a new profile gets: the participant's, or for the participant's first profile
     * the signed-in account.
     */
    public String getStudyId() {
        String studyId = getUserStudyId();
        return TextUtils.isEmpty(studyId) ? PrefsUtils.getString(KEY_ACCOUNT, "") : studyId;
    }

    /**
     * pwv limits for the current user's age, or null.
     */
    public PWVData getPwvData() {
        return userInfo == null ? null : PwvDataDb.getInstance().getByAge(userInfo.getAge());
    }

    /**
     * Keeps the consents the server sent. When consents were agreed before, this is an update the
     * cloud must hear of.
     */
    public void saveConsents(List<InformedConsent> consents) {
        PrefsUtils.putBoolean(KEY_CONSENT_UPDATE, !TextUtils.isEmpty(PrefsUtils.getString("LocalInformedConsents", "")));
        PrefsUtils.putString(KEY_SERVER_CONSENTS, JsonUtils.getGson().toJson(consents));
    }

    public boolean needUpdate(List<InformedConsent> localConsents) {
        return PrefsUtils.getBoolean(KEY_CONSENT_UPDATE, false) && !localConsents.isEmpty();
    }

    public void clearUpdateFlag() {
        PrefsUtils.putBoolean(KEY_CONSENT_UPDATE, false);
    }

    /**
     * Consents just agreed to are yet to be signed in the cloud.
     */
    public void init() {
        PrefsUtils.putBoolean(KEY_AGREEMENT_SIGNED, false);
    }

    public boolean isAgreementRequired() {
        return !PrefsUtils.getBoolean(KEY_AGREEMENT_SIGNED, false);
    }

    public void setAgreementSigned() {
        PrefsUtils.putBoolean(KEY_AGREEMENT_SIGNED, true);
    }

    public UserInfoBean toUserInfoBean(ParseObject object) {
        UserInfoBean bean = new UserInfoBean();
        bean.setAccountId(object.getString(UserInfoBeanDao.Properties.AccountId.name));
        bean.setUserStudyId(object.getString(UserInfoBeanDao.Properties.UserStudyId.name));
        bean.setUsername(object.getString(UserInfoBeanDao.Properties.Username.name));
        bean.setSex(object.getInt(UserInfoBeanDao.Properties.Sex.name));
        bean.setAge(object.getInt(UserInfoBeanDao.Properties.Age.name));
        bean.setBirthDate(object.getString(UserInfoBeanDao.Properties.BirthDate.name));
        bean.setHeight(object.getInt(UserInfoBeanDao.Properties.Height.name));
        bean.setBodyweight(object.getInt(UserInfoBeanDao.Properties.Bodyweight.name));
        bean.setUserPhoto(object.getString(UserInfoBeanDao.Properties.UserPhoto.name));
        bean.setPhoneNumber(object.getString(UserInfoBeanDao.Properties.PhoneNumber.name));
        bean.setTime(object.getLong(UserInfoBeanDao.Properties.Time.name));
        bean.setFlag(object.getInt(UserInfoBeanDao.Properties.Flag.name));
        bean.setEffective(object.getInt(UserInfoBeanDao.Properties.Effective.name));
        return bean;
    }

    public void fillUserInfo(UserInfoBean bean, ParseObject object) {
        fillParseObject(bean, object);
    }

    /**
     * Writes the profile, and its photo file when the photo is on this device. Only the current
     * Parse user may read and write a new row.
     */
    public void fillParseObject(UserInfoBean bean, ParseObject object) {
        ParseUser user = ParseUser.getCurrentUser();
        if (object.getObjectId() == null && user != null) {
            object.setACL(new ParseACL(user));
        }
        putText(object, UserInfoBeanDao.Properties.AccountId.name, bean.getAccountId());
        putText(object, UserInfoBeanDao.Properties.UserStudyId.name, bean.getUserStudyId());
        putText(object, UserInfoBeanDao.Properties.Username.name, bean.getUsername());
        object.put(UserInfoBeanDao.Properties.Sex.name, bean.getSex());
        object.put(UserInfoBeanDao.Properties.Age.name, bean.getAge());
        putText(object, UserInfoBeanDao.Properties.BirthDate.name, bean.getBirthDate());
        object.put(UserInfoBeanDao.Properties.Height.name, bean.getHeight());
        object.put(UserInfoBeanDao.Properties.Bodyweight.name, bean.getBodyweight());
        putText(object, UserInfoBeanDao.Properties.UserPhoto.name, bean.getUserPhoto());
        putText(object, UserInfoBeanDao.Properties.PhoneNumber.name, bean.getPhoneNumber());
        object.put(UserInfoBeanDao.Properties.Time.name, bean.getTime());
        object.put(UserInfoBeanDao.Properties.Flag.name, bean.getFlag());
        object.put(UserInfoBeanDao.Properties.Effective.name, bean.getEffective());
        File photo = TextUtils.isEmpty(bean.getUserPhoto()) ? null : new File(bean.getUserPhoto());
        if (photo != null && photo.isFile()) {
            try {
                object.put("photo", new ParseFile(photo.getName(), Files.toByteArray(photo)));
            } catch (IOException e) {
                LogUtils.e(TAG, "photo not read " + e.getMessage());
            }
        }
    }

    /**
     * Parse takes no null values, so an unset text is left out.
     */
    private static void putText(ParseObject object, String key, String value) {
        if (value != null) {
            object.put(key, value);
        }
    }

    /**
     * The participant's cloud row gives the study id.
     */
    public void applyParseObject(ParseObject object) {
        setUserStudyId(object.getString(UserInfoBeanDao.Properties.UserStudyId.name));
    }

    /**
     * The participant's cloud row gives the signed-in account and the study id.
     */
    public void saveParseUser(ParseObject object) {
        PrefsUtils.putString(KEY_ACCOUNT, object.getString(UserInfoBeanDao.Properties.AccountId.name));
        applyParseObject(object);
    }

    /**
     * Records the consents agreed on this device on a row about to be saved; a new row (null) has
     * none yet.
     */
    public void syncParseObject(ParseObject object) {
        if (object != null) {
            object.put("informedConsents", PrefsUtils.getString("LocalInformedConsents", ""));
        }
    }
}
