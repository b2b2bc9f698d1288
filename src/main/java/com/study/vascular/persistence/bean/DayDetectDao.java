/*
 * Maps DayDetect entities to the DAY_DETECT table for greenDAO. createTable and dropTable manage
 * the table, the two bindValues overloads write an entity's nine fields into statements, and the
 * readEntity methods rebuild an entity from a cursor row. Property ordinals, column order in the
 * CREATE statement, bind indexes and cursor offsets must all line up, so a new field needs the
 * same position in each. The table has no primary key, so the key methods return null or false and
 * no key comes back after insert.
 */
package com.study.vascular.persistence.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DayDetectDao extends AbstractDao<DayDetect, Void> {

    public static final String TABLENAME = "DAY_DETECT";

    /**
     * Properties of entity DayDetect.<br/>
     * 对象的属性。
     */
    public static class Properties {
        /**
         * The ordinal is the zero-based column position, and the bind index is the ordinal plus
         * one; for example, Max has ordinal 3, binds at index 4 and is read at offset + 3.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "KEY");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Max = new Property(3, float.class, "max", false, "MAX");
        public final static Property Min = new Property(4, float.class, "min", false, "MIN");
        public final static Property Avg = new Property(5, float.class, "avg", false, "AVG");
        public final static Property UserInfo = new Property(6, String.class, "userInfo", false, "USER_INFO");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Number = new Property(8, int.class, "number", false, "NUMBER");
    }


    public DayDetectDao(DaoConfig config) {
        super(config);
    }
    
    public DayDetectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // KEY is UNIQUE but nullable, so SQLite allows several rows with a NULL key. The numeric
        // columns are NOT NULL because the entity holds them as primitives.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DAY_DETECT\" (" + //
                "\"KEY\" TEXT UNIQUE ," + // 0: key
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"ACCOUNT_ID\" TEXT," + // 2: accountId
                "\"MAX\" REAL NOT NULL ," + // 3: max
                "\"MIN\" REAL NOT NULL ," + // 4: min
                "\"AVG\" REAL NOT NULL ," + // 5: avg
                "\"USER_INFO\" TEXT," + // 6: userInfo
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"NUMBER\" INTEGER NOT NULL );"); // 8: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_DETECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayDetect entity) {
        // Clearing first matters because the statement is reused. A null key, accountId or
        // userInfo is simply not bound, and without the clear that column would keep the previous
        // entity's value instead of NULL.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getTime());
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        // The float fields are bound as doubles and read back with getFloat, so they pass through
        // REAL columns at float precision.
        stmt.bindDouble(4, entity.getMax());
        stmt.bindDouble(5, entity.getMin());
        stmt.bindDouble(6, entity.getAvg());
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(7, userInfo);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayDetect entity) {
        // Same steps as the overload above, for a raw Android statement; the two must change
        // together.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getTime());
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        stmt.bindDouble(4, entity.getMax());
        stmt.bindDouble(5, entity.getMin());
        stmt.bindDouble(6, entity.getAvg());
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(7, userInfo);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getNumber());
    }

    @Override
    public Void getKey(DayDetect entity) {
        return null;
    }

    @Override
    public boolean hasKey(DayDetect entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final Void updateKeyAfterInsert(DayDetect entity, long rowId) {
        return null;
    }
    
    @Override
    public DayDetect readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so the nine columns may start anywhere in the row.
        // They are read in CREATE order, and the nullable text columns turn SQL NULL into null.
        DayDetect entity = new DayDetect( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.getFloat(offset + 3), // max
            cursor.getFloat(offset + 4), // min
            cursor.getFloat(offset + 5), // avg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userInfo
            cursor.getInt(offset + 7), // type
            cursor.getInt(offset + 8) // number
        );
        return entity;
    }

     
    @Override
    public void readEntity(Cursor cursor, DayDetect entity, int offset) {
        // Fills an existing entity instead of creating a new one, using the same column positions
        // as the constructor path above.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMax(cursor.getFloat(offset + 3));
        entity.setMin(cursor.getFloat(offset + 4));
        entity.setAvg(cursor.getFloat(offset + 5));
        entity.setUserInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setNumber(cursor.getInt(offset + 8));
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
