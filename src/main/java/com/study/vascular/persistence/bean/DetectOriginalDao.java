/*
 * Maps DetectOriginal entities to rows of the DETECT_ORIGINAL SQLite table through greenDAO's
 * AbstractDao, keyed by the Long timeStamp stored in the _id column. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity into an insert or update
 * statement, and readKey and the two readEntity methods copy a cursor row back. One column order
 * ties them together: Property ordinal n is table column n, statement bind index n + 1 and cursor
 * column offset + n. Adding or moving a field therefore means changing Properties, the CREATE
 * TABLE text, both bindValues methods and both readEntity methods together. After an insert with
 * no key, updateKeyAfterInsert writes the row id SQLite assigned back into timeStamp.
 */
package com.study.vascular.persistence.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DetectOriginalDao extends AbstractDao<DetectOriginal, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name in their own SQL
     * literals, so a rename must change all three places.
     */
    public static final String TABLENAME = "DETECT_ORIGINAL";

    /**
     * Properties of entity DetectOriginal, used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary key flag set: timeStamp is the entity key and lives in the
         * _id column, declared INTEGER PRIMARY KEY, which SQLite treats as the row id.
         */
        public final static Property TimeStamp = new Property
                (0, Long.class, "timeStamp", true, "_id");
        public final static Property AccStartTime = new Property
                (1, long.class, "accStartTime", false, "ACC_START_TIME");
        public final static Property EcgStartTime = new Property
                (2, long.class, "ecgStartTime", false, "ECG_START_TIME");
        public final static Property PpgStartTime = new Property
                (3, long.class, "ppgStartTime", false, "PPG_START_TIME");
        public final static Property AccData = new Property
                (4, String.class, "accData", false, "ACC_DATA");
        public final static Property EcgData = new Property
                (5, String.class, "ecgData", false, "ECG_DATA");
        public final static Property PpgData = new Property
                (6, String.class, "ppgData", false, "PPG_DATA");
        public final static Property AppVersion = new Property
                (7, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceVersion = new Property
                (8, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property DeviceName = new Property
                (9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceId = new Property
                (10, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceType = new Property
                (11, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DetectResult = new Property
                (12, String.class, "detectResult", false, "DETECT_RESULT");
        public final static Property ErrorCode = new Property
                (13, String.class, "errorCode", false, "ERROR_CODE");
        public final static Property GroupId = new Property
                (14, String.class, "groupId", false, "GROUP_ID");
        /**
         * Ordinal 15 maps to table column 15, statement bind index 16 and cursor column offset +
         * 15; being a primitive int, its column is NOT NULL and it is bound and read without a
         * null check.
         */
        public final static Property IsUpload =
                new Property(15, int.class, "isUpload",
                        false, "IS_UPLOAD");
        public final static Property AccountId = new Property
                (16, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property UserStudyId = new Property
                (17, String.class, "userStudyId", false, "USER_STUDY_ID");
        /**
         * Last ordinal, 18; a new property would take ordinal 19, bind index 20 and cursor column
         * offset + 19.
         */
        public final static Property Hand = new Property
                (18, int.class, "hand", false, "HAND");
    }

    public DetectOriginalDao(DaoConfig config) {
        super(config);
    }

    public DetectOriginalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals; primitive fields get NOT NULL, while
        // the String and Long columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DETECT_ORIGINAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: timeStamp
                "\"ACC_START_TIME\" INTEGER NOT NULL ," + // 1: accStartTime
                "\"ECG_START_TIME\" INTEGER NOT NULL ," + // 2: ecgStartTime
                "\"PPG_START_TIME\" INTEGER NOT NULL ," + // 3: ppgStartTime
                "\"ACC_DATA\" TEXT," + // 4: accData
                "\"ECG_DATA\" TEXT," + // 5: ecgData
                "\"PPG_DATA\" TEXT," + // 6: ppgData
                "\"APP_VERSION\" TEXT," + // 7: appVersion
                "\"DEVICE_VERSION\" TEXT," + // 8: deviceVersion
                "\"DEVICE_NAME\" TEXT," + // 9: deviceName
                "\"DEVICE_ID\" TEXT," + // 10: deviceId
                "\"DEVICE_TYPE\" TEXT," + // 11: deviceType
                "\"DETECT_RESULT\" TEXT," + // 12: detectResult
                "\"ERROR_CODE\" TEXT," + // 13: errorCode
                "\"GROUP_ID\" TEXT," + // 14: groupId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 15: isUpload
                "\"ACCOUNT_ID\" TEXT," + // 16: accountId
                "\"USER_STUDY_ID\" TEXT," + // 17: userStudyId
                "\"HAND\" INTEGER NOT NULL );"); // 18: hand
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECT_ORIGINAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectOriginal entity) {
        // Clearing first leaves every parameter NULL, so a field skipped below because it is null
        // is stored as NULL instead of reusing a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        // A null key leaves parameter 1 NULL; inserting NULL into the INTEGER PRIMARY KEY column
        // lets SQLite pick the row id, which updateKeyAfterInsert then copies back.
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        // Primitive fields are always bound; the index is the property ordinal plus one, e.g.
        // accStartTime has ordinal 1 and goes to index 2.
        stmt.bindLong(2, entity.getAccStartTime());
        stmt.bindLong(3, entity.getEcgStartTime());
        stmt.bindLong(4, entity.getPpgStartTime());

        String accData = entity.getAccData();
        if (accData != null) {
            stmt.bindString(5, accData);
        }

        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(6, ecgData);
        }

        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(7, ppgData);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(8, appVersion);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(9, deviceVersion);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(11, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(12, deviceType);
        }

        String detectResult = entity.getDetectResult();
        if (detectResult != null) {
            stmt.bindString(13, detectResult);
        }

        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(14, errorCode);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(15, groupId);
        }
        // The int isUpload is widened to long for bindLong and stored in the NOT NULL IS_UPLOAD
        // column.
        stmt.bindLong(16, entity.getIsUpload());

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(17, accountId);
        }

        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(18, userStudyId);
        }
        // hand fills the last parameter, index 19, matching the 19 columns of the table.
        stmt.bindLong(19, entity.getHand());
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's own SQLiteStatement;
     * greenDAO may use either, so the two bodies have to stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectOriginal entity) {
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindLong(2, entity.getAccStartTime());
        stmt.bindLong(3, entity.getEcgStartTime());
        stmt.bindLong(4, entity.getPpgStartTime());

        String accData = entity.getAccData();
        if (accData != null) {
            stmt.bindString(5, accData);
        }

        String ecgData = entity.getEcgData();
        if (ecgData != null) {
            stmt.bindString(6, ecgData);
        }

        String ppgData = entity.getPpgData();
        if (ppgData != null) {
            stmt.bindString(7, ppgData);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(8, appVersion);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(9, deviceVersion);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(11, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(12, deviceType);
        }

        String detectResult = entity.getDetectResult();
        if (detectResult != null) {
            stmt.bindString(13, detectResult);
        }

        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(14, errorCode);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(15, groupId);
        }
        stmt.bindLong(16, entity.getIsUpload());

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(17, accountId);
        }

        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(18, userStudyId);
        }
        stmt.bindLong(19, entity.getHand());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public DetectOriginal readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n holds property n, with offset above zero when the entity's
        // columns follow other columns in the result. String and Long columns test isNull so NULL
        // becomes null, while the NOT NULL primitive columns are read directly.
        DetectOriginal entity = new DetectOriginal( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // timeStamp
                cursor.getLong(offset + 1), // accStartTime
                cursor.getLong(offset + 2), // ecgStartTime
                cursor.getLong(offset + 3), // ppgStartTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accData
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ecgData
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ppgData
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceVersion
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // detectResult
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // errorCode
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupId
                cursor.getInt(offset + 15), // isUpload
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // accountId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userStudyId
                cursor.getInt(offset + 18) // hand
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetectOriginal entity, int offset) {
        // Refills an existing entity instead of building a new one, using the same offsets and
        // null handling as the constructor form above, so both must change together.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setAccStartTime(cursor.getLong(offset + 1));
        entity.setEcgStartTime(cursor.getLong(offset + 2));
        entity.setPpgStartTime(cursor.getLong(offset + 3));
        entity.setAccData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEcgData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPpgData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDetectResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setErrorCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsUpload(cursor.getInt(offset + 15));
        entity.setAccountId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserStudyId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHand(cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(DetectOriginal entity, long rowId) {
        // rowId is the id SQLite returned for the insert; since _id is the row id alias, storing
        // it as timeStamp keeps the entity key equal to the stored key, e.g. an insert returning
        // 42 sets timeStamp to 42.
        entity.setTimeStamp(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DetectOriginal entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetectOriginal entity) {
        // Unlike getKey this dereferences entity, so the argument must not be null; false means
        // there is no key yet to update or delete by.
        return entity.getTimeStamp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity type.
        return true;
    }
}
