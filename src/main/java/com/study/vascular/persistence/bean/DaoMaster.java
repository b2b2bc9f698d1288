/*
 * Ties the greenDAO schema at version 11 to its nine DAO classes. It creates or drops every table,
 * registers each DAO class so its config lands in the shared config map, and opens sessions that
 * share that map and one database. The OpenHelper classes hook into database open: onCreate builds
 * the tables, and DevOpenHelper handles any version change by dropping and recreating them. A new
 * table must be added to createAllTables, dropAllTables, the constructor and DaoSession together.
 */
package com.study.vascular.persistence.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): 管理所有DAO。
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master; raising it makes an existing database
     * run onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DayDetectDao.createTable(db, ifNotExists);
        DetectOriginalDao.createTable(db, ifNotExists);
        DetectResultDao.createTable(db, ifNotExists);
        EcgBeanDao.createTable(db, ifNotExists);
        HiUserInfoDao.createTable(db, ifNotExists);
        PpgBeanDao.createTable(db, ifNotExists);
        PWVDataDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DayDetectDao.dropTable(db, ifExists);
        DetectOriginalDao.dropTable(db, ifExists);
        DetectResultDao.dropTable(db, ifExists);
        EcgBeanDao.dropTable(db, ifExists);
        HiUserInfoDao.dropTable(db, ifExists);
        PpgBeanDao.dropTable(db, ifExists);
        PWVDataDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        DeviceInfoDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database through DevOpenHelper, so on this path a schema change drops all
     * stored rows before the session is made.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true lets the drop skip tables that are absent. onCreate then rebuilds every
            // table at the current version, and all of them are left empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * 用于创建/更新数据库的OpenHelper类。如果你想向上调整旧的数据库模式，你应该在onUpgrade()中这样做。
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false builds plain CREATE TABLE statements, which fail on a table that
            // already exists; DevOpenHelper drops all tables before it calls this.
            createAllTables(db, false);
        }
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase and continues with the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds that DAO's config to daoConfigMap. DaoSession reads all
        // nine back by class, so leaving one out fails there.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DayDetectDao.class);
        registerDaoClass(DetectOriginalDao.class);
        registerDaoClass(DetectResultDao.class);
        registerDaoClass(EcgBeanDao.class);
        registerDaoClass(HiUserInfoDao.class);
        registerDaoClass(PpgBeanDao.class);
        registerDaoClass(PWVDataDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(DeviceInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Same as newSession(IdentityScopeType.Session). Every session shares this master's db and config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
