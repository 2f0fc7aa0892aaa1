package com.ralvanix.assist.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvanix.assist.data.model.AggregationSpGarbageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to the AGGREGATION_SP_GARBAGE_MODEL table (AggregationSpGarbageModel rows: special-file paths per app). */
public class AggregationSpGarbageModelDao extends AbstractDao<AggregationSpGarbageModel, Long> {

    public static final String TABLENAME = "AGGREGATION_SP_GARBAGE_MODEL";

    /** The table's columns, read by greenDAO's DaoConfig and used in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CacheType = new Property(1, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property CacheTypeName = new Property(2, String.class, "cacheTypeName", false, "CACHE_TYPE_NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property PkgNameOrType = new Property(4, String.class, "pkgNameOrType", false, "PKG_NAME_OR_TYPE");
    }

    public AggregationSpGarbageModelDao(DaoConfig config) {
        super(config);
    }

    public AggregationSpGarbageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CACHE_TYPE\" TEXT,"
                + "\"CACHE_TYPE_NAME\" TEXT,"
                + "\"PATH\" TEXT,"
                + "\"PKG_NAME_OR_TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AggregationSpGarbageModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getCacheType());
        bindText(stmt, 3, entity.getCacheTypeName());
        bindText(stmt, 4, entity.getPath());
        bindText(stmt, 5, entity.getPkgNameOrType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AggregationSpGarbageModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getCacheType() != null) {
            stmt.bindString(2, entity.getCacheType());
        }
        if (entity.getCacheTypeName() != null) {
            stmt.bindString(3, entity.getCacheTypeName());
        }
        if (entity.getPath() != null) {
            stmt.bindString(4, entity.getPath());
        }
        if (entity.getPkgNameOrType() != null) {
            stmt.bindString(5, entity.getPkgNameOrType());
        }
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
    public AggregationSpGarbageModel readEntity(Cursor cursor, int offset) {
        AggregationSpGarbageModel entity = new AggregationSpGarbageModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AggregationSpGarbageModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCacheType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPkgNameOrType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AggregationSpGarbageModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AggregationSpGarbageModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AggregationSpGarbageModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
