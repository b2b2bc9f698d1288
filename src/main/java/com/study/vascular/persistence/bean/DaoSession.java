/*
 * Builds one DAO per entity for a single session over the database handed in by DaoMaster. For
 * each of the nine DAO classes it clones the master's config, sets the clone's identity scope to
 * the requested type, builds the DAO on that clone and registers it under its entity class. That
 * registration lets the base session route entity calls to the right DAO. The config fields stay
 * around so clear() can empty their identity scopes, and the DAO fields back the getters. Each
 * session sets up identity scopes on its own clones.
 */
package com.study.vascular.persistence.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, kept after construction so clear() can reach each identity scope.
     */
    private final DaoConfig dayDetectDaoConfig;
    private final DaoConfig detectOriginalDaoConfig;
    private final DaoConfig detectResultDaoConfig;
    private final DaoConfig ecgBeanDaoConfig;
    private final DaoConfig hiUserInfoDaoConfig;
    private final DaoConfig ppgBeanDaoConfig;
    private final DaoConfig pWVDataDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;

    /**
     * Each DAO is created once in the constructor, handed out by the getters below, and bound to
     * this session.
     */
    private final DayDetectDao dayDetectDao;
    private final DetectOriginalDao detectOriginalDao;
    private final DetectResultDao detectResultDao;
    private final EcgBeanDao ecgBeanDao;
    private final HiUserInfoDao hiUserInfoDao;
    private final PpgBeanDao ppgBeanDao;
    private final PWVDataDao pWVDataDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final DeviceInfoDao deviceInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
        DaoConfig> daoConfigMap) {
        super(db);

        // A class missing from daoConfigMap throws a NullPointerException here. The result of clone(),
        // not the map entry itself, is what this session keeps, configures and hands to its DAO.
        dayDetectDaoConfig = daoConfigMap.get(DayDetectDao.class).clone();
        // Uses the type given to the session: with IdentityScopeType.Session the DAO caches the
        // entities it loads, and with None it keeps no cache.
        dayDetectDaoConfig.initIdentityScope(type);

        detectOriginalDaoConfig = daoConfigMap.get(DetectOriginalDao.class).clone();
        detectOriginalDaoConfig.initIdentityScope(type);

        detectResultDaoConfig = daoConfigMap.get(DetectResultDao.class).clone();
        detectResultDaoConfig.initIdentityScope(type);

        ecgBeanDaoConfig = daoConfigMap.get(EcgBeanDao.class).clone();
        ecgBeanDaoConfig.initIdentityScope(type);

        hiUserInfoDaoConfig = daoConfigMap.get(HiUserInfoDao.class).clone();
        hiUserInfoDaoConfig.initIdentityScope(type);

        ppgBeanDaoConfig = daoConfigMap.get(PpgBeanDao.class).clone();
        ppgBeanDaoConfig.initIdentityScope(type);

        pWVDataDaoConfig = daoConfigMap.get(PWVDataDao.class).clone();
        pWVDataDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is cloned and scoped, so each starts with its
        // scope in place; passing this lets a DAO reach its session.
        dayDetectDao = new DayDetectDao(dayDetectDaoConfig, this);
        detectOriginalDao = new DetectOriginalDao(detectOriginalDaoConfig, this);
        detectResultDao = new DetectResultDao(detectResultDaoConfig, this);
        ecgBeanDao = new EcgBeanDao(ecgBeanDaoConfig, this);
        hiUserInfoDao = new HiUserInfoDao(hiUserInfoDaoConfig, this);
        ppgBeanDao = new PpgBeanDao(ppgBeanDaoConfig, this);
        pWVDataDao = new PWVDataDao(pWVDataDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as insert or
        // load, find the right DAO from an entity or its class; an entity class left unregistered
        // cannot be handled that way.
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
     * Calls clearIdentityScope() on every config held by this session. A DAO added to the session needs its config
     * added here too, or it is left out of clear().
     */
    public void clear() {
        dayDetectDaoConfig.clearIdentityScope();
        detectOriginalDaoConfig.clearIdentityScope();
        detectResultDaoConfig.clearIdentityScope();
        ecgBeanDaoConfig.clearIdentityScope();
        hiUserInfoDaoConfig.clearIdentityScope();
        ppgBeanDaoConfig.clearIdentityScope();
        pWVDataDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        deviceInfoDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the same DAO instance on every call for the life of the session.
     */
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
