/*
 * Singleton over the DeviceInfo DAO. save inserts or replaces, getAll loads every row, and delete
 * removes a row once it has been handled. All calls are synchronous and need DbManager.init to
 * have run.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.DeviceInfo;
import com.study.vascular.persistence.bean.DeviceInfoDao;

import java.util.List;

/**
 * 待重传设备信息的数据库操作
 */
public final class DeviceInfoDb {

    private DeviceInfoDb() {
    }

    private static final class Holder {
        private static final DeviceInfoDb INSTANCE = new DeviceInfoDb();
    }

    public static DeviceInfoDb getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceInfoDao dao() {
        return DbManager.getDaoSession().getDeviceInfoDao();
    }

    public void save(DeviceInfo info) {
        dao().insertOrReplace(info);
    }

    public List<DeviceInfo> getAll() {
        // Loads all rows at once and gives an empty list when the table is empty.
        return dao().loadAll();
    }

    public void delete(DeviceInfo info) {
        dao().delete(info);
    }
}
