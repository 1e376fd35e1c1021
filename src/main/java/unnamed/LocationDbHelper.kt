/*
 * Keeps a one-table SQLite store named "location" with the last known latitude and longitude and
 * an in-China flag, reached through a synchronized singleton. Both setters update every row and
 * insert only when the table is empty, so writes through this class leave at most one row, which
 * readers take as the first row. Upgrades rebuild the table from the schema string and copy over
 * the columns that both the old table and the schema contain.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location

class LocationDbHelper private constructor(context: Context) :
        SQLiteOpenHelper(context, "location.db", null, DATABASE_VERSION) {

    /**
     * Shared by onCreate, onUpgrade and getColumnNames; getColumnNames expects entries separated
     * by ", " with the column name first.
     */
    private val schema = "isInChina TEXT, " +
            "lat DOUBLE, " +
            "lng DOUBLE"

    init {
        instance = this
    }

    companion object {
        private val DATABASE_VERSION = 462800
        private var instance: LocationDbHelper? = null
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): LocationDbHelper {
            // getInstance is @Synchronized, so concurrent first calls cannot create two helpers.
            if (instance == null) {
                instance = LocationDbHelper(context)
            }
            return instance!!
        }
    }

    fun getLastKnowLocation(): Location? {

        val cursor = readableDatabase.rawQuery("select lat,lng from location", null)
        if (cursor.moveToFirst()) {
            val lat = cursor.getDouble(0)
            val lng = cursor.getDouble(1)
            // Only a pair that is 0.0 in both coordinates counts as no stored location. For
            // example, lat 0.0 with lng 12.5 still returns a Location.
            if (lat != 0.00 || lng != 0.00) {
                val location = Location("")
                location.latitude = lat
                location.longitude = lng
                cursor.close()
                return location
            }
        }

        cursor.close()
        return null
    }

    fun isInChina(): Boolean {
        var isInChina = false

        try {
            val cursor = readableDatabase.rawQuery("select isInChina from location", null)
            if (cursor.moveToFirst()) {
                // setInChina stores 1 or -1, so only a positive value reads as true; an empty
                // table or a failed query gives false.
                isInChina = cursor.getInt(0) > 0
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isInChina
    }

    fun setInChina(isInChina: Boolean) {
        val db = writableDatabase
        val cv = ContentValues()
        cv.put("isInChina", if (isInChina) 1 else -1)
        val rows = db.update("location", cv, null, null)
        // The update has no WHERE clause and touches every row; a row is inserted only when none
        // exists, so the flag and the coordinates share one row.
        if (rows == 0) {
            db.insert("location", null, cv)
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE location(" + schema + ")")
    }

    // Recreates the table with the current schema, keeping the values of the columns that still exist
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The columns are read before the rename and filtered to names in schema. An old table
        // with isInChina, lat, lng and one column not in the schema therefore copies only the
        // first three.
        val columns = getColumnNames(db, "location")
        val columnsSeparated = columns.joinToString(", ")

        // The old table must give up the name "location" before the new table can be created under
        // it; the backup is dropped only after its rows are copied.
        db.execSQL("ALTER TABLE location RENAME TO location_backup")

        db.execSQL("CREATE TABLE location(" + schema + ")")

        db.execSQL("INSERT INTO location(" + columnsSeparated + ") SELECT " +
                columnsSeparated + " FROM location_backup")
        db.execSQL("DROP TABLE location_backup")
    }

    private fun getColumnNames(database: SQLiteDatabase, table: String): List<String> {
        val columnNames = ArrayList<String>()
        val cursor = database.rawQuery("pragma table_info($table);", null)
        // Splits the schema on ", " into "name TYPE" entries.
        val columnDefinitions = schema.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        while (cursor.moveToNext()) {
            val columnName = cursor.getString(cursor.getColumnIndex("name"))
            for (columnDefinition in columnDefinitions) {
                // The first space-separated part is the column name, e.g. "lat" from "lat DOUBLE".
                val definitionParts = columnDefinition.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (columnName == definitionParts[0]) {
                    columnNames.add(columnName)
                    break
                }
            }
        }
        cursor.close()
        return columnNames
    }

    fun addLastKnowLocation(location: Location) {
        val db = writableDatabase
        val cv = ContentValues()
        cv.put("lat", location.latitude)
        cv.put("lng", location.longitude)
        // Same update-or-insert as setInChina; on an existing row, isInChina keeps its value.
        val rows = db.update("location", cv, null, null)
        if (rows == 0) {
            db.insert("location", null, cv)
        }
    }
}
