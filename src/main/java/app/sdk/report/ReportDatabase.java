package app.sdk.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Report bodies whose upload failed, kept until an upload succeeds again. */
public class ReportDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "pending_report";

    public static class Row {
        public long id;
        public String path;
        public String content;
    }

    public ReportDatabase(Context context) {
        super(context, "ad_report.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The one store of the process; without init nothing is kept. */
    public enum ReportStore {
        INSTANCE;

        public ReportDatabase database;

        public synchronized void init(Context context) {
            if (database == null) {
                database = new ReportDatabase(context.getApplicationContext());
            }
        }

        public synchronized void save(String path, String content) {
            if (database == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("path", path);
            values.put("content", content);
            database.getWritableDatabase().insert(TABLE, null, values);
        }

        public synchronized List<Row> pending() {
            List<Row> rows = new ArrayList<>();
            if (database == null) {
                return rows;
            }
            try (Cursor cursor = database.getReadableDatabase().query(TABLE, new String[]{"_id", "path", "content"}, null, null, null, null, "_id", "100")) {
                while (cursor.moveToNext()) {
                    Row row = new Row();
                    row.id = cursor.getLong(0);
                    row.path = cursor.getString(1);
                    row.content = cursor.getString(2);
                    rows.add(row);
                }
            }
            return rows;
        }

        public synchronized void delete(long id) {
            if (database == null) {
                return;
            }
            database.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
