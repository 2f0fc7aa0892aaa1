package com.ralvanix.assist.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvanix.assist.data.model.TrashWhiteListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to the TRASH_WHITE_LIST_INFO table (TrashWhiteListInfo rows). */
public class TrashWhiteListInfoDao extends AbstractDao<TrashWhiteListInfo, Long> {

    public static final String TABLENAME = "TRASH_WHITE_LIST_INFO";

    /** The table's columns, read by greenDAO's DaoConfig and used in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property TrashType = new Property(4, int.class, "trashType", false, "TRASH_TYPE");
        public final static Property CacheType = new Property(5, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
    }

    public TrashWhiteListInfoDao(DaoConfig config) {
        super(config);
    }

    public TrashWhiteListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"NAME\" TEXT,"
                + "\"PATH\" TEXT,"
                + "\"PACKAGE_NAME\" TEXT,"
                + "\"TRASH_TYPE\" INTEGER NOT NULL ,"
                + "\"CACHE_TYPE\" TEXT,"
                + "\"TIMESTAMP\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrashWhiteListInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getName());
        bindText(stmt, 3, entity.getPath());
        bindText(stmt, 4, entity.getPackageName());
        stmt.bindLong(5, entity.getTrashType());
        bindText(stmt, 6, entity.getCacheType());
        stmt.bindLong(7, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrashWhiteListInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        if (entity.getPath() != null) {
            stmt.bindString(3, entity.getPath());
        }
        if (entity.getPackageName() != null) {
            stmt.bindString(4, entity.getPackageName());
        }
        stmt.bindLong(5, entity.getTrashType());
        if (entity.getCacheType() != null) {
            stmt.bindString(6, entity.getCacheType());
        }
        stmt.bindLong(7, entity.getTimestamp());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TrashWhiteListInfo readEntity(Cursor cursor, int offset) {
        TrashWhiteListInfo entity = new TrashWhiteListInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrashWhiteListInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrashType(cursor.getInt(offset + 4));
        entity.setCacheType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrashWhiteListInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrashWhiteListInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TrashWhiteListInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
