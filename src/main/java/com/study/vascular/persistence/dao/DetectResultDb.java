/*
 * Singleton access to DetectResult rows, whose primary key is time, so getByTime is a plain key
 * load. The synchronous and async range queries share timeRangeQuery, which gives them identical
 * bounds and order. Async calls deliver through DbManager.asyncSession to the main thread, and
 * every call needs DbManager.init first.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.DetectResultDao;
import com.study.vascular.persistence.callback.ResultCallback;

import org.greenrobot.greendao.query.Query;

import java.util.List;

/**
 * 单次测量结果的数据库操作；time 为主键
 */
public final class DetectResultDb {

    private DetectResultDb() {
    }

    private static final class Holder {
        private static final DetectResultDb INSTANCE = new DetectResultDb();
    }

    public static DetectResultDb getInstance() {
        return Holder.INSTANCE;
    }

    private DetectResultDao dao() {
        return DbManager.getDaoSession().getDetectResultDao();
    }

    /**
     * A result with the same time replaces the stored one.
     */
    public void save(DetectResult result) {
        dao().insertOrReplace(result);
    }

    public DetectResult getByTime(long time) {
        // Returns null when no row has that time.
        return dao().load(time);
    }

    /**
     * The newest result of the account, or null.
     */
    public DetectResult getLatest(String accountId) {
        // Newest first with limit 1. If the account has no rows, unique() returns null.
        return dao().queryBuilder()
                .where(DetectResultDao.Properties.AccountId.eq(accountId))
                .orderDesc(DetectResultDao.Properties.Time)
                .limit(1)
                .unique();
    }

    /**
     * Both bounds are inclusive; the list is oldest first.
     */
    public List<DetectResult> queryByTimeRange(long startTime, long endTime) {
        return timeRangeQuery(startTime, endTime).list();
    }

    public void asyncQueryByTimeRange(long startTime, long endTime, ResultCallback<List<DetectResult>> callback) {
        // Same query as queryByTimeRange, but it runs off the calling thread and the list arrives
        // at the callback.
        DbManager.asyncSession(callback).queryList(timeRangeQuery(startTime, endTime));
    }

    private Query<DetectResult> timeRangeQuery(long startTime, long endTime) {
        // Builds a new Query on each call. Bounds use SQL BETWEEN, so a row at exactly startTime
        // or endTime is included.
        return dao().queryBuilder()
                .where(DetectResultDao.Properties.Time.between(startTime, endTime))
                .orderAsc(DetectResultDao.Properties.Time)
                .build();
    }

    /**
     * The list holds the newest result only, or is empty.
     */
    public void asyncQueryLatest(ResultCallback<List<DetectResult>> callback) {
        // Not filtered by account, unlike getLatest. The callback gets the newest result of any
        // account.
        DbManager.asyncSession(callback).queryList(dao().queryBuilder()
                .orderDesc(DetectResultDao.Properties.Time)
                .limit(1)
                .build());
    }

    public void deleteByAccountId(String accountId) {
        // The bulk delete skips the identity scope, and detachAll afterwards clears cached
        // entities for the deleted rows.
        dao().queryBuilder()
                .where(DetectResultDao.Properties.AccountId.eq(accountId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    public void deleteAll() {
        dao().deleteAll();
    }
}
