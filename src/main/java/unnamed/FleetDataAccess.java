/*
 * Reads and writes fleet-wide app settings and the payment-method list in a local SQLite database,
 * through static helpers that each take an open SQLiteDatabase from the caller. Settings live in a
 * FleetInfo table that the code treats as a single row: saveFleetInfo flattens a CompanySettings
 * object into columns, and each getter runs its own SELECT and reads only the first row. Nested
 * settings are stored as Gson JSON text and parsed again on every read. Flags are stored either as
 * 1/0 integers or as the text "true"/"false", so each getter must decode a column the same way its
 * writer encoded it. Payment methods are replaced wholesale by savePaymentMethods and rebuilt row
 * by row through cursorToPaymentMethod.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so every call goes straight to the database it is given
 * and nothing is cached between calls.
 */
class FleetDataAccess {

    /**
     * Returns the active payment methods in cursor order, or null rather than an empty list when
     * no active row exists, so callers must check for null. The cursor is walked from the first
     * row until isAfterLast, and each row is converted by cursorToPaymentMethod.
     */
    static List<PaymentMethod> getPaymentMethods(SQLiteDatabase database) {
        List<PaymentMethod> paymentMethods = null;
        Cursor cursor = database.rawQuery("SELECT * FROM PaymentMethod WHERE P_isActive = 1",null);
        if (cursor.moveToFirst()){
            paymentMethods = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                paymentMethods.add(cursorToPaymentMethod(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return paymentMethods;
    }

    /**
     * Replaces the whole PaymentMethod table with the given list. The where clause "1" matches
     * every row, so an empty list leaves the table empty, and a null list throws at the loop. One
     * ContentValues instance is reused for every insert; this works because each pass puts the
     * same nine keys, overwriting the previous row's values.
     */
    static void savePaymentMethods(SQLiteDatabase database, List<PaymentMethod> paymentClearanceHouses) {
        database.delete("PaymentMethod", "1", null);
        ContentValues values = new ContentValues();
        for (PaymentMethod clearanceHouse : paymentClearanceHouses) {
            values.put("p_type", clearanceHouse.getType());
            // Flags are stored as 1/0 so cursorToPaymentMethod can read them back with getInt(...)
            // > 0. Inactive rows are still inserted, but the readers drop them with their
            // P_isActive = 1 condition.
            values.put("P_isActive", (clearanceHouse.isActive() ? 1 : 0));
            values.put("zipCode", (clearanceHouse.isZipCodeShow() ? 1 : 0));
            values.put("p_require_email", (clearanceHouse.isRequireEmail() ? 1 : 0));
            values.put("p_require_name", (clearanceHouse.isRequireName() ? 1 : 0));
            values.put("p_bank_verification", (clearanceHouse.isBankVerification() ? 1 : 0));
            values.put("p_gateway", clearanceHouse.getGateway());
            values.put("corporateName", clearanceHouse.getCorporateName());
            values.put("p_balance", clearanceHouse.getBalance());
            database.insert("PaymentMethod", null, values);
        }
    }

    /**
     * Like the other single-column getters below, this reads only the first FleetInfo row and
     * returns its default (null here) when the table has no row. A stored SQL NULL also comes back
     * as null.
     */
    static String getCurrencyIso(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT C_iso FROM FleetInfo",null);
        String currency = null;
        if (cursor.moveToFirst()) {
            currency = cursor.getString(0);
        }
        cursor.close();
        return currency;
    }

    /**
     * Returns 0 when FleetInfo has no row; otherwise it returns the number that saveFleetInfo
     * stored from CompanySettings.getMaximumBookAhead.
     */
    static long getMaximumBookAhead(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT maximumBookAhead FROM FleetInfo",null);
        long maxBookAhead = 0;
        if (cursor.moveToFirst()) {
            maxBookAhead = cursor.getInt(0);
        }
        cursor.close();
        return maxBookAhead;
    }

    /**
     * Returns the integer saved from CompanySettings.getGoogleAddress as stored, or 0 when there
     * is no row.
     */
    static int getGoogleAddress(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT googleAddress FROM FleetInfo",null);
        int googleAddress = 0;
        if (cursor.moveToFirst()) {
            googleAddress = cursor.getInt(0);
        }
        cursor.close();
        return googleAddress;
    }

    static String getPhone(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT phone FROM FleetInfo",null);
        String phone = null;
        if (cursor.moveToFirst()) {
            phone = cursor.getString(0);
        }
        cursor.close();
        return phone;
    }

    static String getHomeHeading(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT homeHeading FROM FleetInfo",null);
        String homeHeading = null;
        if (cursor.moveToFirst()) {
            homeHeading = cursor.getString(0);
        }
        cursor.close();
        return homeHeading;
    }

    /**
     * Reads both labels in one query: index 0 holds bookNowLabel and index 1 holds bookLaterLabel.
     * The whole array is null, not empty, when FleetInfo has no row.
     */
    static String[] getBookLabels(SQLiteDatabase database) {
        String[] bookLabels = null;
        Cursor cursor = database.rawQuery("select bookNowLabel,bookLaterLabel from FleetInfo",null);
        if (cursor.moveToFirst()){
            bookLabels = new String[3];
            bookLabels[0] = cursor.getString(0);
            bookLabels[1] = cursor.getString(1);
        }
        cursor.close();
        return bookLabels;
    }

    static String getWaitingForProcessLabel(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT waitingForProcessLabel FROM FleetInfo",null);
        String waitingForProcessLabel = null;
        if (cursor.moveToFirst()) {
            waitingForProcessLabel = cursor.getString(0);
        }
        cursor.close();
        return waitingForProcessLabel;
    }

    static String getName(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT name FROM FleetInfo",null);
        String name = null;
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /**
     * Integer flags like this one are true for any stored value above 0. saveFleetInfo writes 1 or
     * 0, so both an empty table and a stored 0 give false.
     */
    static boolean isTipActive(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT tipActive FROM FleetInfo",null);
        boolean isTipActive = false;
        if (cursor.moveToFirst()) {
            isTipActive = cursor.getInt(0) > 0;
        }
        cursor.close();
        return isTipActive;
    }

    static boolean isOneActiveOnDemandBooking(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT oneActiveOnDemandBooking FROM FleetInfo",null);
        boolean oneActiveOnDemandBooking = false;
        if (cursor.moveToFirst()) {
            oneActiveOnDemandBooking = cursor.getInt(0) > 0;
        }
        cursor.close();
        return oneActiveOnDemandBooking;
    }

    static boolean isShowTrackLink(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT showTrackLink FROM FleetInfo",null);
        boolean isShowTrackLink = false;
        if (cursor.moveToFirst()) {
            isShowTrackLink = cursor.getInt(0) > 0;
        }
        cursor.close();
        return isShowTrackLink;
    }

    /**
     * Fetches both flags in one query. The array always has two entries, [showTrackLink,
     * wrongPsg], and both are false when no row exists. wrongPsg is the column that saveFleetInfo
     * fills from isWrongPax.
     */
    static boolean[] getTrackLinkAndWrongPaxFlags(SQLiteDatabase database){
        Cursor cursor = database.rawQuery("SELECT showTrackLink,wrongPsg FROM FleetInfo",null);
        boolean[] trackLinkAndWrongPaxFlags = new boolean[2];
        if (cursor.moveToFirst()) {
            trackLinkAndWrongPaxFlags[0] = cursor.getInt(0) > 0;
            trackLinkAndWrongPaxFlags[1] = cursor.getInt(1) > 0;
        }
        cursor.close();
        return trackLinkAndWrongPaxFlags;
    }

    /**
     * format24Hour is stored as the text "true" or "false", not as 1/0, so the read compares
     * against "true". A NULL column or any other text gives false.
     */
    static boolean isFormat24Hour(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT format24Hour FROM FleetInfo",null);
        boolean isFormat24Hour = false ;
        if (cursor.moveToFirst()){
            isFormat24Hour = "true".equals(cursor.getString(0));
        }
        cursor.close();
        return isFormat24Hour;
    }

    static boolean isCarTypeInfo(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT carTypeInfo FROM FleetInfo",null);
        boolean isCarTypeInfo = false;
        if (cursor.moveToFirst()) {
            isCarTypeInfo = cursor.getInt(0) > 0;
        }
        cursor.close();
        return isCarTypeInfo;
    }

    static boolean isShowEstimatedFare(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT showEstimatedFare FROM FleetInfo",null);
        boolean isShowEstimatedFare = false;
        if (cursor.moveToFirst()) {
            isShowEstimatedFare = cursor.getInt(0) > 0;
        }
        cursor.close();
        return isShowEstimatedFare;
    }

    static boolean isShowCompany(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT showCompany FROM FleetInfo",null);
        boolean showCompany = false;
        if (cursor.moveToFirst()) {
            showCompany = cursor.getInt(0) > 0;
        }
        cursor.close();
        return showCompany;
    }

    static boolean isCarRating(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT carRating FROM FleetInfo",null);
        boolean isCarRating = false;
        if (cursor.moveToFirst()) {
            isCarRating = cursor.getInt(0) > 0;
        }
        cursor.close();
        return isCarRating ;
    }

    /**
     * Unlike carRating, which is a 1/0 flag, drvRating is stored and returned as the plain integer
     * from CompanySettings.getDrvRating. It is 0 when there is no row.
     */
    static int getDrvRating(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT drvRating FROM FleetInfo",null);
        int drvRating = 0;
        if (cursor.moveToFirst()) {
            drvRating = cursor.getInt(0);
        }
        cursor.close();
        return drvRating;
    }

    /**
     * Each generalSetting reader repeats the same steps: select the JSON column, parse it into
     * CompanySettings.GeneralSetting with a fresh Gson, and return one field. If there is no row,
     * the column is NULL or empty, or the stored text is the JSON "null", generalSetting stays
     * null and the result is false.
     */
    static boolean isOptionalEmailPaxApp(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            // TextUtils.isEmpty treats both a SQL NULL and an empty string as no setting, so Gson
            // is only called on non-empty text.
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json,CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isOptionalEmailPaxApp();
    }

    static boolean isRequiredGender(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json,CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isRequiredGender();
    }

    static boolean isDisableHourlyRate(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json,CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isDisableHourlyRate();
    }

    static boolean isAddBannerAds(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json,CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isAddBannerAds();
    }

    static boolean isSwitchMapProvider(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json, CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isSwitchMapProvider();
    }

    static boolean isShowPromo(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json, CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isShowPromo();
    }

    /**
     * Uses the same parse as isOptionalEmailPaxApp and differs only in the flag it returns. A
     * change to how generalSetting is stored must be mirrored in all eight generalSetting readers.
     */
    static boolean isRegAsCorpTraveler(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json, CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isRegAsCorpTraveler();
    }

    static boolean isAdvanceInfoCorp(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT generalSetting FROM FleetInfo",null);
        CompanySettings.GeneralSetting generalSetting = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                generalSetting = gson.fromJson(json, CompanySettings.GeneralSetting.class);
            }
        }
        cursor.close();
        return generalSetting != null && generalSetting.isAdvanceInfoCorp();
    }

    /**
     * isPartyLoc and dispatch3rd use the same "true"/"false" text encoding as format24Hour, so
     * only the exact text "true" yields true.
     */
    static boolean isPartyLoc(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT isPartyLoc FROM FleetInfo",null);
        boolean isPartyLoc = false;
        if (cursor.moveToFirst()) {
            isPartyLoc = "true".equals(cursor.getString(0));
        }
        cursor.close();
        return isPartyLoc ;
    }

    static boolean isDispatch3rd(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT dispatch3rd FROM FleetInfo",null);
        boolean isDispatch3rd = false;
        if (cursor.moveToFirst()) {
            isDispatch3rd = "true".equals(cursor.getString(0));
        }
        cursor.close();
        return isDispatch3rd;
    }

    /**
     * Saves the settings as an upsert. An update with a null where clause rewrites every existing
     * row, and a new row is inserted only when no row was changed, so an empty table gains exactly
     * one row. getCurrency() is dereferenced without a check, so it must be non-null.
     */
    static void saveFleetInfo(SQLiteDatabase database, CompanySettings companySettings) {
        ContentValues values = new ContentValues();
        values.put("C_symbol", companySettings.getCurrency().getSymbol());
        values.put("C_iso", companySettings.getCurrency().getIso());
        values.put("name",companySettings.getName());
        values.put("phone",companySettings.getPhone());
        values.put("maximumBookAhead",companySettings.getMaximumBookAhead());
        values.put("tipActive",(companySettings.isTipActive() ? 1 : 0));
        values.put("oneActiveOnDemandBooking",(companySettings.isOneActiveOnDemandBooking() ? 1 : 0));
        values.put("homeHeading",companySettings.getHomeHeading());
        values.put("googleAddress",companySettings.getGoogleAddress());
        // Written as text to match the string comparison in isFormat24Hour; the same holds for
        // isPartyLoc, dispatch3rd and multiGateway below.
        values.put("format24Hour",(companySettings.isFormat24Hour() ? "true" : "false"));
        values.put("showTrackLink",(companySettings.isShowTrackLink() ? 1 : 0));
        values.put("wrongPsg",(companySettings.isWrongPax() ? 1 : 0));
        values.put("carTypeInfo",(companySettings.isCarTypeInfo() ? 1 : 0));
        values.put("showCompany",(companySettings.isShowCompany() ? 1 : 0));
        values.put("drvRating",companySettings.getDrvRating());
        values.put("carRating",(companySettings.isCarRating() ? 1 : 0));
        values.put("showEstimatedFare",(companySettings.isShowEstimatedFare() ? 1 : 0));
        values.put("isPartyLoc", (companySettings.isPartyLoc() ? "true" : "false"));
        values.put("dispatch3rd", (companySettings.isDispatch3rd() ? "true" : "false"));
        values.put("multiGateway", (companySettings.isMultiGateway() ? "true" : "false"));
        Gson gson = new Gson();
        // The referral object goes to the referralActive column here. This is separate from the
        // referralModel column that saveReferral and getReferral use.
        values.put("referralActive",gson.toJson(companySettings.getReferral()));
        values.put("bookNowLabel",companySettings.getBookNowLabel());
        values.put("bookLaterLabel",companySettings.getBookLaterLabel());
        // The key columns are put only when their part is present. On update, columns left out of
        // values keep their stored contents, so a settings object without Google keys does not
        // erase keys saved earlier. The values are stored as received, and getGoogleKeys decrypts
        // them on read.
        if (companySettings.getGoogleKey() != null){
            if (companySettings.getGoogleKey().getPlace() != null) {
                values.put("pGoogleKey", companySettings.getGoogleKey().getPlace().getKey());
                values.put("pClientId", companySettings.getGoogleKey().getPlace().getClientId());
                values.put("pSecretKey", companySettings.getGoogleKey().getPlace().getPrivateKey());
            }
            if (companySettings.getGoogleKey().getOther() != null) {
                values.put("googleKey", companySettings.getGoogleKey().getOther().getKey());
                values.put("clientId", companySettings.getGoogleKey().getOther().getClientId());
                values.put("secretKey", companySettings.getGoogleKey().getOther().getPrivateKey());
            }
        }
        values.put("waitingForProcessLabel", companySettings.getWaitingForProcessLabel());
        values.put("aboutSetting", gson.toJson(companySettings.getAbout()));
        values.put("SOSDefault", gson.toJson(companySettings.getSOS()));
        values.put("SyncPaxProfile",gson.toJson(companySettings.getSyncPaxProfile()));
        // A null additionalService or generalSetting likewise leaves the stored JSON unchanged.
        // About, SOS and sync profile are always written, and Gson turns a null object into the
        // text "null", which their readers parse back to null.
        if (companySettings.getAdditionalService() != null) {
            values.put("additionalService",gson.toJson(companySettings.getAdditionalService()));
        }
        if (companySettings.getGeneralSetting() != null) {
            values.put("generalSetting", gson.toJson(companySettings.getGeneralSetting()));
        }
        int update = database.update("FleetInfo", values, null, null);
        if (update == 0) {
            database.insert("FleetInfo",null,values);
        }
        // Payment methods are replaced only when the list is non-null. A null list keeps the
        // current rows, while an empty list clears them.
        if (companySettings.getPaymentClearanceHouses() != null) {
            savePaymentMethods(database, companySettings.getPaymentClearanceHouses());
        }
    }

    /**
     * Returns null when there is no row or the column is NULL or empty; otherwise it returns a
     * Gson-parsed object that is built anew on each call.
     */
    static CompanySettings.AdditionalServices getAdditionalService(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT additionalService FROM FleetInfo",null);
        CompanySettings.AdditionalServices additionalService = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                additionalService = gson.fromJson(json,CompanySettings.AdditionalServices.class);
            }
        }
        cursor.close();
        return additionalService;
    }

