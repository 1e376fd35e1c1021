/*
 * Stores one banner response in the "Banner" table and reads it back. saveBanner turns the banner
 * list into JSON with Gson and writes it together with the applyTo value. loadBanners and
 * loadApplyTo each read only the first row that the query returns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class BannerStorage {
    static void saveBanner(BannerResponse response, SQLiteDatabase mDb) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("applyTo", response.getApplyTo());
        Gson gson = new Gson();
        String banners = gson.toJson(response.getResponse());
        initialValues.put("banners", banners);
        // A null where clause updates every row, so the table keeps a single logical record; a
        // result of 0 means the table is empty, and only then is a row inserted.
        long rs = mDb.update("Banner", initialValues, null, null);
        if (rs == 0) {
            mDb.insert("Banner", null, initialValues);
        }
    }

    static List<Banner> loadBanners(SQLiteDatabase mDb) {
        // Stays null when the table has no row, so callers must handle null as well as an empty
        // list.
        List<Banner> banners = null;
        String selectQuery = "SELECT banners FROM Banner";
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            String result = cursor.getString(cursor.getColumnIndex("banners"));
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Banner>>(){}.getType();
            banners = gson.fromJson(result, listType);
        }
        cursor.close();
        return banners;
    }

    static String loadApplyTo(SQLiteDatabase mDb) {
        // Returns the empty string instead of null when nothing has been saved yet.
        String result = "";
        String selectQuery = "SELECT applyTo FROM Banner";
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }
}
