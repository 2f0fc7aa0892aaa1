package com.ralvanix.assist.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvanix.assist.data.model.MulteLanguageConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to the MULTE_LANGUAGE_CONFIG table (MulteLanguageConfig rows: localised cache type names). */
public class MulteLanguageConfigDao extends AbstractDao<MulteLanguageConfig, Long> {

    public static final String TABLENAME = "MULTE_LANGUAGE_CONFIG";

    /** The table's columns, read by greenDAO's DaoConfig and used in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public MulteLanguageConfigDao(DaoConfig config) {
        super(config);
    }

    public MulteLanguageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"LANGUAGE\" TEXT,"
                + "\"KEY\" TEXT,"
                + "\"VALUE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MulteLanguageConfig entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getLanguage());
        bindText(stmt, 3, entity.getKey());
        bindText(stmt, 4, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MulteLanguageConfig entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getLanguage() != null) {
            stmt.bindString(2, entity.getLanguage());
        }
        if (entity.getKey() != null) {
            stmt.bindString(3, entity.getKey());
        }
        if (entity.getValue() != null) {
            stmt.bindString(4, entity.getValue());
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
    public MulteLanguageConfig readEntity(Cursor cursor, int offset) {
        MulteLanguageConfig entity = new MulteLanguageConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MulteLanguageConfig entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MulteLanguageConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MulteLanguageConfig entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MulteLanguageConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
