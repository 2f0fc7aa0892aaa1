package com.ralvanix.assist.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvanix.assist.battery.data.local.BatteryRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to the BATTERY_RECORD table (BatteryRecord rows). */
public class BatteryRecordDao extends AbstractDao<BatteryRecord, Long> {

    public static final String TABLENAME = "BATTERY_RECORD";

    /** The table's columns, read by greenDAO's DaoConfig and used in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property StartPercent = new Property(2, int.class, "startPercent", false, "START_PERCENT");
        public final static Property EndPercent = new Property(3, int.class, "endPercent", false, "END_PERCENT");
        public final static Property Capacity = new Property(4, int.class, "capacity", false, "CAPACITY");
        public final static Property Health = new Property(5, int.class, "health", false, "HEALTH");
    }

    public BatteryRecordDao(DaoConfig config) {
        super(config);
    }

    public BatteryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"TIME\" INTEGER NOT NULL ,"
                + "\"START_PERCENT\" INTEGER NOT NULL ,"
                + "\"END_PERCENT\" INTEGER NOT NULL ,"
                + "\"CAPACITY\" INTEGER NOT NULL ,"
                + "\"HEALTH\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BatteryRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getStartPercent());
        stmt.bindLong(4, entity.getEndPercent());
        stmt.bindLong(5, entity.getCapacity());
        stmt.bindLong(6, entity.getHealth());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BatteryRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BatteryRecord readEntity(Cursor cursor, int offset) {
        BatteryRecord entity = new BatteryRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BatteryRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setStartPercent(cursor.getInt(offset + 2));
        entity.setEndPercent(cursor.getInt(offset + 3));
        entity.setCapacity(cursor.getInt(offset + 4));
        entity.setHealth(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BatteryRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BatteryRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BatteryRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
