/*
 * Maps PpgBean to the PPG_BEAN table through greenDAO, with the string key as primary key. It
 * binds entity fields to positions 1 to 7 and reads cursor columns offset+0 to offset+6 into new
 * or existing beans, and this order must match createTable and the Property ordinals. The key is
 * never generated: updateKeyAfterInsert returns the entity's own key, so callers must set it,
 * normally through PpgBean.buildKey, before inserting.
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
*
 * DAO for table "PPG_BEAN".
*/
public class PpgBeanDao extends AbstractDao<PpgBean, String> {

    /**
     * Table name that greenDAO uses in the SQL it generates for this DAO.
     */
    public static final String TABLENAME = "PPG_BEAN";

    /**
     * Properties of entity PpgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is TEXT and is the primary key, so a second row with the same
         * time_accountId key conflicts on insert.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property PpgData = new Property(3, String.class, "ppgData", false, "PPG_DATA");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * Booleans are stored as INTEGER 1 or 0 and read back with getShort != 0.
         */
        public final static Property Isupload = new Property(5, boolean.class, "isupload", false, "ISUPLOAD");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
    }


    public PpgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PpgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY, TIME, TYPE and ISUPLOAD are NOT NULL; ACCOUNT_ID, PPG_DATA and GROUP_ID accept
        // NULL to match the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PPG_BEAN\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"PPG_DATA\" TEXT," + // 3: ppgData
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ISUPLOAD\" INTEGER NOT NULL ," + // 5: isupload
                "\"GROUP_ID\" TEXT);"); // 6: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PPG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PpgBean entity) {
        // Clearing removes a previous entity's values, so a null field below stays NULL instead of
        // keeping a stale binding.
        stmt.clearBindings();
 
        String key = entity.getKey();
        // A null key is left unbound, which binds NULL, and the KEY NOT NULL constraint then
        // rejects the row.
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        stmt.bindLong(3, entity.getTime());
 
        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(4, ppgData);
        }
        stmt.bindLong(5, entity.getType());
        // Converts the boolean upload flag to 1 or 0 for the INTEGER column.
        stmt.bindLong(6, entity.getIsupload() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PpgBean entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement; both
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
 
        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(4, ppgData);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsupload() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key from offset+0, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PpgBean readEntity(Cursor cursor, int offset) {
        // The column order here is key, accountId, time, ppgData, type, isupload, groupId at
        // offset+0 to offset+6; nullable text columns are checked with isNull, while primitive
        // columns are read directly.
        PpgBean entity = new PpgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ppgData
            cursor.getInt(offset + 4), // type
            cursor.getShort(offset + 5) != 0, // isupload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // groupId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PpgBean entity, int offset) {
        // Fills an existing bean in place with the same column mapping as the constructor-based
        // readEntity.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setPpgData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setIsupload(cursor.getShort(offset + 5) != 0);
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PpgBean entity, long rowId) {
        // The SQLite row id is ignored because the text key set before insert is the real
        // identity.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PpgBean entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PpgBean entity) {
        // A bean without a key counts as not stored; unlike PWVData, inserting it will not create
        // a key.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows from changed beans.
        return true;
    }
    
}
