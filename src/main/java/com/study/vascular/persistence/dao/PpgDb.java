package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.bean.PpgBeanDao;
import com.study.vascular.persistence.callback.ResultCallback;

import java.util.List;

/**
 * PPG 数据的数据库操作
 */
public final class PpgDb {

    /**
     * Start time of the current measurement, set when its result arrives and used as the time of
     * the PPG row saved for it.
     */
    private long time;

    private PpgDb() {
    }

    private static final class Holder {
        private static final PpgDb INSTANCE = new PpgDb();
    }

    public static PpgDb getInstance() {
        return Holder.INSTANCE;
    }

    private PpgBeanDao dao() {
        return DbManager.getDaoSession().getPpgBeanDao();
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
    public void save(PpgBean bean) {
        dao().insertOrReplace(bean);
    }

    public void saveAll(List<PpgBean> beans) {
        dao().insertOrReplaceInTx(beans);
    }

    public void asyncSave(PpgBean bean, ResultCallback<PpgBean> callback) {
        DbManager.asyncSession(callback).insertOrReplace(bean);
    }

    /**
     * The callback gets the row of that measurement time, or null.
     */
    public void asyncQueryByTime(long time, ResultCallback<PpgBean> callback) {
        DbManager.asyncSession(callback).queryUnique(dao().queryBuilder()
                .where(PpgBeanDao.Properties.Time.eq(time))
                .build());
    }

    /**
     * At most limit rows not yet uploaded.
     */
    public void asyncQueryNotUploaded(int limit, ResultCallback<List<PpgBean>> callback) {
        DbManager.asyncSession(callback).queryList(dao().queryBuilder()
                .where(PpgBeanDao.Properties.Isupload.eq(false))
                .limit(limit)
                .build());
    }
}
