/*
 * Maps HiUserInfo entities to the HI_USER_INFO SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement, and
 * readEntity and readKey read rows back. The Properties ordinals, the CREATE TABLE column order,
 * the bind positions (ordinal plus one) and the cursor offsets must agree. The key is an
 * autoincrement Long, which updateKeyAfterInsert writes into the entity after each insert.
 */
package com.study.vascular.persistence.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HI_USER_INFO".
 */
public class HiUserInfoDao extends AbstractDao<HiUserInfo, Long> {

    public static final String TABLENAME = "HI_USER_INFO";

    /**
     * Properties of entity HiUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property "id" maps to the column "_id" and is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
        public final static Property UserStudyId = new Property(2, String.class, "userStudyId", false, "USER_STUDY_ID");
    }


    public HiUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HiUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT. Both text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HI_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_INFO\" TEXT," + // 1: userInfo
                "\"USER_STUDY_ID\" TEXT);"); // 2: userStudyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiUserInfo entity) {
        // The reused statement is cleared first, so a null field is written as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
 
        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(3, userStudyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HiUserInfo entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement. The two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
 
        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(3, userStudyId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at the entity's first column. offset is where this entity's columns
        // begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HiUserInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. A NULL column becomes a null field.
        HiUserInfo entity = new HiUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userStudyId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HiUserInfo entity, int offset) {
        // Refreshes an existing instance in place, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserStudyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HiUserInfo entity, long rowId) {
        // The new rowid becomes the entity's id. For example, a row inserted after rowid 5 gets id
        // 6.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HiUserInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HiUserInfo entity) {
        // A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on HI_USER_INFO rows.
        return true;
    }
    
}
