package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.EcgBeanDao;
import com.study.vascular.persistence.callback.ResultCallback;

import java.util.List;

/**
 * ECG 数据的数据库操作
 */
public final class EcgDb {

    /**
     * Start time of the current measurement, set when its result arrives and used as the time of
     * the ECG row saved for it.
     */
    private long time;

    private EcgDb() {
    }

    private static final class Holder {
        private static final EcgDb INSTANCE = new EcgDb();
    }

    public static EcgDb getInstance() {
        return Holder.INSTANCE;
    }

    private EcgBeanDao dao() {
        return DbManager.getDaoSession().getEcgBeanDao();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A row with the same key replaces the stored one.
     */
    public void save(EcgBean bean) {
        dao().insertOrReplace(bean);
    }

    public void saveAll(List<EcgBean> beans) {
        dao().insertOrReplaceInTx(beans);
    }

    public void asyncSave(EcgBean bean, ResultCallback<EcgBean> callback) {
        DbManager.asyncSession(callback).insertOrReplace(bean);
    }

    /**
     * The callback gets the row of that measurement time, or null.
     */
    public void asyncQueryByTime(long time, ResultCallback<EcgBean> callback) {
        DbManager.asyncSession(callback).queryUnique(dao().queryBuilder()
                .where(EcgBeanDao.Properties.Time.eq(time))
                .build());
    }

    /**
     * At most limit rows not yet uploaded.
     */
    public void asyncQueryNotUploaded(int limit, ResultCallback<List<EcgBean>> callback) {
        DbManager.asyncSession(callback).queryList(dao().queryBuilder()
                .where(EcgBeanDao.Properties.Isupload.eq(false))
                .limit(limit)
                .build());
    }
}
