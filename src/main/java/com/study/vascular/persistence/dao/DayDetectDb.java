/*
 * Singleton access to DayDetect rows. Each call fetches the DAO from DbManager's session, so
 * DbManager.init must have run before any method here. The synchronous methods run on the calling
 * thread. The async ones hand the work to DbManager.asyncSession, which delivers the result to the
 * callback on the main thread.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DayDetectDao;
import com.study.vascular.persistence.callback.ResultCallback;

import java.util.List;

/**
 * 日综合检测的数据库操作；key（time_accountId）唯一
 */
public final class DayDetectDb {

    /**
     * The private constructor and the Holder class give one lazily created instance; JVM class
     * initialization makes its creation thread-safe.
     */
    private DayDetectDb() {
    }

    private static final class Holder {
        private static final DayDetectDb INSTANCE = new DayDetectDb();
    }

    public static DayDetectDb getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Looked up on every call instead of cached, so it always uses whatever session DbManager
     * currently holds.
     */
    private DayDetectDao dao() {
        return DbManager.getDaoSession().getDayDetectDao();
    }

    /**
     * A record with the same key replaces the stored one.
     */
    public void save(DayDetect dayDetect) {
        dao().insertOrReplace(dayDetect);
    }

    public void saveAll(List<DayDetect> dayDetects) {
        // Inserts all records in one transaction. Records whose key already exists replace the
        // stored ones.
        dao().insertOrReplaceInTx(dayDetects);
    }

    public void asyncSaveAll(List<DayDetect> dayDetects, ResultCallback<Object> callback) {
        DbManager.asyncSession(callback).insertOrReplaceInTx(DayDetect.class, dayDetects);
    }

    /**
     * Both bounds are inclusive; the list is oldest first.
     */
    public void asyncQueryByTimeRange(long startTime, long endTime, ResultCallback<List<DayDetect>> callback) {
        DbManager.asyncSession(callback).queryList(dao().queryBuilder()
                .where(DayDetectDao.Properties.Time.between(startTime, endTime))
                .orderAsc(DayDetectDao.Properties.Time)
                .build());
    }

    /**
     * The record of the day that starts at time, or null.
     */
    public DayDetect getByTime(long time) {
        // Matches the time across all accounts. limit(1) keeps unique() from throwing when several
        // accounts share that day. For example, if accounts A and B both have a row for day t, one
        // of them is returned with no defined choice.
        return dao().queryBuilder()
                .where(DayDetectDao.Properties.Time.eq(time))
                .limit(1)
                .unique();
    }

    public DayDetect getByKey(String key) {
        // unique() throws if more than one row matches, and returns null if none does.
        return dao().queryBuilder()
                .where(DayDetectDao.Properties.Key.eq(key))
                .unique();
    }

    public DayDetect getByKeyAndTime(String accountId, long time) {
        // Filters on both account and time. unique() throws if two rows of one account share the
        // same time.
        return dao().queryBuilder()
                .where(DayDetectDao.Properties.AccountId.eq(accountId), DayDetectDao.Properties.Time.eq(time))
                .unique();
    }

    /**
     * The newest record of the account, or null.
     */
    public DayDetect getLatest(String accountId) {
        return dao().queryBuilder()
                .where(DayDetectDao.Properties.AccountId.eq(accountId))
                .orderDesc(DayDetectDao.Properties.Time)
                .limit(1)
                .unique();
    }

    public void deleteByAccountId(String accountId) {
        // The bulk SQL delete bypasses greenDAO's identity scope. detachAll then drops cached
        // entities so later loads don't return deleted rows.
        dao().queryBuilder()
                .where(DayDetectDao.Properties.AccountId.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    public void deleteAll() {
        // Removes every row of every account.
        dao().deleteAll();
    }
}
