package com.study.vascular.persistence.bean;

import java.util.Map;

import org.greenrobot.greendao.b.d_2;
import org.greenrobot.greendao.c.a_2;
import org.greenrobot.greendao.c_2;

/**
 * Holds one DAO per entity, all built on the same database and registered against their entity
 * classes through the base class.
 */
public class DaoSession extends c_2 {

    private final a_2 dayDetectDaoConfig;
    private final a_2 detectOriginalDaoConfig;
    private final a_2 detectResultDaoConfig;
    private final a_2 ecgBeanDaoConfig;
    private final a_2 hiUserInfoDaoConfig;
    private final a_2 ppgBeanDaoConfig;
    private final a_2 pWVDataDaoConfig;
    private final a_2 userInfoBeanDaoConfig;
    private final a_2 deviceInfoDaoConfig;

    private final DayDetectDao dayDetectDao;
    private final DetectOriginalDao detectOriginalDao;
    private final DetectResultDao detectResultDao;
    private final EcgBeanDao ecgBeanDao;
    private final HiUserInfoDao hiUserInfoDao;
    private final PpgBeanDao ppgBeanDao;
    private final PWVDataDao pWVDataDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final DeviceInfoDao deviceInfoDao;

    /**
     * type is applied to every DAO config of this session before any DAO is built.
     */
    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>,
        a_2> daoConfigMap) {
        super(db);

        // A class missing from daoConfigMap throws a NullPointerException here. The result of a(),
        // not the map entry itself, is what this session keeps, configures and hands to its DAO.
        dayDetectDaoConfig = daoConfigMap.get(DayDetectDao.class).a();
        dayDetectDaoConfig.a(type);

        detectOriginalDaoConfig = daoConfigMap.get(DetectOriginalDao.class).a();
        detectOriginalDaoConfig.a(type);

        detectResultDaoConfig = daoConfigMap.get(DetectResultDao.class).a();
        detectResultDaoConfig.a(type);

        ecgBeanDaoConfig = daoConfigMap.get(EcgBeanDao.class).a();
        ecgBeanDaoConfig.a(type);

        hiUserInfoDaoConfig = daoConfigMap.get(HiUserInfoDao.class).a();
        hiUserInfoDaoConfig.a(type);

        ppgBeanDaoConfig = daoConfigMap.get(PpgBeanDao.class).a();
        ppgBeanDaoConfig.a(type);

        pWVDataDaoConfig = daoConfigMap.get(PWVDataDao.class).a();
        pWVDataDaoConfig.a(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).a();
        userInfoBeanDaoConfig.a(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).a();
        deviceInfoDaoConfig.a(type);

        // DAOs are created only after every config has had its type set. Each gets its own config
        // and this session.
        dayDetectDao = new DayDetectDao(dayDetectDaoConfig, this);
        detectOriginalDao = new DetectOriginalDao(detectOriginalDaoConfig, this);
        detectResultDao = new DetectResultDao(detectResultDaoConfig, this);
        ecgBeanDao = new EcgBeanDao(ecgBeanDaoConfig, this);
        hiUserInfoDao = new HiUserInfoDao(hiUserInfoDaoConfig, this);
        ppgBeanDao = new PpgBeanDao(ppgBeanDaoConfig, this);
        pWVDataDao = new PWVDataDao(pWVDataDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);

        // Each entity class is paired with the DAO for its table. A DAO added above needs a
        // matching line here.
        registerDao(DayDetect.class, dayDetectDao);
        registerDao(DetectOriginal.class, detectOriginalDao);
        registerDao(DetectResult.class, detectResultDao);
        registerDao(EcgBean.class, ecgBeanDao);
        registerDao(HiUserInfo.class, hiUserInfoDao);
        registerDao(PpgBean.class, ppgBeanDao);
        registerDao(PWVData.class, pWVDataDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
    }

    /**
     * Calls c() on every config held by this session. A DAO added to the session needs its config
     * added here too, or it is left out of clear().
     */
    public void clear() {
        dayDetectDaoConfig.c();
        detectOriginalDaoConfig.c();
        detectResultDaoConfig.c();
        ecgBeanDaoConfig.c();
        hiUserInfoDaoConfig.c();
        ppgBeanDaoConfig.c();
        pWVDataDaoConfig.c();
        userInfoBeanDaoConfig.c();
        deviceInfoDaoConfig.c();
    }

    public DayDetectDao getDayDetectDao() {
        return dayDetectDao;
    }

    public DetectOriginalDao getDetectOriginalDao() {
        return detectOriginalDao;
    }

    public DetectResultDao getDetectResultDao() {
        return detectResultDao;
    }

    public EcgBeanDao getEcgBeanDao() {
        return ecgBeanDao;
    }

    public HiUserInfoDao getHiUserInfoDao() {
        return hiUserInfoDao;
    }

    public PpgBeanDao getPpgBeanDao() {
        return ppgBeanDao;
    }

    public PWVDataDao getPWVDataDao() {
        return pWVDataDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

}
