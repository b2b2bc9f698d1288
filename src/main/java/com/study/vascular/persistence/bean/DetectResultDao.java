/*
 * greenDAO access object that maps DetectResult to the DETECT_RESULT table, keyed by the
 * measurement time. Properties fixes each column's ordinal. createTable writes the schema in that
 * same order. bindValues writes an entity into statement slots 1 to 8, and both readEntity methods
 * read cursor columns offset+0 to offset+7. All four must keep one column order, or values land in
 * the wrong fields.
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
 * DAO for table "DETECT_RESULT".
 * The measurement time is the primary key and is stored in the "_id" column.
 */
public class DetectResultDao extends AbstractDao<DetectResult, Long> {

    public static final String TABLENAME = "DETECT_RESULT";

    /**
     * Properties of entity DetectResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; as an INTEGER PRIMARY KEY column SQLite
         * uses it as the rowid, so two results with the same time cannot both be stored.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Velocity = new Property(2, float.class, "velocity", false, "VELOCITY");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Advise = new Property(4, int.class, "advise", false, "ADVISE");
        public final static Property Pulse = new Property(5, int.class, "pulse", false, "PULSE");
        public final static Property UserInfo = new Property(6, String.class, "userInfo", false, "USER_INFO");
        public final static Property SymptomsReporteds = new Property(7, String.class, "symptomsReporteds", false, "SYMPTOMS_REPORTEDS");
    }


    public DetectResultDao(DaoConfig config) {
        super(config);
    }
    
    public DetectResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETECT_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"VELOCITY\" REAL NOT NULL ," + // 2: velocity
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"ADVISE\" INTEGER NOT NULL ," + // 4: advise
                "\"PULSE\" INTEGER NOT NULL ," + // 5: pulse
                "\"USER_INFO\" TEXT," + // 6: userInfo
                "\"SYMPTOMS_REPORTEDS\" TEXT);"); // 7: symptomsReporteds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECT_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Statement slots are 1-based, so the Property with ordinal n binds slot n+1. clearBindings
     * runs first so a value from a previously bound entity cannot carry over; a null text field is
     * simply left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectResult entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        // The float velocity is widened to double for the REAL column and read back with getFloat.
        stmt.bindDouble(3, entity.getVelocity());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getAdvise());
        stmt.bindLong(6, entity.getPulse());
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(7, userInfo);
        }
 
        String symptomsReporteds = entity.getSymptomsReporteds();
        if (symptomsReporteds != null) {
            stmt.bindString(8, symptomsReporteds);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for the platform SQLiteStatement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectResult entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        stmt.bindDouble(3, entity.getVelocity());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getAdvise());
        stmt.bindLong(6, entity.getPulse());
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(7, userInfo);
        }
 
        String symptomsReporteds = entity.getSymptomsReporteds();
        if (symptomsReporteds != null) {
            stmt.bindString(8, symptomsReporteds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row; offset lets the row start after other columns in
        // a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DetectResult readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; only the three TEXT columns are null-checked, because
        // the numeric columns are NOT NULL in the schema.
        DetectResult entity = new DetectResult( //
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.getFloat(offset + 2), // velocity
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // advise
            cursor.getInt(offset + 5), // pulse
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // symptomsReporteds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DetectResult entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same column
        // order as the constructor call above.
        entity.setTime(cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVelocity(cursor.getFloat(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setAdvise(cursor.getInt(offset + 4));
        entity.setPulse(cursor.getInt(offset + 5));
        entity.setUserInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSymptomsReporteds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DetectResult entity, long rowId) {
        // Because _id is the rowid, rowId equals the time that was bound; for example, time 1000
        // gives rowId 1000, so this write keeps the same value.
        entity.setTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DetectResult entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DetectResult entity) {
        // Every call throws: the key is a primitive long, so there is no "no key" state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite existing rows, matched by their time key.
        return true;
    }
    
}
