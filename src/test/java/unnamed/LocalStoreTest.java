/*
 * Exercises the app's SQLite layer against the database opened before each test: bookings and
 * their messages, schema upgrade and downgrade, fleet settings with encrypted map keys, receipts,
 * recent places, user-setting snapshots and banners. Each test writes through a data-access class
 * and reads back through the same class. The assertions therefore pin down both the stored shape
 * and the query rules, such as ordering, caps and null results. Small builders fill in only the
 * fields that these queries touch.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private SQLiteDatabase db;

    @Before
    public void open() {
        // Opened through the app's own helper before every test, so the tables exist in their
        // current schema.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Every book gets stoppedDispatch false and a pickup at latitude 1, longitude 2, unless a test
     * replaces them.
     */
    private static Book book(String id, int status, String pickUpTime) {
        Book book = new Book();
        book.setBookId(id);
        book.setStatus(status);
        book.setPickUpTime(pickUpTime);
        book.setStoppedDispatch(false);
        book.setPickup(place("Pickup " + id, 1, 2));
        return book;
    }

    private static PlaceLocation place(String address, double lat, double lng) {
        PlaceLocation place = new PlaceLocation(address);
        // Geo is stored longitude first, so place("x", 1, 2) holds {2, 1}.
        place.setGeo(new double[]{lng, lat});
        return place;
    }

    @Test
    public void bookingsAndMessages() {
        BookDao.insertBooks(db, Arrays.asList(book("A", 1, "2024-01-01 10:00"), book("B", 4, "2024-01-02 10:00"),
                book("C", 2, "2024-01-03 10:00"), book("D", 0, "2024-01-04 10:00")));
        // With the true flag, B, the only booking with status 4, is the first result.
        assertEquals("B", BookDao.getBooks(db, 0, 10, true).get(0).getBookId());
        // Without the flag the other three come back as D, C, A. That is both the reverse of
        // insertion and the newest pick-up time first.
        List<Book> active = BookDao.getBooks(db, 0, 10, false);
        assertEquals(Arrays.asList("D", "C", "A"), Arrays.asList(active.get(0).getBookId(), active.get(1).getBookId(), active.get(2).getBookId()));
        assertEquals("D", BookDao.getLastBookId(db));
        // D is the only booking with status 0.
        assertEquals("D", BookDao.getUndispatchedBookId(db));
        assertNull("two active bookings besides status 0", BookDao.getSingleActiveBookId(db));
        BookDao.updateStatus(db, "A", 5);
        // Once A moves to status 5, C is the only active booking besides the status-0 one, so its
        // id is returned.
        assertEquals("C", BookDao.getSingleActiveBookId(db));
        // This query answers null rather than an empty list, so callers must check for null.
        assertNull(BookDao.getBooks(db, 5, 10, true));
        Book moved = book("C", 2, "2024-01-03 10:00");
        moved.setAirline("AF");
        moved.setDriverLat(48.85);
        moved.setDriverLon(2.35);
        // On reload, only the fields this update writes are checked: the airline and the driver's
        // coordinates.
        BookDao.updateBookDriverLocation(db, moved);
        Book loaded = BookDao.getBook(db, "C");
        assertEquals("AF", loaded.getAirline());
        assertEquals(48.85, loaded.getDriverLat(), 0);
        assertEquals(2.35, loaded.getDriverLon(), 0);

        BookDao.insertMessage(db, new Message("m1", false, "hello", "10:00", 0), "C");
        BookDao.insertSentMessage(db, new Message("m2", true, "on my way", "10:01", 1), "C");
        List<Message> messages = BookDao.getMessages(db, "C");
        assertEquals(2, messages.size());
        assertEquals("hello", messages.get(0).getMessage());
        // A has no messages, and the query returns null for that rather than an empty list.
        assertNull(BookDao.getMessages(db, "A"));

        BookDao.deleteAllBooks(db);
        assertFalse(BookDao.hasBooks(db));
    }

    @Test
    public void upgradeAndDowngradeKeepUser() {
        ContentValues user = new ContentValues();
        user.put("userId", "u1");
        user.put("fleetId", "fleet");
        db.insert("User", null, user);
        BookDao.insertBook(db, book("A", 1, "t"));
        // Closed so that the helpers below can reopen the same file under other version numbers.
        db.close();

        // Each open at a version different from the file's runs the helper's version-change path
        // on the shared file, first to one number and then to the other.
        for (int version : new int[]{462801, 462799}) {
            DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "QUp.db", null, version);
            SQLiteDatabase changed = helper.getWritableDatabase();
            assertEquals("u1", android.database.DatabaseUtils.stringForQuery(changed, "SELECT userId FROM User", null));
            // After each change the User row survives but no booking remains.
            assertFalse(BookDao.hasBooks(changed));
            helper.close();
        }
    }

    @Test
    public void fleetSettingsPaymentsAndMapKeys() throws Exception {
        // This is the key passed to the encrypt helper; it begins with the fleet id that is later
        // written to the User row.
        String key = "fleet1KEY_SUFFIX_PLACEHOLDER";
        CompanySettings settings = new com.google.gson.Gson().fromJson("{\"currency\":{\"iso\":\"USD\",\"symbol\":\"$\"},"
                + "\"generalSetting\":{\"addBannerAds\":true},\"googleKey\":{\"source\":\"default\"},"
                + "\"googleKeys\":{\"other\":{\"privateKey\":\"" + encrypt("s3cret", key) + "\"},"
                + "\"place\":{\"key\":\"" + encrypt("browser-key", key) + "\"}}}", CompanySettings.class);
        FleetDataAccess.saveFleetInfo(db, settings);
        assertEquals("USD", FleetDataAccess.getCurrencyIso(db));
        assertTrue(FleetDataAccess.isAddBannerAds(db));
        assertFalse(FleetDataAccess.isSwitchMapProvider(db));

        PaymentMethod active = new PaymentMethod();
        active.setActive(true);
        active.setType("cash");
        PaymentMethod inactive = new PaymentMethod();
        inactive.setType("card");
        FleetDataAccess.savePaymentMethods(db, Arrays.asList(active, inactive));
        // Of the two methods, only the active cash one is returned.
        assertEquals(1, FleetDataAccess.getPaymentMethods(db).size());
        FleetDataAccess.savePaymentMethods(db, Collections.singletonList(inactive));
        // With no active method left, the result is null.
        assertNull(FleetDataAccess.getPaymentMethods(db));

        ContentValues user = new ContentValues();
        user.put("fleetId", "fleet1");
        // The User row carrying the fleet id is written only now, just before the keys are read
        // back.
        db.insert("User", null, user);
        String[] googleKeys = FleetDataAccess.getGoogleKeys(db);
        // Index 4 holds the decrypted private key from other, and index 5 holds the key from
        // place.
        assertEquals("s3cret", googleKeys[4]);
        assertEquals("browser-key", googleKeys[5]);
        assertNull("empty columns are not decrypted", googleKeys[0]);
    }

    private static String encrypt(String text, String key) throws Exception {
        // SHA-256 turns any key string into 32 bytes, so the cipher always receives an AES-256
        // key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // With ECB and PKCS5 padding, the ciphertext is the plaintext rounded up to the next
        // 16-byte block; the 6 bytes of s3cret become 16.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // NO_WRAP keeps the Base64 on one line, so it sits unbroken inside the JSON string.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void receiptFlagsStayWithTheirBooking() {
        Receipt first = new Receipt();
        first.setBookId("A");
        first.setTotal(12.5);
        first.setTipActive(true);
        ReceiptDao.insertReceipt(db, first);
        Receipt second = new Receipt();
        second.setBookId("B");
        // The one true flag in this call is the one that reads back as tax. B had no receipt
        // before, yet it can be read afterwards.
        ReceiptDao.updateReceiptActiveFlags(db, Collections.singletonList(second), false, true, false, false, false, false);
        Receipt read = ReceiptDao.getReceiptByBookId(db, "A");
        assertEquals(12.5, read.getTotal(), 0);
        assertTrue("another booking keeps its flags", read.isTipActive());
        assertFalse(read.isTaxActive());
        assertTrue(ReceiptDao.getReceiptByBookId(db, "B").isTaxActive());
        // B was written last, so it is the latest receipt.
        assertEquals("B", ReceiptDao.getLatestReceipt(db).getBookId());
        ReceiptDao.deleteReceipt(db, "A");
        assertNull(ReceiptDao.getReceiptByBookId(db, "A"));
    }

    @Test
    public void recentTripsKeepTheNewestFive() {
        RecentLocationDao.saveRecentLocations(db, place("From", 1, 2), place("To", 3, 4));
        assertEquals("From", RecentLocationDao.getFromLocation(db).getAddress());
        // Seven trips, T0 to T6, with pickups at 10+i, 20+i. Only the five newest, 6 down to 2,
        // are kept, newest first.
        for (int i = 0; i < 7; i++) {
            Book trip = book("T" + i, 4, "t");
            trip.setPickup(place("Pickup " + i, 10 + i, 20 + i));
            RecentLocationDao.saveRecentTrip(db, trip);
        }
        List<PlaceLocation> trips = RecentLocationDao.getRecentTrips(db);
        assertEquals(5, trips.size());
        assertEquals("Pickup 6", trips.get(0).getAddress());
        assertEquals("Pickup 2", trips.get(4).getAddress());
        // A trip whose pickup equals the saved from place is still listed, and it goes ahead of
        // the rest.
        Book fromHome = book("H", 4, "t");
        fromHome.setPickup(place("From", 1, 2));
        RecentLocationDao.saveRecentTrip(db, fromHome);
        assertEquals("a trip from the saved place", "From", RecentLocationDao.getRecentTrips(db).get(0).getAddress());
        assertEquals("To", RecentLocationDao.getToLocation(db).getAddress());
        assertTrue(RecentLocationDao.deleteToLocation(db));
        assertNull(RecentLocationDao.getToLocation(db));
    }

    @Test
    public void userSettingsAndSnapshotChanges() {
        FleetSnapshot setting = snapshot(1, 2);
        UserSettingDao.saveUserSetting(db, setting);
        // The same setting is saved twice, yet only one fleet-info entry is read back.
        UserSettingDao.saveUserSetting(db, setting);
        FleetSnapshot stored = UserSettingDao.getUserSetting(db);
        assertEquals(1, stored.getFleetInfo().size());
        assertEquals("4.6.2801", stored.getVersion());
        // One true followed by two false calls ends at 0, not -1, so the count never drops below
        // zero.
        UserSettingDao.updateInbox(db, true);
        UserSettingDao.updateInbox(db, false);
        UserSettingDao.updateInbox(db, false);
        assertEquals(0, UserSettingDao.getInboxCount(db));

        // A different flat fare counts as a change, while a different inbox count alone does not.
        assertFalse(stored.isChanged(snapshot(1, 2)));
        assertTrue(stored.isChanged(snapshot(1, 3)));
        FleetSnapshot inboxOnly = snapshot(1, 2);
        inboxOnly.setInbox(9);
        assertFalse(stored.isChanged(inboxOnly));
    }

    private static FleetSnapshot snapshot(int userInfo, int fareFlat) {
        FleetFareInfo fare = new FleetFareInfo();
        fare.setFleetId("fleet");
        fare.setFareFlat(fareFlat);
        FleetSnapshot snapshot = new FleetSnapshot();
        // Every snapshot shares this version string, so the version never differs between them.
        snapshot.setVersion("4.6.2801");
        snapshot.setUserInfo(userInfo);
        snapshot.setFleetInfo(new ArrayList<>(Collections.singletonList(fare)));
        return snapshot;
    }

    @Test
    public void bannersAreOneRow() {
        BannerResponse response = new com.google.gson.Gson().fromJson("{\"applyTo\":\"home\",\"response\":[{},{}]}", BannerResponse.class);
        BannerStorage.saveBanner(response, db);
        // Saving twice still leaves a single Banner row, which holds applyTo and both of the empty
        // banners.
        BannerStorage.saveBanner(response, db);
        assertEquals("home", BannerStorage.loadApplyTo(db));
        assertEquals(2, BannerStorage.loadBanners(db).size());
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Banner"));
    }
}
