/*
 * A singleton over the HiUserInfo table, made on first use of getInstance by the Holder class.
 * save inserts a row or replaces the one with the same key, and getAll loads every stored row.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.HiUserInfo;
import com.study.vascular.persistence.bean.HiUserInfoDao;

import java.util.List;

/**
 * 待重传用户信息的数据库操作
 */
public final class HiUserInfoDb {

    private HiUserInfoDb() {
    }

    private static final class Holder {
        private static final HiUserInfoDb INSTANCE = new HiUserInfoDb();
    }

    public static HiUserInfoDb getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The DAO is fetched from DbManager's session on each call, not kept in a field.
     */
    private HiUserInfoDao dao() {
        return DbManager.getDaoSession().getHiUserInfoDao();
    }

    public void save(HiUserInfo info) {
        dao().insertOrReplace(info);
    }

    public List<HiUserInfo> getAll() {
        return dao().loadAll();
    }
}
