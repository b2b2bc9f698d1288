/*
 * Maps UserInfoBean to the SQLite table USER_INFO_BEAN for greenDAO. Properties gives each
 * column's ordinal, Java type, field name and column name. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity into a statement, and the readEntity
 * overloads build or refill an entity from a cursor row. Four things must stay aligned: the
 * property ordinals, the column order in CREATE TABLE, the bind indexes (ordinal + 1) and the
 * cursor offsets (offset + ordinal). The key methods tie an entity's identity to accountId.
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
 * DAO for table "USER_INFO_BEAN".
 * The account id is the text primary key, so saving a profile again replaces its row.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key. Ordinal 0 is both the cursor column offset and,
         * plus one, the bind index 1.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", true, "ACCOUNT_ID");
        public final static Property UserStudyId = new Property(1, String.class, "userStudyId", false, "USER_STUDY_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        /**
         * Properties declared with int.class or long.class map to INTEGER NOT NULL columns, while
         * String properties map to nullable TEXT.
         */
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(4, int.class, "age", false, "AGE");
        public final static Property BirthDate = new Property(5, String.class, "birthDate", false, "BIRTH_DATE");
        public final static Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public final static Property Bodyweight = new Property(7, int.class, "bodyweight", false, "BODYWEIGHT");
        public final static Property UserPhoto = new Property(8, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property PhoneNumber = new Property(9, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
        public final static Property Flag = new Property(11, int.class, "flag", false, "FLAG");
        public final static Property Effective = new Property(12, int.class, "effective", false, "EFFECTIVE");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the owning DaoSession.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left exactly as it is. Column changes
        // therefore don't reach tables created before the change.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null accountId fails. Other
        // strings may be NULL, and every primitive column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: accountId
                "\"USER_STUDY_ID\" TEXT," + // 1: userStudyId
                "\"USERNAME\" TEXT," + // 2: username
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"AGE\" INTEGER NOT NULL ," + // 4: age
                "\"BIRTH_DATE\" TEXT," + // 5: birthDate
                "\"HEIGHT\" INTEGER NOT NULL ," + // 6: height
                "\"BODYWEIGHT\" INTEGER NOT NULL ," + // 7: bodyweight
                "\"USER_PHOTO\" TEXT," + // 8: userPhoto
                "\"PHONE_NUMBER\" TEXT," + // 9: phoneNumber
                "\"TIME\" INTEGER NOT NULL ," + // 10: time
                "\"FLAG\" INTEGER NOT NULL ," + // 11: flag
                "\"EFFECTIVE\" INTEGER NOT NULL );"); // 12: effective
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Statements are reused between entities, and clearing sets every parameter back to NULL.
        // Without this, a null string field would keep the previous entity's value, because null
        // fields are skipped below.
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            // Bind indexes are 1-based, one more than the property ordinal: accountId is ordinal
            // 0, bound at 1.
            stmt.bindString(1, accountId);
        }
 
        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(2, userStudyId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        // Primitive fields can't be null, so they are bound unconditionally. SQLite integers take
        // them as long.
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getAge());
 
        String birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindString(6, birthDate);
        }
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getBodyweight());
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(9, userPhoto);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(10, phoneNumber);
        }
        // time at index 11 is property ordinal 10, the only long column.
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getFlag());
        stmt.bindLong(13, entity.getEffective());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement.
        // Any change to one must be repeated in the other.
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String userStudyId = entity.getUserStudyId();
        if (userStudyId != null) {
            stmt.bindString(2, userStudyId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getAge());
 
        String birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindString(6, birthDate);
        }
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getBodyweight());
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(9, userPhoto);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(10, phoneNumber);
        }
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getFlag());
        stmt.bindLong(13, entity.getEffective());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column offset + 0, which is ACCOUNT_ID. The offset is non-zero when this entity's
        // columns start later in a wider result row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds through the 13-argument constructor in ordinal order. Text columns are checked
        // with isNull first, and NOT NULL integer columns are read directly. For example, with
        // offset 0, SEX is read from column 3 and TIME from column 10 with getLong.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userStudyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.getInt(offset + 3), // sex
            cursor.getInt(offset + 4), // age
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthDate
            cursor.getInt(offset + 6), // height
            cursor.getInt(offset + 7), // bodyweight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userPhoto
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phoneNumber
            cursor.getLong(offset + 10), // time
            cursor.getInt(offset + 11), // flag
            cursor.getInt(offset + 12) // effective
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing instance in place, with the same column-to-field mapping as the
        // constructor path above.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserStudyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setAge(cursor.getInt(offset + 4));
        entity.setBirthDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setBodyweight(cursor.getInt(offset + 7));
        entity.setUserPhoto(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoneNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setFlag(cursor.getInt(offset + 11));
        entity.setEffective(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // Ignores the SQLite rowId and returns accountId, because the key is the text column, not
        // the row id.
        return entity.getAccountId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfoBean entity) {
        // Dereferences the entity directly, so callers pass a non-null one. A null accountId means
        // the entity has no usable key.
        return entity.getAccountId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities of this type in place.
        return true;
    }
    
}
