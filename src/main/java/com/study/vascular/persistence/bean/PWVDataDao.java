/*
 * Maps PWVData to the PWVDATA table through greenDAO. It creates and drops the table, binds entity
 * fields to statement positions 1 to 5, and reads cursor columns at offset+0 to offset+4 back into
 * new or existing entities. The column order in createTable, the Property ordinals, the bind
 * positions and the cursor offsets all describe the same layout, so all four must change together.
 * After an insert, the SQLite row id becomes the entity's id.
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
 * DAO for table "PWVDATA".
*/
public class PWVDataDao extends AbstractDao<PWVData, Long> {

    /**
     * Table name that greenDAO uses in the SQL it generates for this DAO.
     */
    public static final String TABLENAME = "PWVDATA";

    /**
     * Properties of entity PWVData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; it matches the cursor offset used in
         * readKey and readEntity, and bind position minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Age = new Property(1, int.class, "age", false, "AGE");
        public final static Property LowerLimit = new Property(2, float.class, "lowerLimit", false, "LOWER_LIMIT");
        public final static Property StandardLimit = new Property(3, float.class, "standardLimit", false, "STANDARD_LIMIT");
        public final static Property HeightLimit = new Property(4, float.class, "heightLimit", false, "HEIGHT_LIMIT");
    }


    public PWVDataDao(DaoConfig config) {
        super(config);
    }
    
    public PWVDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "PWVDATA" and
        // does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PWVDATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AGE\" INTEGER NOT NULL ," + // 1: age
                "\"LOWER_LIMIT\" REAL NOT NULL ," + // 2: lowerLimit
                "\"STANDARD_LIMIT\" REAL NOT NULL ," + // 3: standardLimit
                "\"HEIGHT_LIMIT\" REAL NOT NULL );"); // 4: heightLimit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PWVDATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PWVData entity) {
        // Clearing first matters because statements are reused; without it a previous entity's id
        // could stay bound when this entity has a null id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, which binds NULL, and AUTOINCREMENT on _id then
        // assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAge());
        // Floats are widened to double to bind into the REAL columns; readEntity narrows them back
        // with getFloat.
        stmt.bindDouble(3, entity.getLowerLimit());
        stmt.bindDouble(4, entity.getStandardLimit());
        stmt.bindDouble(5, entity.getHeightLimit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PWVData entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAge());
        stmt.bindDouble(3, entity.getLowerLimit());
        stmt.bindDouble(4, entity.getStandardLimit());
        stmt.bindDouble(5, entity.getHeightLimit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0, and a NULL column returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PWVData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query; the columns are then read at 0 to 4.
        PWVData entity = new PWVData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // age
            cursor.getFloat(offset + 2), // lowerLimit
            cursor.getFloat(offset + 3), // standardLimit
            cursor.getFloat(offset + 4) // heightLimit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PWVData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAge(cursor.getInt(offset + 1));
        entity.setLowerLimit(cursor.getFloat(offset + 2));
        entity.setStandardLimit(cursor.getFloat(offset + 3));
        entity.setHeightLimit(cursor.getFloat(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PWVData entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity, so a PWVData inserted with a null
        // id has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PWVData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PWVData entity) {
        // An entity with a null id counts as not yet stored, and it gets a key only through
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows from changed entities.
        return true;
    }
    
}
