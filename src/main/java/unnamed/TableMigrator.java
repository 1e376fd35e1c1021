/*
 * Rebuilds a SQLite table to a new column definition and carries over the data of each column
 * whose name appears in both. migrateTable first gets the shared names from getColumnsToKeep. It
 * then renames the old table, creates the new one, copies the shared columns and drops the renamed
 * copy, in that order.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class TableMigrator {

    private static List<String> getColumnsToKeep(SQLiteDatabase db, String tableName, String definition) {
        List<String> columnsToKeep = new ArrayList<>();

        Cursor columnsCursor = db.rawQuery("pragma table_info("+tableName+");", null);
        String[] newColumns = definition.split(",");

        while(columnsCursor.moveToNext()) {
            String existingColumn = columnsCursor.getString(columnsCursor.getColumnIndex("name"));
            for (String newColumn : newColumns) {
                if(existingColumn.equals(newColumn.trim().split(" ")[0])) {
                    columnsToKeep.add(existingColumn);
                    break;
                }
            }
        }
        columnsCursor.close();
        return columnsToKeep;
    }

    static void migrateTable(SQLiteDatabase db, String tableName, String definition) {
        // Get columns to keep
        List<String> columns = getColumnsToKeep(db, tableName, definition);
        String joinedColumnNames = TextUtils.join(", ", columns);

        // Backup the previous table
        String alterQuery = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_backup";
        // Renaming first frees the original name for the CREATE TABLE that follows.
        db.execSQL(alterQuery);

        // Create new table and insert previous columns
        db.execSQL("CREATE TABLE " + tableName + "(" + definition + ")");
        db.execSQL("INSERT INTO " + tableName + "(" + joinedColumnNames + ") SELECT "
                + joinedColumnNames + " FROM " + tableName + "_backup");

        // Drop the backup table
        db.execSQL("DROP TABLE " + tableName + "_backup");
    }
}
