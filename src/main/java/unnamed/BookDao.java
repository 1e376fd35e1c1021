/*
 * Maps booking records and their chat messages between app objects and the SQLite tables Book and
 * Message. Every write of a whole booking goes through toContentValues and every read through
 * readBook, so the two must agree on column names and encodings: booleans as the text "true" or
 * "false", rating and destinations as Gson JSON, and coordinates split from geo arrays with index
 * 0 as longitude and index 1 as latitude. Queries treat status 4 and 5 as history and every other
 * status as active. Each method takes an open database from the caller and closes each cursor it
 * opens.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * None of the methods opens a transaction, so a caller that needs several writes to succeed
 * together must wrap them itself.
 */
class BookDao {

    /**
     * Returns the first row whose bookId matches, or null when none does. With no ORDER BY, which
     * row comes first is not fixed if several rows share the id.
     */
    static Book getBook(SQLiteDatabase db,String bookId) {
        Book book = null;
        // String.valueOf turns a null bookId into the text "null", so a null id is matched against
        // that literal string.
        Cursor cursor = db.rawQuery("SELECT * FROM Book where bookId=?", new String[]{String.valueOf(bookId)});
        if (cursor.moveToFirst()) {
            book = readBook(cursor);
        }
        cursor.close();
        return book;
    }

