package app.device.util

import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * The threat scan engine's signature database, a file in the cache directory that the engine
 * rebuilds on each start: table virusName (_id, name) names the threats, table signature
 * (md5, virus_id) maps a file's content digest to its threat.
 */
class ScanDatabase {

    lateinit var db: SQLiteDatabase

    fun open(dir: File) {
        val file = File(dir, DB_NAME)
        dbFile = file
        db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE IF NOT EXISTS virusName (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)")
        db.execSQL("CREATE TABLE IF NOT EXISTS signature (md5 TEXT PRIMARY KEY, virus_id INTEGER)")
    }

    /** Stores md5 as a signature of the threat called name. */
    fun addSignature(md5: String, name: String) {
        db.execSQL("INSERT OR IGNORE INTO virusName (name) VALUES (?)", arrayOf<Any>(name))
        db.execSQL(
            "INSERT OR REPLACE INTO signature (md5, virus_id) SELECT ?, _id FROM virusName WHERE name = ?",
            arrayOf<Any>(md5, name)
        )
    }

    /** The virusName row id of the threat whose signature is md5, 0 when none. */
    fun findVirusId(md5: String): Int {
        db.rawQuery("SELECT virus_id FROM signature WHERE md5 = ?", arrayOf(md5)).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    fun close() {
        if (this::db.isInitialized && db.isOpen) db.close()
    }

    companion object {
        private const val DB_NAME = "threat_scan.db"

        /** The database file of the last opened engine; deleted when the engine is released. */
        @JvmStatic
        var dbFile: File? = null
    }
}
