/*
 * Maps DeviceInfo entities to the DEVICE_INFO SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues copies an entity's fields into a
 * prepared statement, and readEntity and readKey build entities back from cursor rows. Four things
 * must agree: the Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal
 * plus one) and the cursor offsets. Adding or moving a column means changing all four. The key is
 * an autoincrement Long, which updateKeyAfterInsert copies back into the entity after an insert.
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
 * DAO for table "DEVICE_INFO".
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 matches cursor offset 0 and bind position 1. The property named "id" maps
         * to the column "_id" and is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceVersion = new Property(4, String.class, "deviceVersion", false, "DEVICE_VERSION");
        /**
         * recordtime is a primitive long, so the column is NOT NULL and bindValues binds it on
         * every call without a null check.
         */
        public final static Property Recordtime = new Property(5, long.class, "recordtime", false, "RECORDTIME");
    }


    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"DEVICE_NAME\" TEXT," + // 2: deviceName
                "\"DEVICE_TYPE\" TEXT," + // 3: deviceType
                "\"DEVICE_VERSION\" TEXT," + // 4: deviceVersion
                "\"RECORDTIME\" INTEGER NOT NULL );"); // 5: recordtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Statements are reused, so bindings from the previous entity are cleared first. Without
        // this, a null field would keep the last entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound and written as NULL. SQLite then assigns a new rowid, because
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(5, deviceVersion);
        }
        // Position 6 is the last column. recordtime is always bound, so the NOT NULL constraint
        // holds.
        stmt.bindLong(6, entity.getRecordtime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement. The two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(5, deviceVersion);
        }
        stmt.bindLong(6, entity.getRecordtime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. Only column offset+0, the id,
        // is read here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. Each nullable column becomes null
        // when the cursor holds NULL.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceVersion
            cursor.getLong(offset + 5) // recordtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordtime(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id. For example, the first insert
        // into an empty table returns 1, so getId() then yields 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeviceInfo entity) {
        // An entity whose id is null counts as having no key, meaning it has not been stored yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on DeviceInfo rows.
        return true;
    }
    
}
