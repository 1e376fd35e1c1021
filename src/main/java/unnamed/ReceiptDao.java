/*
 * Stores and loads trip receipts in the Receipt table, looked up by booking id. insertReceipt and
 * cursorToReceipt mirror each other: every column one writes, the other reads back, with boolean
 * flags stored as 1 or 0. The other methods build on these two: a batch save that then overrides
 * the fee flags, a lookup of the first row for a booking, a read of the newest row, and deletion
 * by booking. Each method works on a handle supplied by the caller and closes any cursor it opens.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.List;

class ReceiptDao {

    /**
     * The table has no key, so calling this twice for the same booking leaves two rows. Lookups
     * then get whichever row the query returns first.
     */
    static void insertReceipt(SQLiteDatabase database, Receipt receipt) {
        ContentValues values = new ContentValues();
        // The "symbol" column holds the currency ISO value, and cursorToReceipt reads it back
        // through setCurrencyISO.
        values.put("symbol", receipt.getCurrencyISO());
        values.put("total", receipt.getTotal());
        values.put("paidBy", receipt.getPaidBy());

        values.put("tip", receipt.getTip());
        values.put("promo", receipt.getPromoAmount());
        values.put("bookId", receipt.getBookId());
        values.put("fare", receipt.getFare());
        values.put("subTotal", receipt.getSubTotal());

        values.put("currencyISOCharged", receipt.getCurrencyISOCharged());
        values.put("totalCharged", receipt.getTotalCharged());
        values.put("techFee", receipt.getTechFee());
        values.put("tax", receipt.getTax());
        values.put("partnerCommission", receipt.getPartnerCommission());
        values.put("bookFrom", receipt.getBookFrom());

        values.put("taxActive", receipt.isTaxActive() ? 1 : 0);
        values.put("tipActive", receipt.isTipActive() ? 1 : 0);
        values.put("tollActive", receipt.isTollFeeActive() ? 1 : 0);
        values.put("airportActive", receipt.isAirportActive() ? 1 : 0);
        values.put("meetDriverActive", receipt.isMeetDriverActive() ? 1 : 0);
        values.put("tollFee", receipt.getTollFee());
        values.put("meetDriverFee", receipt.getMeetDriverFee());
        values.put("airportFee", receipt.getAirportSurcharge());
        values.put("techFeeActive", receipt.isTechFeeActive() ? 1 : 0);
        values.put("bookingFeeActive", receipt.isBookingFeeActive() ? 1 : 0);
        values.put("rating", receipt.isRating() ? 1 : 0);

        database.insert("Receipt", null, values);
    }

    /**
     * Inserts every receipt first, then overwrites the flags passed in on each row whose bookId
     * matches a listed receipt, including rows from earlier saves. bookingFeeActive and rating
     * keep the values insertReceipt wrote. An empty list changes nothing.
     */
    static void updateReceiptActiveFlags(SQLiteDatabase database, List<Receipt> receiptList, boolean tipActive, boolean taxActive,
                                         boolean techFeeActive, boolean meetDriverFeeActive, boolean tollFeeActive, boolean airportFeeActive) {
        for (Receipt receipt : receiptList) {
            insertReceipt(database, receipt);
        }

        // One set of values serves every booking, because the flags come from the parameters and
        // not from each receipt. Booleans put into ContentValues are stored as 1 or 0, the same
        // encoding insertReceipt uses.
        ContentValues values = new ContentValues();
        // The six flags are set on the rows of the listed receipts' bookings only.
        values.put("tipActive", tipActive);
        values.put("taxActive", taxActive);
        values.put("techFeeActive", techFeeActive);
        values.put("airportActive", airportFeeActive);
        values.put("meetDriverActive", meetDriverFeeActive);
        values.put("tollActive", tollFeeActive);
        for (Receipt receipt : receiptList) {
            database.update("Receipt", values, "bookId" + "=?", new String[]{String.valueOf(receipt.getBookId())});
        }
    }

    /**
     * Returns null when no row has this bookId. If one booking has several rows, the first row the
     * cursor yields wins.
     */
    static Receipt getReceiptByBookId(SQLiteDatabase database, String bookId) {
        Receipt receipt = null;
        // String.valueOf turns a null bookId into the text "null", so rows whose bookId is NULL
        // never match. The same holds for the update and delete filters.
        Cursor cursor = database.rawQuery("select * from " + "Receipt" + " where " + "bookId" + "=?",
                new String[]{String.valueOf(bookId)});
        if (cursor.moveToFirst()) {
            receipt = cursorToReceipt(cursor);
        }
        cursor.close();
        return receipt;
    }

    // returns the last stored receipt, if any
    static Receipt getLatestReceipt(SQLiteDatabase database) {
        Receipt receipt = null;
        // SQLite gives each new row a rowid above the current largest, so the top rowid is the
        // newest insert. An empty table yields null.
        Cursor cursor = database.rawQuery("select * from " + "Receipt" + " order by rowid desc limit 1", null);
        if (cursor.moveToFirst()) {
            receipt = cursorToReceipt(cursor);
        }
        cursor.close();
        return receipt;
    }

    static void deleteReceipt(SQLiteDatabase database, String bookId) {
        // Removes every row for the booking, duplicates included. It is not an error if none
        // exist.
        database.delete("Receipt", "bookId" + "=?", new String[]{String.valueOf(bookId)});
    }

    @NonNull
    private static Receipt cursorToReceipt(Cursor cursor) {
        Receipt receipt = new Receipt();
        receipt.setPaidBy(cursor.getString(cursor.getColumnIndex("paidBy")));
        receipt.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        receipt.setCurrencyISO(cursor.getString(cursor.getColumnIndex("symbol")));
        receipt.setTotal(cursor.getDouble(cursor.getColumnIndex("total")));
        receipt.setSubTotal(cursor.getDouble(cursor.getColumnIndex("subTotal")));
        receipt.setFare(cursor.getDouble(cursor.getColumnIndex("fare")));
        receipt.setTip(cursor.getDouble(cursor.getColumnIndex("tip")));
        receipt.setPromoAmount(cursor.getDouble(cursor.getColumnIndex("promo")));
        receipt.setCurrencyISOCharged(cursor.getString(cursor.getColumnIndex("currencyISOCharged")));
        receipt.setTotalCharged(cursor.getDouble(cursor.getColumnIndex("totalCharged")));
        receipt.setTechFee(cursor.getDouble(cursor.getColumnIndex("techFee")));
        receipt.setTax(cursor.getDouble(cursor.getColumnIndex("tax")));
        receipt.setPartnerCommission(cursor.getDouble(cursor.getColumnIndex("partnerCommission")));
        receipt.setBookFrom(cursor.getString(cursor.getColumnIndex("bookFrom")));
        receipt.setTaxActive(cursor.getInt(cursor.getColumnIndex("taxActive"))>0);
        receipt.setTipActive(cursor.getInt(cursor.getColumnIndex("tipActive"))>0);
        receipt.setTechFeeActive(cursor.getInt(cursor.getColumnIndex("techFeeActive"))>0);
        receipt.setRating(cursor.getInt(cursor.getColumnIndex("rating"))>0);

        // bookingFeeActive is passed on as the raw integer, unlike the other flags, which are
        // turned into booleans with >0.
        receipt.setBookingFeeActive(cursor.getInt(cursor.getColumnIndex("bookingFeeActive")));
        receipt.setTollFeeActive(cursor.getInt(cursor.getColumnIndex("tollActive"))>0);
        receipt.setTollFee(cursor.getDouble(cursor.getColumnIndex("tollFee")));
        receipt.setAirportActive(cursor.getInt(cursor.getColumnIndex("airportActive"))>0);
        receipt.setAirportSurcharge(cursor.getDouble(cursor.getColumnIndex("airportFee")));
        receipt.setMeetDriverActive(cursor.getInt(cursor.getColumnIndex("meetDriverActive"))>0);
        receipt.setMeetDriverFee(cursor.getDouble(cursor.getColumnIndex("meetDriverFee")));
        return receipt;
    }
}