    static CompanySettings.AboutSettings getAbout(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT aboutSetting FROM FleetInfo",null);
        CompanySettings.AboutSettings aboutSettings = null;
        if (cursor.moveToFirst()){
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                aboutSettings = gson.fromJson(json, CompanySettings.AboutSettings.class);
            }
        }
        cursor.close();
        return aboutSettings;
    }

    /**
     * Closes the cursor on both exit paths before returning. Null covers both a missing row and an
     * empty or NULL column.
     */
    static CompanySettings.SyncProfileSetting getSyncPaxProfile(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT SyncPaxProfile FROM FleetInfo",null);
        if (cursor.moveToFirst()) {
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                CompanySettings.SyncProfileSetting syncProfileSetting =
                        gson.fromJson(json, CompanySettings.SyncProfileSetting.class);
                cursor.close();
                return syncProfileSetting;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the default SOS phone only when the stored setting has the passenger flag set. In
     * every other case, including no row or empty JSON, the result is the empty string rather than
     * null.
     */
    static String getSosDefaultPhone(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT SOSDefault FROM FleetInfo",null);
        String sosDefaultPhone = "";
        if (cursor.moveToFirst()) {
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                CompanySettings.SosSetting sos = gson.fromJson(json, CompanySettings.SosSetting.class);
                if (sos != null && sos.isPassenger()) {
                    sosDefaultPhone = sos.getPhoneDefault();
                }
            }
        }
        cursor.close();
        return sosDefaultPhone;
    }

    /**
     * Reads the same SOSDefault JSON as getSosDefaultPhone but returns only the passenger flag,
     * which is false when nothing is stored.
     */
    static boolean isSosPassenger(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT SOSDefault FROM FleetInfo",null);
        boolean isSosPassenger = false;
        if (cursor.moveToFirst()) {
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                CompanySettings.SosSetting sos = gson.fromJson(json, CompanySettings.SosSetting.class);
                if (sos != null) {
                    isSosPassenger = sos.isPassenger();
                }
            }
        }
        cursor.close();

        return isSosPassenger;
    }

    /**
     * True when at least one active row has p_type exactly 'credit'. SQLite's default comparison
     * is case-sensitive, so 'Credit' would not match.
     */
    static boolean hasActiveCreditPaymentMethod(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT * FROM PaymentMethod WHERE P_isActive =1 and " +
                "p_type='credit'",null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Binds the type as a query argument instead of concatenating it into the SQL. String.valueOf
     * turns a null type into the text "null", so a null argument matches only rows whose p_type is
     * literally "null". When several active rows share the type, only the first row returned is
     * converted.
     */
    static PaymentMethod getActivePaymentMethodByType(SQLiteDatabase sqLiteDatabase,
                                                             String paymentType) {
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM PaymentMethod WHERE p_type = ?"
                + " and P_isActive = 1", new String[]{String.valueOf(paymentType)});
        if (c.moveToFirst()){
            PaymentMethod paymentMethod = cursorToPaymentMethod(c);
            c.close();
            return paymentMethod;
        }
        c.close();
        return null;
    }

    /**
     * Read as text in the same way as format24Hour; false when there is no row.
     */
    static boolean isMultiGateway(SQLiteDatabase sqLiteDatabase) {
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT multiGateway FROM FleetInfo", null);
        boolean isMultiGateway = false ;
        if (cursor.moveToFirst()){
            isMultiGateway = "true".equals(cursor.getString(0));
        }
        cursor.close();
        return isMultiGateway;
    }

    /**
     * Only updates, never inserts, and returns whether any FleetInfo row changed. With an empty
     * table, nothing is stored and the result is false.
     */
    private static boolean updateAdditionalService(SQLiteDatabase db,String json){
        ContentValues values = new ContentValues();
        values.put("additionalService",json);
        int update = db.update("FleetInfo", values, null, null);
        return update != 0;
    }

    /**
     * A null argument is ignored. The boolean from updateAdditionalService is discarded, so
     * callers cannot tell whether the write landed; a FleetInfo row must already exist, for
     * example from saveFleetInfo.
     */
    static void saveAdditionalService(SQLiteDatabase database, CompanySettings.AdditionalServices additionalServices) {
        if (additionalServices != null){
            String json = new Gson().toJson(additionalServices);
            updateAdditionalService(database,json);
        }
    }

    /**
     * Columns are looked up by name because both callers select *, so the table's column order
     * does not matter, but every named column must exist. Active is set to true without reading
     * P_isActive; this holds because both callers filter on P_isActive = 1, and any new caller
     * must keep that filter.
     */
    @NonNull
    private static PaymentMethod cursorToPaymentMethod(Cursor cursor){
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setType(cursor.getString(cursor.getColumnIndex("p_type")));
        paymentMethod.setGateway(cursor.getString(cursor.getColumnIndex("p_gateway")));
        paymentMethod.setCorporateName(cursor.getString(cursor.getColumnIndex("corporateName")));
        paymentMethod.setBalance(cursor.getDouble(cursor.getColumnIndex("p_balance")));
        paymentMethod.setRequireEmail(cursor.getInt(cursor.getColumnIndex("p_require_email")) > 0);
        paymentMethod.setRequireName(cursor.getInt(cursor.getColumnIndex("p_require_name")) > 0);
        paymentMethod.setBankVerification(cursor.getInt(cursor.getColumnIndex("p_bank_verification")) > 0);
        paymentMethod.setZipCode(cursor.getInt(cursor.getColumnIndex("zipCode")) > 0);
        paymentMethod.setActive(true);
        return paymentMethod;
    }

    /**
     * An upsert like saveFleetInfo, but it touches only referralModel. If it inserts, the new row
     * holds just this column and the rest stay NULL, so the other getters return their defaults.
     */
    static void saveReferral(SQLiteDatabase database, ReferralInfo referral) {
        ContentValues values = new ContentValues();
        values.put("referralModel", new Gson().toJson(referral));
        int update = database.update("FleetInfo", values, null, null);
        if (update == 0) {
            database.insert("FleetInfo",null,values);
        }
    }

    /**
     * Update-only counterpart of saveReferral: with no FleetInfo row, the call changes nothing.
     */
    static void updateReferral(SQLiteDatabase database, ReferralInfo referral) {
        ContentValues values = new ContentValues();
        values.put("referralModel", new Gson().toJson(referral));
        database.update("FleetInfo", values, null, null);
    }

    /**
     * Parses referralModel, the column written by saveReferral and updateReferral. Returns null
     * for no row or empty text.
     */
    static ReferralInfo getReferral(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT referralModel FROM FleetInfo",null);
        ReferralInfo referralModel = null;
        if (cursor.moveToFirst()) {
            String json = cursor.getString(0);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                referralModel = gson.fromJson(json, ReferralInfo.class);
            }
        }
        cursor.close();
        return referralModel;
    }

    /**
     * The same upsert as saveReferral, but for the referralInfoModel column. Once this column
     * holds JSON that parses to an object, isReferralActive returns false.
     */
    static void saveReferralInfo(SQLiteDatabase database, ReferralInfoModel referralInfo) {
        ContentValues values = new ContentValues();
        values.put("referralInfoModel", new Gson().toJson(referralInfo));
        int update = database.update("FleetInfo", values, null, null);
        if (update == 0) {
            database.insert("FleetInfo",null,values);
        }
    }

    /**
     * Update-only; no row is created when FleetInfo is empty.
     */
    static void updateReferralInfo(SQLiteDatabase database,ReferralInfoModel referralInfo) {
        ContentValues values = new ContentValues();
        values.put("referralInfoModel", new Gson().toJson(referralInfo));
        database.update("FleetInfo", values, null, null);
    }

    /**
     * Parses both referral columns from one row. For example, an active referralModel with a NULL
     * referralInfoModel gives true, and saving a non-null ReferralInfoModel afterwards makes the
     * result false.
     */
    static boolean isReferralActive(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT referralModel,referralInfoModel FROM FleetInfo",null);
        boolean referralActive = false;
        ReferralInfo referralModel = null;
        ReferralInfoModel referralInfoModel = null;
        if (cursor.moveToFirst()){
            String referralJson = cursor.getString(0);
            if (!TextUtils.isEmpty(referralJson)) {
                Gson gson = new Gson();
                referralModel = gson.fromJson(referralJson, ReferralInfo.class);
            }
            String referralInfoJson = cursor.getString(1);
            if (!TextUtils.isEmpty(referralInfoJson)){
                referralInfoModel = new Gson().fromJson(referralInfoJson, ReferralInfoModel.class);
            }
        }
        cursor.close();
        // Active only while no referral info is stored and the referral model is active
        if (referralInfoModel == null && referralModel != null && referralModel.isActive()){
            referralActive = true;
        }
        return referralActive;
    }

    /**
     * Returns six decrypted values in a fixed order that differs from the save order: [0]
     * googleKey, [1] pClientId, [2] pSecretKey, [3] clientId, [4] secretKey, [5] pGoogleKey. An
     * entry stays null when its column is empty or FleetInfo has no row; the array itself is never
     * null.
     */
    static String[] getGoogleKeys(SQLiteDatabase database) {
        String[] googleKeys = new String[6];
        Cursor cursor = database.rawQuery("SELECT googleKey,pClientId,pSecretKey,clientId,secretKey," +
                "pGoogleKey FROM FleetInfo", null);
        if (cursor.moveToFirst()) {
            String googleKey = cursor.getString(0);
            // Stored values are encrypted with a key built from this prefix and a fixed suffix
            String key = KeyDataAccess.getDecryptionKeyBase(database);
            // The key base is fetched once per call and reused for all six columns. Each column is
            // decrypted only when non-empty, so CipherUtils.decrypt never receives a NULL or empty
            // value.
            if (!TextUtils.isEmpty(googleKey)) {
                googleKeys[0] = CipherUtils.decrypt(googleKey, key +"KEY_SUFFIX_PLACEHOLDER");
            }
            String pClientId = cursor.getString(1);
            if (!TextUtils.isEmpty(pClientId)) {
                googleKeys[1] = CipherUtils.decrypt(pClientId, key +"KEY_SUFFIX_PLACEHOLDER");
            }
            String pSecretKey = cursor.getString(2);
            if (!TextUtils.isEmpty(pSecretKey)) {
                googleKeys[2] = CipherUtils.decrypt(pSecretKey, key +"KEY_SUFFIX_PLACEHOLDER");
            }
            String clientId = cursor.getString(3);
            if (!TextUtils.isEmpty(clientId)) {
                googleKeys[3] = CipherUtils.decrypt(clientId, key +"KEY_SUFFIX_PLACEHOLDER");
            }
            String secretKey = cursor.getString(4);
            if (!TextUtils.isEmpty(secretKey)) {
                googleKeys[4] = CipherUtils.decrypt(secretKey, key +"KEY_SUFFIX_PLACEHOLDER");
            }
            String pGoogleKey = cursor.getString(5);
            if (!TextUtils.isEmpty(pGoogleKey)) {
                googleKeys[5] = CipherUtils.decrypt(pGoogleKey, key +"KEY_SUFFIX_PLACEHOLDER");
            }
        }
        cursor.close();
        return googleKeys;
    }

}
