/*
 * Singleton over the DetectOriginal DAO, used as a queue of originals awaiting upload. save stores
 * or replaces a record, getNotUploaded lists those whose isUpload is 0, and delete removes one.
 * Every call runs synchronously on the caller's thread and needs DbManager.init to have run.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.DetectOriginal;
import com.study.vascular.persistence.bean.DetectOriginalDao;

import java.util.List;

/**
 * 待上传原始数据的数据库操作
 */
public final class DetectOriginalDb {

    private DetectOriginalDb() {
    }

    private static final class Holder {
        private static final DetectOriginalDb INSTANCE = new DetectOriginalDb();
    }

    public static DetectOriginalDb getInstance() {
        return Holder.INSTANCE;
    }

    private DetectOriginalDao dao() {
        return DbManager.getDaoSession().getDetectOriginalDao();
    }

    public void save(DetectOriginal original) {
        dao().insertOrReplace(original);
    }

    /**
     * Originals whose isUpload is still 0.
     */
    public List<DetectOriginal> getNotUploaded() {
        // No ordering is set, so the order of the returned records is not defined.
        return dao().queryBuilder()
                .where(DetectOriginalDao.Properties.IsUpload.eq(0))
                .list();
    }

    public void delete(DetectOriginal original) {
        // Deletes by the entity's primary key.
        dao().delete(original);
    }
}
