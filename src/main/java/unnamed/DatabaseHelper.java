/*
 * Defines the schema of the app's local SQLite store and runs its lifecycle through the Android
 * SQLiteOpenHelper callbacks. The default constructor points the helper at one database file and
 * deletes a set of other database files. onCreate builds every table through createTables. On any
 * version change, up or down, every table except User is dropped and rebuilt empty, while User
 * survives and is handed to TableMigrator. The two get...Database overrides return a handle that
 * is open even if the superclass handed back a closed one. The table and column names spelled out
 * here are the ones the DAO classes' queries use.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Configures the helper for the file "QUp.db" at schema version 462800. The super constructor
     * does not open the file. On the first get...Database call, SQLiteOpenHelper compares this
     * number with the version stored in the file and calls onCreate, onUpgrade or onDowngrade to
     * match.
     */
    DatabaseHelper(Context context) {
        super(context, "QUp.db", null, 462800);
        // These files are deleted every time this constructor runs. Context.deleteDatabase returns
        // false and does nothing when a file is absent, so once they are gone, repeating the calls
        // has no effect.
        context.deleteDatabase("booking.db");
        context.deleteDatabase("banner.db");
        context.deleteDatabase("passenger_info.db");
        context.deleteDatabase("fleet_info.db");
        context.deleteDatabase("revision_setting.db");
        context.deleteDatabase("fare_location.db");
        context.deleteDatabase("fare_normal.db");
        context.deleteDatabase("fleet_fare.db");
        context.deleteDatabase("recentlocation.db");
        context.deleteDatabase("receipt.db");
    }

    /**
     * Lets the caller choose the file name, cursor factory and version. Unlike the other
     * constructor, it deletes no files.
     */
    DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Called only when the file has no schema yet (stored version 0), so all tables are built in
     * one pass.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    /**
     * Builds all eleven tables. Only User uses IF NOT EXISTS. Every other CREATE TABLE throws an
     * SQLException if its table already exists, so on an existing file dropTables must run first,
     * as it does in onUpgrade and onDowngrade.
     */
    private void createTables(SQLiteDatabase database) {

        String sqlCreateTable = "CREATE TABLE IF NOT EXISTS " + "User" + "("
                + "userId" + " TEXT,"
                + "firstName" + " TEXT,"
                + "lastName" + " TEXT,"
                + "phone" + " TEXT,"
                + "countryPCode" + " TEXT,"
                + "fullPhone" + " TEXT,"
                + "bookingNumber" + " INTEGER,"
                + "isConfirmShareLocation" + " INTEGER,"
                + "profileModel" + " TEXT,"
                + "email" + " TEXT,"
                + "dataObjEncode" + " TEXT,"
                + "deviceToken" + " TEXT,"
                + "fleetId" + " TEXT,"
                + "tips" + " INTEGER,"
                + "editedProfile" + " INTEGER,"
                + "corporateInfoStatus" + " INTEGER,"
                + "corporateInfo" + " TEXT"
                + ")";

        database.execSQL(sqlCreateTable);

        // No table except RecentLocation declares a primary key or unique constraint, so the
        // schema itself allows duplicate rows. Callers that want one row per key update first and
        // insert only when nothing matched.
        sqlCreateTable = "CREATE TABLE " + "Card" + "("
                + "c_cardMask" + " TEXT,"
                + "c_cardHolder" + " TEXT,"
                + "c_expireddate" + " TEXT,"
                + "c_cvv" + " TEXT,"
                + "c_postalcode" + " TEXT,"
                + "c_qrcodeImageUrl" + " TEXT,"
                + "c_braintreeId" + " TEXT,"
                + "c_braintreeCrossToken" + " TEXT,"
                + "c_localFleetId" + " TEXT,"
                + "c_braintreeLocalToken" + " TEXT,"
                + "isBBLCard" + " INTEGER,"
                + "c_cardType" + " TEXT,"
                + "c_privateKeys" + " TEXT,"
                + "type" + " INTEGER,"
                + "gateway" + " TEXT,"
                + "c_default" + " INTEGER"
                + ")";
        database.execSQL(sqlCreateTable);


        sqlCreateTable = "CREATE TABLE " + "Book" + "("
                + "bookId" + " TEXT,"
                + "fleetId" + " TEXT,"
                + "vhcId" + " TEXT,"
                + "vehicleType" + " TEXT,"
                + "stoppedDispatch" + " TEXT,"
                + "localToken" + " TEXT,"
                + "crossToken" + " TEXT,"
                + "gateWay" + " TEXT,"
                + "vhcPhone" + " TEXT,"
                + "cardMask" + " TEXT,"
                + "pickUpTime" + " TEXT,"
                + "vehicleAvatar" + " TEXT,"
                + "vehicleModel" + " TEXT,"
                + "vehicleMake" + " TEXT,"
                + "vehicleTypeRequest" + " TEXT,"
                + "note" + " TEXT,"
                + "crossZone" + " TEXT,"
                + "sameZone" + " TEXT,"
                + "timePickUp" + " TEXT,"
                + "bookFrom" + " TEXT,"
                + "token" + " TEXT,"
                + "p_address" + " TEXT,"
                + "p_lat" + " DOUBLE,"
                + "p_lng" + " DOUBLE,"
                + "liked" + " TEXT,"
                + "policies" + " TEXT,"
                + "currencySymbol" + " TEXT,"
                + "status" + " INTEGER,"
                + "pricingType" + " INTEGER,"
                + "p_zip_code" + " TEXT,"
                + "exDes" + " TEXT,"
                + "p_timezone" + " TEXT,"

                + "driverAvatar" + " TEXT,"
                + "driverFirstName" + " TEXT,"
                + "driverLastName" + " TEXT,"
                + "driverPhone" + " TEXT,"
                + "driverUserId" + " TEXT,"
                + "driverLat" + " DOUBLE,"
                + "driverLon" + " DOUBLE,"
                + "plateNumber" + " TEXT,"
                + "currencyISO" + " TEXT,"
                + "pob_destinations" + " TEXT,"
                + "d_address" + " TEXT,"
                + "d_lat" + " DOUBLE,"
                + "d_lng" + " DOUBLE,"
                + "d_zip_code" + " TEXT,"
                + "isShareLocationByBook" + " TEXT,"
                + "rating" + " TEXT,"
                + "dispatchRideSharing" + " TEXT,"
                + "caseNumber" + " TEXT,"
                + "companyName" + " TEXT,"
                + "airline" + " TEXT,"
                + "flightNumber" + " TEXT,"
                + "promoValue" + " TEXT"
                + ")";
        database.execSQL(sqlCreateTable);

        sqlCreateTable = " CREATE TABLE " + "Message" + "("
                + "bookId" + " TEXT,"
                + "messageID" + " TEXT,"
                + "message" + " TEXT,"
                + "isSender" + " INTEGER,"
                + "m_status" + " INTEGER,"
                + "time" + " TEXT"
                + ")";
        database.execSQL(sqlCreateTable);

        // UserSetting holds a single row. UserSettingDao updates it with no WHERE clause and
        // inserts only when the table is empty.
        sqlCreateTable = "CREATE TABLE " + "UserSetting" + "("
                + "userInfo" + " INTEGER,"
                + "operation" + " INTEGER,"
                + "maskedPhoneNumber" + " INTEGER,"
                + "version" + " TEXT,"
                + "inbox" + " INTEGER"
                + ")";

        database.execSQL(sqlCreateTable);

        sqlCreateTable = "CREATE TABLE " + "FleetSetting" + "("
                + "fleetId" + " TEXT,"
                + "vehicleType" + " INTEGER,"
                + "fareFlat" + " INTEGER,"
                + "fleetFare" + " INTEGER,"
                + "fleetInfo" + " INTEGER,"
                + "fareLocation" + " INTEGER,"
                + "fareNormal" + " INTEGER"

                + ")";

        database.execSQL(sqlCreateTable);
        sqlCreateTable = "CREATE TABLE " + "FleetInfo" + "("
                + "fleetId" + " TEXT,"
                + "name" + " TEXT,"
                + "phone" + " TEXT,"
                + "unitDistance" + " INTEGER,"
                + "C_symbol" + " TEXT,"
                + "format24Hour" + " TEXT,"
                + "C_iso" + " TEXT,"
                + "maximumBookAhead" + " INTEGER,"
                + "additionalService" + " TEXT,"
                + "googleKey" + " TEXT,"
                + "pClientId" + " TEXT,"
                + "pSecretKey" + " TEXT,"
                + "clientId" + " TEXT,"
                + "secretKey" + " TEXT,"
                + "pGoogleKey" + " TEXT,"
                + "oneActiveOnDemandBooking" + " INTEGER,"
                + "generalSetting" + " TEXT,"
                + "tipActive" + " INTEGER,"
                + "homeHeading" + " TEXT,"
                + "googleAddress" + " INTEGER,"
                + "showTrackLink" + " INTEGER,"
                + "wrongPsg" + " INTEGER,"
                + "isPartyLoc" + " TEXT,"
                + "dispatch3rd" + " TEXT,"
                + "bookNowLabel" + " TEXT,"
                + "bookLaterLabel" + " TEXT,"
                + "multiGateway" + " TEXT,"
                + "drvRating" + " INTEGER,"
                + "carRating" + " INTEGER,"
                + "aboutSetting" + " TEXT,"
                + "showCompany" + " INTEGER,"
                + "showEstimatedFare" + " INTEGER,"
                + "referralModel" + " TEXT,"
                + "referralInfoModel" + " TEXT,"
                + "referralActive" + " TEXT,"
                + "SyncPaxProfile" + " TEXT,"
                + "SOSDefault" + " TEXT,"
                + "carTypeInfo" + " INTEGER,"
                + "waitingForProcessLabel" + " TEXT"
                + ")";
        database.execSQL(sqlCreateTable);


        sqlCreateTable = "CREATE TABLE " + "PaymentMethod" + "("
                + "p_type" + " TEXT,"
                + "p_gateway" + " TEXT,"
                + "zipCode" + " INTEGER,"
                + "p_bank_verification" + " INTEGER,"
                + "p_require_email" + " INTEGER,"
                + "p_require_name" + " INTEGER,"
                + "corporateName" + " TEXT,"
                + "p_balance" + " DOUBLE,"
                + "P_isActive" + " INTEGER"
                + ")";

        database.execSQL(sqlCreateTable);

        sqlCreateTable = "CREATE TABLE " + "Banner" + "("
                + "applyTo" + " TEXT,"
                + "banners" + " TEXT"
                + ")";
        database.execSQL(sqlCreateTable);

        sqlCreateTable = "CREATE TABLE " + "Receipt" + "("
                + "symbol" + " TEXT,"
                + "total" + " DOUBLE,"
                + "paidBy" + " TEXT,"
                + "tip" + " DOUBLE,"
                + "promo" + " DOUBLE,"
                + "fare" + " DOUBLE,"
                + "subTotal" + " DOUBLE,"
                + "bookId" + " TEXT,"
                + "bookingFeeActive" + " INTEGER,"
                + "tollFee" + " DOUBLE,"
                + "airportFee" + " DOUBLE,"
                + "meetDriverFee" + " DOUBLE,"
                + "currencyISOCharged" + " TEXT,"
                + "totalCharged" + " DOUBLE,"
                + "techFee" + " DOUBLE,"
                + "tax" + " DOUBLE,"
                + "rating" + " INTEGER,"
                + "tollActive" + " INTEGER,"
                + "airportActive" + " INTEGER,"
                + "meetDriverActive" + " INTEGER,"
                + "partnerCommission" + " DOUBLE,"
                + "bookFrom" + " TEXT,"
                + "tipActive" + " INTEGER,"
                + "taxActive" + " INTEGER,"
                 + "techFeeActive" + " INTEGER"
                + ")";

        database.execSQL(sqlCreateTable);
        // RecentLocation is the only table with its own key. The autoincrement id lets
        // RecentLocationDao delete single rows when it trims trip history. The type column
        // separates trip pickups (1) and destinations (2) from the saved from (3) and to (4)
        // locations.
        sqlCreateTable = "create table " + "RecentLocation" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "address" + " TEXT,"
                + "zipCode" + " TEXT, "
                + "type_from" + " TEXT, "
                + "lat" + " DOUBLE, "
                + "lng" + " DOUBLE, "
                + "city" + " TEXT, "
                + "type" + " INTEGER)";
        database.execSQL(sqlCreateTable);

    }

    /**
     * User is not in this list, which is why user data survives a version change. IF EXISTS keeps
     * a drop from failing when a table is missing.
     */
    private void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + "Card");
        database.execSQL("DROP TABLE IF EXISTS " + "Book");
        database.execSQL("DROP TABLE IF EXISTS " + "Message");
        database.execSQL("DROP TABLE IF EXISTS " + "UserSetting");
        database.execSQL("DROP TABLE IF EXISTS " + "FleetSetting");
        database.execSQL("DROP TABLE IF EXISTS " + "FleetInfo");
        database.execSQL("DROP TABLE IF EXISTS " + "PaymentMethod");
        database.execSQL("DROP TABLE IF EXISTS " + "Banner");
        database.execSQL("DROP TABLE IF EXISTS " + "Receipt");
        database.execSQL("DROP TABLE IF EXISTS " + "RecentLocation");
    }

    /**
     * Deletes the file that the default constructor points at. A helper built with the other
     * constructor may use a different file, which this call leaves alone.
     */
    void deleteMainDatabase(Context context) {
        context.deleteDatabase("QUp.db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The order matters: drop, then create, then migrate. createTables leaves an existing User
        // table alone, and migrateUserTable then brings its columns up to the current list.
        dropTables(database);
        createTables(database);
        migrateUserTable(database);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so without this override, opening the file
     * after installing a lower version would fail. A downgrade is treated exactly like an upgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropTables(database);
        createTables(database);
        migrateUserTable(database);
    }

    // the User table is kept on upgrade and migrated to the current columns
    private void migrateUserTable(SQLiteDatabase db) {
        // This column list repeats the User definition in createTables, without the CREATE TABLE
        // wrapper. A column added to one list must also be added to the other so that both
        // describe the same table.
        TableMigrator.migrateTable(db, "User",
                "userId" + " TEXT,"
                        + "firstName" + " TEXT,"
                        + "lastName" + " TEXT,"
                        + "phone" + " TEXT,"
                        + "countryPCode" + " TEXT,"
                        + "fullPhone" + " TEXT,"
                        + "bookingNumber" + " INTEGER,"
                        + "isConfirmShareLocation" + " INTEGER,"
                        + "profileModel" + " TEXT,"
                        + "email" + " TEXT,"
                        + "dataObjEncode" + " TEXT,"
                        + "deviceToken" + " TEXT,"
                        + "fleetId" + " TEXT,"
                        + "tips" + " INTEGER,"
                        + "editedProfile" + " INTEGER,"
                        + "corporateInfoStatus" + " INTEGER,"
                        + "corporateInfo" + " TEXT");
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The superclass call may create or open the file and run onCreate, onUpgrade or
        // onDowngrade before returning.
        SQLiteDatabase db = super.getReadableDatabase();

        // re-opens db if it has been closed
        if (!db.isOpen()) {
            // The reopened handle comes straight from SQLiteDatabase, with no cursor factory. The
            // helper does not hold it, so the helper's close does not reach it and the version
            // callbacks are not run.
            db = SQLiteDatabase.openOrCreateDatabase(db.getPath(), null);
        }
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();

        // re-opens db if it has been closed
        if (!db.isOpen()) {
            // Same reopen as in getReadableDatabase. openOrCreateDatabase opens read-write, so the
            // returned handle accepts writes.
            db = SQLiteDatabase.openOrCreateDatabase(db.getPath(), null);
        }
        return db;
    }
}
