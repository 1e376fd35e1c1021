package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the prefix of the key that the stored map keys are encrypted with: the signed-in account's
 * fleet id.
 */
class KeyDataAccess {

    /**
     * Returns null when no user row is stored yet.
     */
    static String getDecryptionKeyBase(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT fleetId FROM User", null);
        String keyBase = null;
        // Only the first user row is read; any others are ignored.
        if (cursor.moveToFirst()) {
            // This is null as well when the stored fleetId is null.
            keyBase = cursor.getString(0);
        }
        cursor.close();
        return keyBase;
    }
}
