/*
 * Reads and writes the UserSetting row and the per-fleet FleetSetting rows as one FleetSnapshot.
 * saveUserSetting upserts the single settings row, then one FleetSetting row per fleetId.
 * getUserSetting reads the first settings row and attaches every FleetSetting row through
 * getFleetSettings. The inbox counter lives in the same settings row and can be read or changed on
 * its own.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

class UserSettingDao {

    /**
     * Returns null when UserSetting is empty. FleetSetting rows are read only when a settings row
     * exists, so stored fleet rows are not returned without one.
     */
    static FleetSnapshot getUserSetting(SQLiteDatabase database) {
        FleetSnapshot fleetSnapshot = null;
        Cursor cursor = database.rawQuery("SELECT * FROM " + "UserSetting", null);
        if (cursor.moveToFirst()) {
            fleetSnapshot = new FleetSnapshot();
            fleetSnapshot.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            fleetSnapshot.setUserInfo(cursor.getInt(cursor.getColumnIndex("userInfo")));
            fleetSnapshot.setInbox(cursor.getInt(cursor.getColumnIndex("inbox")));
            fleetSnapshot.setOperation(cursor.getInt(cursor.getColumnIndex("operation")));
            fleetSnapshot.setMaskedPhoneNumber(cursor.getInt(cursor.getColumnIndex("maskedPhoneNumber")));

            List<FleetFareInfo> settings = getFleetSettings(database);
            fleetSnapshot.setFleetInfo(settings);
        }
        cursor.close();
        return fleetSnapshot;
    }

    /**
     * Reads the first row's inbox value, or 0 when the table is empty. synchronized locks on the
     * class, and no other method here takes that lock.
     */
    static synchronized int getInboxCount(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT " + "inbox" + " FROM " + "UserSetting", null);
        int inbox = 0;
        if (!cursor.isClosed() && cursor.moveToFirst()) {
            inbox = cursor.getInt(0);
        }
        cursor.close();
        return inbox;
    }

    static void updateInbox(SQLiteDatabase database, boolean increase) {
        if (increase) {
            // Adds one to inbox in every UserSetting row. With an empty table nothing changes, and
            // getInboxCount keeps returning 0.
            database.execSQL("UPDATE " + "UserSetting" + " SET " + "inbox" + " = " + "inbox" + "+1");
        } else {
            database.execSQL("UPDATE " + "UserSetting" + " SET " + "inbox" + " = " + "inbox" + "-1 WHERE " + "inbox" + ">>0");
        }
    }

    static void saveUserSetting(SQLiteDatabase database, FleetSnapshot setting) {
        ContentValues values = new ContentValues();
        values.put("userInfo", setting.getUserInfo());
        values.put("inbox", setting.getInbox());
        values.put("operation", setting.getOperation());
        // The version column always gets this constant, not a value taken from the snapshot.
        values.put("version", "4.6.2801");
        values.put("maskedPhoneNumber", setting.getMaskedPhoneNumber());
        // With a null WHERE clause, every row is updated, so the insert runs only on an empty
        // table and the table stays at one row.
        int rowEffect = database.update("UserSetting", values, null, null);
        if (rowEffect == 0) {
            database.insert("UserSetting", null, values);
        }
        List<FleetFareInfo> settingsList = setting.getFleetInfo();
        // Fleets missing from the list keep their stored rows; only the listed fleetIds are
        // updated or added.
        for (FleetFareInfo confSetting : settingsList) {
            values = new ContentValues();
            values.put("fleetId", confSetting.getFleetId());
            values.put("fleetFare", confSetting.getFleetFare());
            values.put("fleetInfo", confSetting.getFleetInfo());
            values.put("fareNormal", confSetting.getFareNormal());
            values.put("vehicleType", confSetting.getVehicleType());
            values.put("fareFlat", confSetting.getFareFlat());
            values.put("fareLocation", confSetting.getFareLocation());
            String strFilter = "fleetId" + "=?";

            rowEffect = database.update("FleetSetting", values, strFilter,
                    new String[]{String.valueOf(confSetting.getFleetId())});
            if (rowEffect == 0) {
                database.insert("FleetSetting", null, values);
            }
        }
    }

    private static List<FleetFareInfo> getFleetSettings(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + "FleetSetting", null);
        // On an empty table, isAfterLast is already true, so the loop is skipped and an empty list
        // comes back.
        cursor.moveToFirst();
        List<FleetFareInfo> settingsList = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            FleetFareInfo fleetFare = new FleetFareInfo();
            fleetFare.setFleetId(cursor.getString(cursor.getColumnIndex("fleetId")));
            fleetFare.setFareFlat(cursor.getInt(cursor.getColumnIndex("fareFlat")));
            fleetFare.setFareLocation(cursor.getInt(cursor.getColumnIndex("fareLocation")));
            fleetFare.setFareNormal(cursor.getInt(cursor.getColumnIndex("fareNormal")));
            fleetFare.setFleetFare(cursor.getInt(cursor.getColumnIndex("fleetFare")));
            fleetFare.setFleetInfo(cursor.getInt(cursor.getColumnIndex("fleetInfo")));
            fleetFare.setVehicleType(cursor.getInt(cursor.getColumnIndex("vehicleType")));
            settingsList.add(fleetFare);
            cursor.moveToNext();
        }
        cursor.close();
        return settingsList;
    }


}