    /**
     * Pages through bookings. isHistory picks rows with status 4 or 5, oldest pickUpTime first;
     * otherwise it picks every other status, newest first. Returns null, not an empty list, when
     * the page has no rows.
     */
    static List<Book> getBooks(SQLiteDatabase db,int start, int limit, boolean isHistory) {
        List<Book> list = null;
        String sql;

        if (isHistory){
            // LIMIT start, count in SQLite skips start rows, so start 20 and limit 10 yield the
            // 21st to 30th rows. GROUP BY bookId keeps one row per id when an id is stored more
            // than once.
            sql = "SELECT * FROM Book where status=4 or status=5 GROUP BY bookId ORDER BY pickUpTime LIMIT " + start + ", " + limit;
        }else{
            sql = "SELECT * FROM Book where status!=4 and status!=5 GROUP BY bookId ORDER BY pickUpTime DESC LIMIT "  + start + ", " + limit;
        }

        Cursor cursor = db.rawQuery(sql,null);
        if (cursor.moveToFirst()) {
            list = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                Book book = readBook(cursor);
                list.add(book);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the id of the active booking with the latest pickUpTime. Rows are sorted ascending
     * and the cursor jumps to the last one. Gives an empty string, not null, when no booking is
     * active, unlike getSingleActiveBookId and getUndispatchedBookId.
     */
    static String getLastBookId(SQLiteDatabase db) {
        String bookId = "";
        String query = "SELECT * FROM Book where status!=4 and status!=5 GROUP BY bookId ORDER BY pickUpTime";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToLast()) {
            bookId = readBook(cursor).getBookId();
        }
        cursor.close();
        return bookId;
    }

    /**
     * True when the Book table holds at least one row of any status. hasActiveBooks below makes
     * the same check, limited to statuses other than 4 and 5.
     */
    static boolean hasBooks(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM Book", null);
        boolean has = cursor.moveToFirst();
        cursor.close();
        return has;
    }

    static boolean hasActiveBooks(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM Book where status!=4 and status!=5", null);
        boolean has = cursor.moveToFirst();
        cursor.close();
        return has;
    }

    /**
     * Returns an id only when exactly one booking has a status outside 0, 4 and 5. With no such
     * rows, or with two or more, the result is null.
     */
    static String getSingleActiveBookId(SQLiteDatabase db) {
        String bookId = null;
        Cursor cursor = db.rawQuery("SELECT * FROM Book where status!=4 and status!=5 and status!=0", null);
        if (cursor.moveToFirst() && cursor.getCount() == 1) {
            bookId = cursor.getString(cursor.getColumnIndex("bookId"));
        }
        cursor.close();
        return bookId;
    }

    /**
     * Finds a booking with status 0 whose dispatch has not been stopped. The literal 'false'
     * matches the text that toContentValues and updateStoppedDispatch store. Returns the first
     * match or null.
     */
    static String getUndispatchedBookId(SQLiteDatabase db) {
        String bookId = null;
        Cursor cursor = db.rawQuery("SELECT * FROM Book where status==0 and stoppedDispatch='false'", null);
        if (cursor.moveToFirst()) {
            bookId = cursor.getString(cursor.getColumnIndex("bookId"));
        }
        cursor.close();
        return bookId;
    }

    /**
     * Inserts each book through the same row mapping as insertBook, in list order, with no
     * surrounding transaction.
     */
    static void insertBooks(SQLiteDatabase db,List<Book> books) {
        for (Book book : books){
            insertBookRow(db,book);
        }
    }

    static void insertBook(SQLiteDatabase db,Book book) {
        insertBookRow(db,book);
    }

    /**
     * Stores a received message: isSender 0 marks it as incoming. m_status is not put, so the
     * column takes whatever default the table gives it.
     */
    static void insertMessage(SQLiteDatabase db,Message message, String bookId) {
        ContentValues values = new ContentValues();
        values.put("messageID", message.getId());
        values.put("time", message.getTime());
        values.put("message", message.getMessage());
        values.put("isSender", 0);
        values.put("bookId", bookId);
        db.insert("Message", null, values);
    }

    /**
     * Stores an outgoing message with isSender 1 and m_status 0. updateMessageStatus later changes
     * that status by messageID.
     */
    static void insertSentMessage(SQLiteDatabase db,Message message, String bookId) {
        ContentValues values = new ContentValues();
        values.put("messageID", message.getId());
        values.put("time", message.getTime());
        values.put("message", message.getMessage());
        values.put("isSender", 1);
        values.put("m_status", 0);
        values.put("bookId", bookId);
        db.insert("Message", null, values);
    }

    /**
     * Loads every message of one booking, rebuilding isSender as a boolean that is true for any
     * value above 0. With no ORDER BY, the order is whatever SQLite returns. Returns null instead
     * of an empty list when the booking has no messages.
     */
    static ArrayList<Message> getMessages(SQLiteDatabase db,String currentBookId) {
        ArrayList<Message> messages = null;
        Cursor cursor = db.rawQuery("select  * from Message where bookId=?", new String[]{String.valueOf(currentBookId)});

        if (cursor.moveToFirst()) {
            messages = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                Message message;
                message = new Message(cursor.getString(cursor.getColumnIndex("messageID")), cursor.getInt(cursor
                        .getColumnIndex("isSender")) > 0, cursor
                        .getString(cursor.getColumnIndex("message")), cursor.getString(cursor
                        .getColumnIndex("time")), cursor.getInt(cursor.getColumnIndex("m_status")));
                messages.add(message);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return messages;
    }

    /**
     * Updates every Message row with this messageID, so rows that share an id all change together.
     */
    static void updateMessageStatus(SQLiteDatabase db,String messageId, int status) {
        ContentValues values = new ContentValues();
        values.put("m_status", status);
        db.update("Message", values, "messageID=?", new String[]{messageId});
    }

    static void updateNote(SQLiteDatabase db,String bookId, String note) {
        ContentValues values = new ContentValues();
        values.put("note", note);
        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    /**
     * This method, updateNote, updateStatus and updateStoppedDispatch each write one column of the
     * Book rows with the given bookId. Booleans use the "true"/"false" text that readBook compares
     * against.
     */
    static void updateShareLocation(SQLiteDatabase db,String bookId, boolean share) {
        ContentValues values = new ContentValues();
        values.put("isShareLocationByBook", share?"true":"false");
        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    /**
     * Overwrites the stored row for book.getBookId() with every column from toContentValues. exDes
     * and the destination columns are included only when the book has them, so a book without a
     * destination leaves the stored destination untouched instead of clearing it.
     */
    static void updateBook(SQLiteDatabase db,Book book) {
        ContentValues values = toContentValues(book);
        db.update("Book", values, "bookId=?", new String[]{book.getBookId()});
    }

    /**
     * A full-row update like updateBook, used to persist the driver's coordinates together with
     * every other column.
     */
    static void updateBookDriverLocation(SQLiteDatabase db,Book book) {
        ContentValues values = toContentValues(book);
        values.put("driverLat", book.getDriverLat());
        values.put("driverLon", book.getDriverLon());
        db.update("Book", values, "bookId=?", new String[]{book.getBookId()});
    }

    static void updateStatus(SQLiteDatabase db,String bookId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    static void updateStoppedDispatch(SQLiteDatabase db,String bookId, boolean stopDispatch) {
        ContentValues values = new ContentValues();
        values.put("stoppedDispatch", stopDispatch?"true":"false");
        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    static void deleteBook(SQLiteDatabase db,String bookId) {
        db.delete("Book", "bookId=?", new String[]{bookId});
    }

    /**
     * Sets status 3 and the destination in one update, so the status and the address change in a
     * single row write. Geo index 1 goes to d_lat and index 0 to d_lng, as in toContentValues.
     */
    static void markArrived(SQLiteDatabase db,String bookId, PlaceLocation placeLocation) {
        ContentValues values = new ContentValues();
        values.put("status", 3);
        values.put("d_address", placeLocation.getAddress());
        values.put("d_lat", placeLocation.getGeo()[1]);
        values.put("d_lng", placeLocation.getGeo()[0]);
        values.put("d_zip_code", placeLocation.getZipCode());

        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    /**
     * Writes the same destination columns as markArrived but leaves status as it is.
     */
    static void updateDestination(SQLiteDatabase db,String bookId, PlaceLocation placeLocation) {
        ContentValues values = new ContentValues();
        values.put("d_address", placeLocation.getAddress());
        values.put("d_lat", placeLocation.getGeo()[1]);
        values.put("d_lng", placeLocation.getGeo()[0]);
        values.put("d_zip_code", placeLocation.getZipCode());

        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    /**
     * The list is serialized with PlaceLocation.to, and readBook reads it back with
     * PlaceLocation.getList. exDes is put only when the list is non-null.
     */
    static void updateExtraDestinations(SQLiteDatabase db,String bookId, List<PlaceLocation> extraDestinations) {
        ContentValues values = new ContentValues();
        if (extraDestinations != null){
            values.put("exDes", PlaceLocation.to(extraDestinations));
        }
        db.update("Book", values, "bookId=?", new String[]{bookId});
    }

    static void deleteAllBooks(SQLiteDatabase db) {
        // The where clause "1" is true for every row, so all rows are deleted while the table
        // itself remains.
        db.delete("Book", "1", null);
    }

    /**
     * Shared by insertBook and insertBooks so both produce identical rows.
     */
    private static void insertBookRow(SQLiteDatabase db,Book book) {
        db.insert("Book", null, toContentValues(book));
    }

    /**
     * Builds the full column set for a Book row. readBook is its inverse, so a column added here
     * must also be read there under the same name and encoding.
     */
    private static ContentValues toContentValues(Book book){
        ContentValues values = new ContentValues();
        values.put("pickUpTime", book.getPickUpTime());
        values.put("bookId", book.getBookId());
        values.put("fleetId", book.getFleetId());
        values.put("localToken", book.getLocalToken());
        values.put("crossToken", book.getCrossToken());
        values.put("gateWay", book.getGateway());
        values.put("cardMask", book.getCardMask());
        values.put("note", book.getNote());
        values.put("promoValue", book.getPromoValue());
        values.put("vehicleTypeRequest", book.getVehicleTypeRequest());

        values.put("vhcId", book.getVhcId());
        values.put("driverAvatar", book.getDriverAvatar());
        values.put("driverFirstName", book.getDriverFirstName());
        values.put("driverLastName", book.getDriverLastName());
        values.put("driverPhone", book.getDriverPhone());
        values.put("driverUserId", book.getDriverUserId());
        values.put("vehicleAvatar", book.getVehicleAvatar());
        values.put("vhcPhone", book.getVhcPhone());
        values.put("vehicleMake", book.getVehicleMakeName());
        values.put("vehicleModel", book.getVehicleModelName());
        values.put("plateNumber", book.getPlateNumber());
        values.put("liked", book.getLiked());

        // rating and pob_destinations are stored as Gson JSON text and parsed back into
        // Book.Rating and Book.Destinations in readBook.
        values.put("rating", new Gson().toJson(book.getRating()));
        values.put("pob_destinations", new Gson().toJson(book.getDestinations()));
        values.put("status", book.getStatus());
        values.put("pricingType", book.getPricingType());
        values.put("caseNumber", book.getCaseNumber());
        values.put("companyName", book.getCompanyName());

        values.put("vehicleType", book.getVehicleType());

        values.put("policies", book.getPolicies());

        values.put("currencySymbol", book.getCurrencySymbol());
        values.put("currencyISO", book.getCurrencyISO());
        values.put("bookFrom", book.getBookFrom());
        values.put("token", book.getToken());
        values.put("airline", book.getAirline());
        values.put("flightNumber", book.getFlightNumber());

        values.put("driverLat", book.getDriverLat());
        values.put("driverLon", book.getDriverLon());

        // Booleans are stored as the strings "true" and "false", which the queries and readBook
        // compare literally.
        values.put("crossZone", book.isCrossZone() ? "true" : "false");
        values.put("sameZone", book.isSameZone() ? "true" : "false");
        values.put("timePickUp", book.isTimePickUp() ? "true" : "false");
        values.put("stoppedDispatch", book.isStoppedDispatch() ? "true" : "false");
        values.put("dispatchRideSharing", book.isDispatchRideSharing() ? "true" : "false");
        values.put("isShareLocationByBook", book.isShareLocation() ? "true" : "false");

        if (book.getExtraDestination() != null){
            values.put("exDes", PlaceLocation.to(book.getExtraDestination()));
        }
        // getPickup() is dereferenced outside the try, so every book written here must carry a
        // pickup location.
        values.put("p_address", book.getPickup().getAddress());
        // Any exception in this block skips the remaining pickup columns, which are then absent
        // from the values rather than set to null. For example, a one-element geo array stores
        // p_lng and skips p_lat, p_timezone and p_zip_code.
        try {
            values.put("p_lng", book.getPickup().getGeo()[0]);
            values.put("p_lat", book.getPickup().getGeo()[1]);
            values.put("p_timezone", book.getPickup().getTimezone());
            values.put("p_zip_code", book.getPickup().getZipCode());
        } catch (Exception e){}

        // Destination columns are written only when an address is present. This matches readBook,
        // which rebuilds a destination only from a non-empty d_address.
        if (book.getDestination() != null && !TextUtils.isEmpty(book.getDestination().getAddress())){
            values.put("d_address", book.getDestination().getAddress());
            values.put("d_lng", book.getDestination().getGeo()[0]);
            values.put("d_lat", book.getDestination().getGeo()[1]);
            values.put("d_zip_code", book.getDestination().getZipCode());
        }
        return values;
    }

    /**
     * Rebuilds a Book from the cursor's current row. The caller positions the cursor and closes
     * it.
     */
    private static Book readBook(Cursor cursor){
        Book book = new Book();

        book.setPickUpTime(cursor.getString(cursor.getColumnIndex("pickUpTime")));
        book.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        book.setFleetId(cursor.getString(cursor.getColumnIndex("fleetId")));
        book.setLocalToken(cursor.getString(cursor.getColumnIndex("localToken")));
        book.setCrossToken(cursor.getString(cursor.getColumnIndex("crossToken")));
        book.setGateway(cursor.getString(cursor.getColumnIndex("gateWay")));
        book.setCardMask(cursor.getString(cursor.getColumnIndex("cardMask")));
        book.setNote(cursor.getString(cursor.getColumnIndex("note")));
        book.setPromoValue(cursor.getString(cursor.getColumnIndex("promoValue")));
        book.setVehicleTypeRequest(cursor.getString(cursor.getColumnIndex("vehicleTypeRequest")));

        book.setVhcId(cursor.getString(cursor.getColumnIndex("vhcId")));
        book.setDriverAvatar(cursor.getString(cursor.getColumnIndex("driverAvatar")));
        book.setDriverFirstName(cursor.getString(cursor.getColumnIndex("driverFirstName")));
        book.setDriverLastName(cursor.getString(cursor.getColumnIndex("driverLastName")));
        book.setDriverPhone(cursor.getString(cursor.getColumnIndex("driverPhone")));
        book.setDriverUserId(cursor.getString(cursor.getColumnIndex("driverUserId")));
        book.setVehicleAvatar(cursor.getString(cursor.getColumnIndex("vehicleAvatar")));
        book.setVhcPhone(cursor.getString(cursor.getColumnIndex("vhcPhone")));
        book.setVehicleMakeName(cursor.getString(cursor.getColumnIndex("vehicleMake")));
        book.setVehicleModelName(cursor.getString(cursor.getColumnIndex("vehicleModel")));
        book.setPlateNumber(cursor.getString(cursor.getColumnIndex("plateNumber")));
        book.setLiked(cursor.getString(cursor.getColumnIndex("liked")));
        book.setRating(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("rating")), Book.Rating.class));

        book.setDestinations(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("pob_destinations")), Book.Destinations.class));
        book.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        book.setPricingType(cursor.getInt(cursor.getColumnIndex("pricingType")));
        book.setCaseNumber(cursor.getString(cursor.getColumnIndex("caseNumber")));
        book.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));

        book.setVehicleType(cursor.getString(cursor.getColumnIndex("vehicleType")));

        book.setPolicies(cursor.getString(cursor.getColumnIndex("policies")));

        book.setCurrencySymbol(cursor.getString(cursor.getColumnIndex("currencySymbol")));
        book.setCurrencyISO(cursor.getString(cursor.getColumnIndex("currencyISO")));
        book.setBookFrom(cursor.getString(cursor.getColumnIndex("bookFrom")));
        book.setToken(cursor.getString(cursor.getColumnIndex("token")));
        book.setAirline(cursor.getString(cursor.getColumnIndex("airline")));
        book.setFlightNumber(cursor.getString(cursor.getColumnIndex("flightNumber")));
        book.setDriverLat(cursor.getDouble(cursor.getColumnIndex("driverLat")));
        book.setDriverLon(cursor.getDouble(cursor.getColumnIndex("driverLon")));

        // Each flag is true only for the exact text "true"; any other stored text reads as false.
        book.setCrossZone(cursor.getString(cursor.getColumnIndex("crossZone")).equals("true"));
        book.setSameZone(cursor.getString(cursor.getColumnIndex("sameZone")).equals("true"));
        book.setTimePickUp(cursor.getString(cursor.getColumnIndex("timePickUp")).equals("true"));
        book.setStoppedDispatch(cursor.getString(cursor.getColumnIndex("stoppedDispatch")).equals("true"));
        book.setDispatchRideSharing(cursor.getString(cursor.getColumnIndex("dispatchRideSharing")).equals("true"));
        book.setShareLocation(cursor.getString(cursor.getColumnIndex("isShareLocationByBook")).equals("true"));
        book.setExtraDestination(PlaceLocation.getList(cursor.getString(cursor.getColumnIndex("exDes"))));

        // A pickup is always created, even when its columns are empty, while the destination below
        // stays unset unless d_address has text. Both geo arrays are rebuilt as longitude, then
        // latitude.
        PlaceLocation pickup = new PlaceLocation();
        pickup.setAddress(cursor.getString(cursor.getColumnIndex("p_address")));
        pickup.setGeo(new double[]{cursor.getDouble(cursor.getColumnIndex("p_lng")),
                cursor.getDouble(cursor.getColumnIndex("p_lat"))});
        pickup.setZipCode(cursor.getString(cursor.getColumnIndex("p_zip_code")));
        pickup.setTimezone(cursor.getString(cursor.getColumnIndex("p_timezone")));
        book.setPickup(pickup);

        String dest = cursor.getString(cursor.getColumnIndex("d_address"));
        if (!TextUtils.isEmpty(dest)){
            PlaceLocation destination = new PlaceLocation();
            destination.setAddress(dest);
            destination.setGeo(new double[]{cursor.getDouble(cursor.getColumnIndex("d_lng")),
                    cursor.getDouble(cursor.getColumnIndex("d_lat"))});
            destination.setZipCode(cursor.getString(cursor.getColumnIndex("d_zip_code")));
            book.setDestination(destination);
        }

        return book;
    }
}
