/*
 * A single SQLite-backed store of JSON log entries. addLog inserts one row; getLog reads every row
 * into a map from row id to parsed JSON; deleteRow removes rows by the keys of such a map. A
 * reader can therefore delete exactly the ids it read. Only one instance is made per process,
 * built on the application context.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Keeps the log entries that are waiting for upload, one JSON text a row, keyed by row id.
 */
class LogStore private constructor(context: Context) :
        SQLiteOpenHelper(context, "log.db", null, 1) {

    companion object {
        private var instance: LogStore? = null

        @Synchronized
        fun getInstance(context: Context): LogStore {
            if (instance == null) {
                // The application context keeps the singleton from holding on to an activity.
                instance = LogStore(context.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT stops the ids of deleted rows from being reused, so a map read earlier
        // can't delete a newer entry.
        db.execSQL("CREATE TABLE log(id INTEGER PRIMARY KEY AUTOINCREMENT, entry TEXT)")
    }

    /**
     * The schema is at version 1, so nothing is migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun addLog(json: String) {
        val cv = ContentValues()
        cv.put("entry", json)
        writableDatabase.insert("log", null, cv)
    }

    // Null when nothing is stored
    fun getLog(): HashMap<Long, JsonElement>? {
        val rows = HashMap<Long, JsonElement>()
        val cursor = readableDatabase.rawQuery("SELECT id, entry FROM log", null)
        while (cursor.moveToNext()) {
            // Each row's text is parsed, so a malformed entry makes getLog throw.
            rows[cursor.getLong(0)] = JsonParser().parse(cursor.getString(1))
        }
        cursor.close()
        return if (rows.isEmpty()) null else rows
    }

    fun deleteRow(rows: HashMap<*, *>) {
        for (id in rows.keys) {
            // One delete per key, with the key's text matched against id; keys not in the table
            // delete nothing.
            writableDatabase.delete("log", "id = ?", arrayOf(id.toString()))
        }
    }
}
