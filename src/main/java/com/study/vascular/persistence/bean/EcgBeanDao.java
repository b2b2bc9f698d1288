/*
 * Maps EcgBean entities to the ECG_BEAN SQLite table through greenDAO's AbstractDao. Unlike the
 * id-keyed DAOs, the primary key is the caller-chosen String key, so an insert never assigns it.
 * createTable and dropTable manage the schema, bindValues writes entities into statements and
 * readEntity reads them back. The Properties ordinals, the column order, the bind positions
 * (ordinal plus one) and the cursor offsets must agree. The boolean isupload is stored as INTEGER
 * 1 or 0.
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
 * DAO for table "ECG_BEAN".
 */
public class EcgBeanDao extends AbstractDao<EcgBean, String> {

    public static final String TABLENAME = "ECG_BEAN";

    /**
     * Properties of entity EcgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The String key is the primary key. The type parameter String of AbstractDao matches it.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property EcgData = new Property(3, String.class, "ecgData", false, "ECG_DATA");
        /**
         * boolean.class is stored in an INTEGER column and converted in bindValues and readEntity.
         */
        public final static Property Isupload = new Property(4, boolean.class, "isupload", false, "ISUPLOAD");
        public final static Property GroupId = new Property(5, String.class, "groupId", false, "GROUP_ID");
    }


    public EcgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EcgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is TEXT PRIMARY KEY NOT NULL. An entity with a null key leaves position 1 unbound,
        // which writes NULL, so SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"ECG_BEAN\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"ECG_DATA\" TEXT," + // 3: ecgData
                "\"ISUPLOAD\" INTEGER NOT NULL ," + // 4: isupload
                "\"GROUP_ID\" TEXT);"); // 5: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgBean entity) {
        // The reused statement is cleared first, so a null field is written as NULL rather than
        // the previous entity's value.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        // time is a primitive long, bound every time to satisfy the NOT NULL column.
        stmt.bindLong(3, entity.getTime());
 
        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(4, ecgData);
        }
        // The flag becomes 1 for true and 0 for false.
        stmt.bindLong(5, entity.getIsupload() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(6, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgBean entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement. The two
        // must stay identical.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        stmt.bindLong(3, entity.getTime());
 
        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(4, ecgData);
        }
        stmt.bindLong(5, entity.getIsupload() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(6, groupId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key at the entity's first column. offset is where this entity's columns
        // begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcgBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order. isupload reads any nonzero stored value as true.
        EcgBean entity = new EcgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ecgData
            cursor.getShort(offset + 4) != 0, // isupload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // groupId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcgBean entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setEcgData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value sets the flag to true, matching how bindValues writes 1.
        entity.setIsupload(cursor.getShort(offset + 4) != 0);
        entity.setGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EcgBean entity, long rowId) {
        // The SQLite rowId is ignored, because the key is set by the caller before insert and is
        // returned unchanged.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EcgBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EcgBean entity) {
        // A bean on which neither buildKey nor setKey has run has no key.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on ECG rows.
        return true;
    }
    
}
