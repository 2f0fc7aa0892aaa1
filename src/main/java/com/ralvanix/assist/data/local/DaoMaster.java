package com.ralvanix.assist.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Creates the app database's tables and opens sessions on it (schema {@value #SCHEMA_VERSION}). */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        TrashWhiteListInfoDao.createTable(db, ifNotExists);
        AggregationGarbageModelDao.createTable(db, ifNotExists);
        AggregationSpGarbageModelDao.createTable(db, ifNotExists);
        MulteLanguageConfigDao.createTable(db, ifNotExists);
        BatteryRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TrashWhiteListInfoDao.dropTable(db, ifExists);
        AggregationGarbageModelDao.dropTable(db, ifExists);
        AggregationSpGarbageModelDao.dropTable(db, ifExists);
        MulteLanguageConfigDao.dropTable(db, ifExists);
        BatteryRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TrashWhiteListInfoDao.class);
        registerDaoClass(AggregationGarbageModelDao.class);
        registerDaoClass(AggregationSpGarbageModelDao.class);
        registerDaoClass(MulteLanguageConfigDao.class);
        registerDaoClass(BatteryRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables of a new database; upgrades are left to subclasses. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** Upgrades by dropping and recreating every table. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
