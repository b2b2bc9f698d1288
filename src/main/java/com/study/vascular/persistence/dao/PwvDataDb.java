/*
 * A singleton over the age-keyed PWV limit table. saveAll stores a whole list in one transaction,
 * replacing rows with equal keys, and getByAge looks up a single row by exact age.
 */
package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.PWVDataDao;

import java.util.List;

/**
 * 各年龄段 pwv 限值表的数据库操作
 */
public final class PwvDataDb {

    private PwvDataDb() {
    }

    private static final class Holder {
        private static final PwvDataDb INSTANCE = new PwvDataDb();
    }

    public static PwvDataDb getInstance() {
        return Holder.INSTANCE;
    }

    private PWVDataDao dao() {
        return DbManager.getDaoSession().getPWVDataDao();
    }

    public void saveAll(List<PWVData> list) {
        dao().insertOrReplaceInTx(list);
    }

    /**
     * The row for this age, or null when the table has none.
     */
    public PWVData getByAge(int age) {
        // limit(1) keeps unique from failing when several rows share an age; which of them comes
        // back is left to the database.
        return dao().queryBuilder()
                .where(PWVDataDao.Properties.Age.eq(age))
                .limit(1)
                .unique();
    }
}
