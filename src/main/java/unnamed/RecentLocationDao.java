/*
 * Keeps recent places in the RecentLocation table, told apart by the type column. Types 1 and 2
 * are pickups and destinations from past bookings; types 3 and 4 are the single saved from and to
 * locations. The from/to writers update the row of their type and insert only when none exists, so
 * they never create a second row of that type. saveRecentTrip upserts trip rows by address and
 * then trims types 1 and 2 to five rows. buildValues and buildValuesWithGeo map a PlaceLocation to
 * columns, and cursorToLocation maps them back, with geo held as [lng, lat].
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class RecentLocationDao {

    /**
     * Either argument may be null; its row is then left untouched.
     */
    static void saveRecentLocations(SQLiteDatabase database, PlaceLocation from, PlaceLocation to) {
        if (from != null) {
            saveFromLocation(database, from);
        }
        if (to != null) {
            saveToLocation(database, to);
        }
    }
    
    static void saveFromLocation(SQLiteDatabase database, PlaceLocation from) {
        ContentValues values = buildValues(from, 3);
        // update returns the number of rows changed. A result of 0 means no type 3 row exists yet,
        // so one is inserted.
        if (database.update("RecentLocation", values, "type = 3", null) == 0) {
            database.insert("RecentLocation", null, values);
        }
    }

    static void saveToLocation(SQLiteDatabase database, PlaceLocation to) {
        ContentValues values = buildValues(to, 4);
        if (database.update("RecentLocation", values, "type = 4", null) == 0) {
            database.insert("RecentLocation", null, values);
        }
    }

    static void saveRecentTrip(SQLiteDatabase database, Book book) {
        PlaceLocation pickup = book.getPickup();
        // These values carry no type, so a matched row keeps its old type. For example, a pickup
        // whose address was stored earlier as a destination stays type 2.
        ContentValues values = buildValuesWithGeo(pickup);
        // Existing trip rows (type 1 or 2) match by address; the saved from/to rows (3 and 4) are
        // left alone.
        if (database.update("RecentLocation", values, "address" + "=? AND " + "type" + "<?", new String[]{pickup.getAddress(), "3"}) == 0) {
            // type is added only for the insert, after the update has already used the same
            // values.
            values.put("type", 1);
            database.insert("RecentLocation", null, values);
        }

        PlaceLocation destination = book.getDestination();
        // A booking without a destination stores only its pickup.
        if (destination != null) {
            values = buildValuesWithGeo(destination);
            if (database.update("RecentLocation", values, "address" + "=? AND " + "type" + "<?", new String[]{destination.getAddress(), "3"}) == 0) {
                values.put("type", 2);
                database.insert("RecentLocation", null, values);
            }
        }

        //Now keep only 5 records in table
        Cursor cursor = database.rawQuery("select " + "id" + " from " + "RecentLocation" + " WHERE " + "type"
                + " = " + 1 + " OR " + "type" + " = " + 2, null);
        int count = cursor.getCount();
        if (count > 5 && cursor.moveToFirst()) {
            int deletedCount = 1;
            // deletedCount starts at 1, so the loop stops once count - deletedCount drops below 5.
            // With 7 trip rows it deletes two (7-1=6, then 7-2=5), and 7-3=4 ends the loop,
            // leaving five. A delete that removes nothing does not advance deletedCount.
            while (!cursor.isAfterLast() && (count - deletedCount >= 5)) {
                int deleteID = cursor.getInt(0);
                int effectRow = database.delete("RecentLocation", "id" + "=?", new String[]{String.valueOf(deleteID)});
                if (effectRow > 0) {
                    deletedCount++;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
    }


    /**
     * Stores the given type. lat and lng are written only when geo is present and non-empty, so in
     * that case an update leaves the stored coordinates unchanged. geo is ordered [lng, lat].
     */
    private static ContentValues buildValues(PlaceLocation placeLocation, int type) {
        ContentValues values = new ContentValues();
        values.put("zipCode", placeLocation.getZipCode());
        values.put("address", placeLocation.getAddress());
        if (placeLocation.getGeo() != null && placeLocation.getGeo().length > 0) {
            values.put("lat", placeLocation.getGeo()[1]);
            values.put("lng", placeLocation.getGeo()[0]);
        }
        values.put("city", placeLocation.getCity());
        values.put("type_from", placeLocation.getFrom());
        values.put("type", type);
        return values;
    }

    /**
     * Same columns as buildValues but without type, so saveRecentTrip's update-by-address does not
     * change a row's type.
     */
    private static ContentValues buildValuesWithGeo(PlaceLocation placeLocation) {
        ContentValues values = new ContentValues();
        values.put("zipCode", placeLocation.getZipCode());
        values.put("address", placeLocation.getAddress());
        values.put("lat", placeLocation.getGeo()[1]);
        values.put("lng", placeLocation.getGeo()[0]);
        values.put("city", placeLocation.getCity());
        values.put("type_from", placeLocation.getFrom());
        return values;
    }


    /**
     * Returns the saved from location, or null if there is none.
     */
    static PlaceLocation getFromLocation(SQLiteDatabase sqLiteDatabase) {
        PlaceLocation placeLocation = null;
        Cursor cursor = sqLiteDatabase.rawQuery("select  * from " + "RecentLocation" + " WHERE " + "type"
                + " = " + 3, null);
        if (cursor.moveToFirst()) {
            placeLocation = cursorToLocation(cursor);
        }
        cursor.close();
        return placeLocation;
    }

    @NonNull
    private static PlaceLocation cursorToLocation(Cursor cursor) {
        PlaceLocation placeLocation = new PlaceLocation();
        placeLocation.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        placeLocation.setCity(cursor.getString(cursor.getColumnIndex("city")));
        placeLocation.setZipCode(cursor.getString(cursor.getColumnIndex("zipCode")));
        placeLocation.setFrom(cursor.getString(cursor.getColumnIndex("type_from")));
        double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        // geo is rebuilt in [lng, lat] order, the same order the builders read it in.
        placeLocation.setGeo(new double[]{lng, lat});

        return placeLocation;
    }

    static PlaceLocation getToLocation(SQLiteDatabase sqLiteDatabase) {
        PlaceLocation placeLocation = null;
        Cursor cursor = sqLiteDatabase.rawQuery("select  * from " + "RecentLocation" + " WHERE " + "type"
                + " = " + 4, null);
        if (cursor.moveToFirst()) {
            placeLocation = cursorToLocation(cursor);
        }
        cursor.close();
        return placeLocation;
    }

    // newest first
    static List<PlaceLocation> getRecentTrips(SQLiteDatabase sqLiteDatabase) {
        // Returns null, not an empty list, when there are no trip rows.
        List<PlaceLocation> listLocation = null;
        Cursor cursor = sqLiteDatabase.rawQuery("select  * from " + "RecentLocation" + " WHERE " + "type"
                + " = " + 1 + " OR " + "type" + " = " + 2, null);

        // Walks from the last row back to the first, so the list comes out in the reverse of the
        // query's order.
        if (cursor.moveToLast()) {
            listLocation = new ArrayList<>();

            while (!cursor.isBeforeFirst()) {
                listLocation.add(cursorToLocation(cursor));
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return listLocation;
    }


    static boolean deleteFromLocation(SQLiteDatabase sqLiteDatabase) {
        // Returns true only if a type 3 row was actually removed; deleteToLocation does the same
        // for type 4.
        return sqLiteDatabase.delete("RecentLocation", "type" + "=" + 3, null) > 0;
    }

    static boolean deleteToLocation(SQLiteDatabase sqLiteDatabase) {
        return sqLiteDatabase.delete("RecentLocation", "type" + "=" + 4, null) > 0;
    }


}
