/*
 * Plain JUnit tests of the models the app reads from server JSON with Gson. They cover
 * CompanySettings and its per-currency MeetDriverFare lookups, PlaceLocation coordinate order,
 * equality and list JSON, PlaceLocation.setFrom, ReferralInfo parsing, and which FleetSnapshot
 * differences isChanged reports. The snapshot and fare helpers build two-fleet snapshots whose
 * other fields keep their defaults.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SettingsModelsTest {
    /**
     * The sample has googleKey with source "default" next to googleKeys, and three clearance
     * houses whose zipCode enable is true, false and absent. Its onCurbByCurrencies holds two USD
     * entries, 4 and then 9, after an EUR entry.
     */
    private static final String SERVER_SETTINGS = "{\"name\":\"Fleet\",\"currency\":{\"iso\":\"USD\",\"symbol\":\"$\"},"
            + "\"googleKey\":{\"source\":\"default\",\"other\":{\"key\":\"shared\"}},"
            + "\"googleKeys\":{\"source\":\"fleet\",\"other\":{\"key\":\"k-other\",\"clientId\":\"c1\"},\"place\":{\"key\":\"k-place\"}},"
            + "\"paymentClearanceHouses\":[{\"type\":\"credit\",\"gateway\":\"Stripe\",\"isActive\":true,\"zipCode\":{\"enable\":true}},"
            + "{\"type\":\"cash\",\"zipCode\":{\"enable\":false}},{\"type\":\"prepaid\"}],"
            + "\"additionalService\":{\"isActive\":true,\"toAirportNew\":{\"isActive\":true},\"fromAirport\":{\"isActive\":true,"
            + "\"meetDriver\":{\"isActive\":true,\"onCurb\":5,\"onCurbByCurrencies\":[{\"currencyISO\":\"EUR\",\"value\":3},"
            + "{\"currencyISO\":\"USD\",\"value\":4},{\"currencyISO\":\"USD\",\"value\":9}],"
            + "\"meetDrvByCurrencies\":[{\"currencyISO\":\"USD\",\"value\":7.5}]}}},"
            + "\"SOS\":{\"passenger\":true,\"phoneDefault\":\"911\"},\"generalSetting\":{\"genderRequireInPaxApp\":true}}";

    /** Job 16: the fleet settings as the server sends them, through a Gson round trip. */
    @Test
    public void serverSettingsSurviveRoundTrip() {
        Gson gson = new Gson();
        // Parsing, writing back to JSON and parsing again checks that every field the test reads
        // survives serialization, not just the first parse.
        CompanySettings settings = gson.fromJson(gson.toJson(gson.fromJson(SERVER_SETTINGS, CompanySettings.class)), CompanySettings.class);
        assertEquals("Fleet", settings.getName());
        assertEquals("USD", settings.getCurrency().getIso());
        // googleKey's source is "default", so getGoogleKey returns the googleKeys block: "k-other"
        // instead of the "shared" key under googleKey.
        assertEquals("k-other", settings.getGoogleKey().getOther().getKey());
        assertEquals("k-place", settings.getGoogleKey().getPlace().getKey());
        CompanySettings.MeetDriverFare fare = settings.getAdditionalService().getFromAirport().getMeetDriver();
        // The fleet currency is USD; the EUR 3 entry is skipped, and of USD 4 and USD 9 the first
        // match, 4, is returned.
        assertEquals(4, fare.getOnCurb(settings.getCurrency().getIso()), 0);
        assertEquals(7.5, fare.getMeetDrv("USD"), 0);
        // The no-argument getter returns the flat onCurb value 5, not a per-currency one.
        assertEquals(5, fare.getOnCurb(), 0);
        // The JSON key is toAirportNew, yet getToAirport reads it.
        assertTrue(settings.getAdditionalService().getToAirport().isActive());
        assertEquals("911", settings.getSOS().getPhoneDefault());
        assertTrue(settings.getGeneralSetting().isRequiredGender());
        List<PaymentMethod> methods = settings.getPaymentClearanceHouses();
        assertTrue(methods.get(0).isZipCodeShow());
        assertFalse(methods.get(1).isZipCodeShow());
        // The prepaid house has no zipCode object at all, and isZipCodeShow is still false, not an
        // exception.
        assertFalse(methods.get(2).isZipCodeShow());
    }

    @Test
    public void googleKeyFallsBackOnlyForMissingOrDefault() {
        Gson gson = new Gson();
        String keys = "\"googleKeys\":{\"other\":{\"key\":\"fallback\"}}";
        // With no googleKey, the googleKeys block is used.
        assertEquals("fallback", gson.fromJson("{" + keys + "}", CompanySettings.class).getGoogleKey().getOther().getKey());
        assertEquals("own", gson.fromJson("{\"googleKey\":{\"source\":\"fleet\",\"other\":{\"key\":\"own\"}}," + keys + "}",
                CompanySettings.class).getGoogleKey().getOther().getKey());
        // Source "Default" with a capital letter keeps the own key, so only the exact lower-case
        // "default" triggers the fallback.
        assertEquals("own", gson.fromJson("{\"googleKey\":{\"source\":\"Default\",\"other\":{\"key\":\"own\"}}," + keys + "}",
                CompanySettings.class).getGoogleKey().getOther().getKey());
        // Source "default" with no googleKeys to fall back on gives null.
        assertNull(gson.fromJson("{\"googleKey\":{\"source\":\"default\"}}", CompanySettings.class).getGoogleKey());
    }

    @Test
    public void perCurrencyFareIsZeroWithoutAMatch() {
        Gson gson = new Gson();
        // Only flat onCurb and meetDrv values are present, so the per-currency lookup gives 0, not
        // the flat 6.
        assertEquals(0, gson.fromJson("{\"onCurb\":5,\"meetDrv\":6}", CompanySettings.MeetDriverFare.class).getMeetDrv("USD"), 0);
        // onCurbByCurrencies is null and meetDrvByCurrencies is a single object instead of an
        // array; parsing must still succeed and both lookups give 0.
        CompanySettings.MeetDriverFare odd = gson.fromJson("{\"onCurbByCurrencies\":null,"
                + "\"meetDrvByCurrencies\":{\"currencyISO\":\"USD\",\"value\":2}}", CompanySettings.MeetDriverFare.class);
        assertEquals(0, odd.getOnCurb("USD"), 0);
        assertEquals(0, odd.getMeetDrv("USD"), 0);
        // The first onCurb entry has no currencyISO; it never matches "EUR" or "USD", so EUR finds
        // 2 and USD finds nothing.
        CompanySettings.MeetDriverFare other = gson.fromJson("{\"onCurbByCurrencies\":[{\"value\":1},{\"currencyISO\":\"EUR\",\"value\":2}],"
                + "\"meetDrvByCurrencies\":[{\"currencyISO\":\"EUR\",\"value\":2}]}", CompanySettings.MeetDriverFare.class);
        assertEquals(2, other.getOnCurb("EUR"), 0);
        assertEquals(0, other.getOnCurb("USD"), 0);
        // A null currency matches no entry here, so the lookup gives 0.
        assertEquals(0, other.getMeetDrv(null), 0);
    }

    @Test
    public void placeCoordinatesAndEquality() {
        // "coordinates" is read as longitude then latitude: 2.35 is the longitude and 48.85 the
        // latitude.
        PlaceLocation paris = new Gson().fromJson("{\"address\":\"Paris\",\"coordinates\":[2.35,48.85]}", PlaceLocation.class);
        assertEquals("48.85,2.35", paris.getLatLngString());
        assertEquals("2.35,48.85", paris.getLngLatString());
        assertEquals(new LatLng(48.85, 2.35), paris.getLatLng());
        // setGeo fills the same coordinates as the JSON key did, in the same longitude, latitude
        // order.
        PlaceLocation same = new PlaceLocation("elsewhere");
        same.setGeo(new double[]{2.35, 48.85});
        // Equality looks at coordinates only, "Paris" against "elsewhere", and hashCode agrees, so
        // the set holds one element.
        assertEquals(paris, same);
        assertEquals(1, new HashSet<>(Arrays.asList(paris, same)).size());
        assertNotEquals("an address alone", paris, new PlaceLocation("Paris"));
        // Swapping the pair to latitude first gives a different place.
        same.setGeo(new double[]{48.85, 2.35});
        assertNotEquals(paris, same);
        assertNotEquals(paris, "48.85,2.35");
        // PlaceLocation.get reads back the Gson JSON of a place as an equal object.
        assertEquals(paris, PlaceLocation.get(new Gson().toJson(paris)));
    }

    @Test
    public void placeListJson() {
        PlaceLocation a = new PlaceLocation("A");
        a.setGeo(new double[]{1, 2});
        PlaceLocation b = new PlaceLocation("B");
        b.setGeo(new double[]{3, 4});
        String json = PlaceLocation.to(Arrays.asList(a, b));
        // PlaceLocation.to writes the coordinates under the key "geo" as doubles, even for places
        // built from whole numbers.
        assertTrue(json, json.contains("\"geo\":[1.0,2.0]"));
        ArrayList<PlaceLocation> list = PlaceLocation.getList(json);
        assertEquals(Arrays.asList(a, b), list);
        assertEquals("B", list.get(1).getAddress());
        // A null string gives null, while "[]" gives an empty list.
        assertNull(PlaceLocation.getList(null));
        assertTrue(PlaceLocation.getList("[]").isEmpty());
    }

    @Test
    public void setFromKeepsThirdParty() {
        PlaceLocation place = new PlaceLocation();
        place.setFrom(true);
        // setFrom(true) and setFrom(false) each store a fixed source string.
        assertEquals("gg", place.getFrom());
        place.setFrom(false);
        assertEquals("tencent", place.getFrom());
        place.setFrom("3rd");
        // Once a third source string is set, setFrom with a boolean leaves it unchanged.
        place.setFrom(true);
        assertEquals("3rd", place.getFrom());
    }

    @Test
    public void referralFromServerJson() {
        // The driver type is "money", but there is no money object, so getMoney is null;
        // settlement value stays the string "10".
        ReferralInfo info = ReferralInfo.get("{\"isActive\":true,\"firstPackage\":{\"passenger\":{\"promoCode\":\"WELCOME\","
                + "\"valueByCurrencies\":[{\"currencyISO\":\"USD\",\"value\":5}]},"
                + "\"driver\":{\"type\":\"money\",\"settlement\":{\"value\":\"10\",\"maximum\":[{\"currencyISO\":\"USD\"}]}}}}");
        assertTrue(info.isActive());
        assertEquals("WELCOME", info.getFirstPackage().getPassenger().getPromoCode());
        assertEquals(5, info.getFirstPackage().getPassenger().getValueByCurrencies().get(0).getValue(), 0);
        assertEquals("10", info.getFirstPackage().getDriver().getSettlement().getValue());
        assertNull(info.getFirstPackage().getDriver().getMoney());
        // Empty or null text gives null, while truncated JSON throws a RuntimeException instead of
        // returning null.
        assertNull(ReferralInfo.get(""));
        assertNull(ReferralInfo.get(null));
        try {
            ReferralInfo.get("{\"isActive\":");
            fail("malformed JSON");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void snapshotChangesOtherThanUserInfoAndFares() {
        FleetSnapshot old = snapshot("a", 1, "b", 2);
        // The same two fleets in the other order count as unchanged, so fleet order does not
        // matter.
        assertFalse(old.isChanged(snapshot("b", 2, "a", 1)));
        // A different vehicleType on one fleet counts as a change.
        assertTrue(old.isChanged(snapshot("a", 2, "b", 2)));
        assertTrue("the second fleet's fare", old.isChanged(snapshot("a", 1, "b", 3)));
        assertTrue("a fleet replaced", old.isChanged(snapshot("a", 1, "c", 2)));
        FleetSnapshot removed = snapshot("a", 1, "b", 2);
        // subList(0, 1) keeps only fleet "a".
        removed.setFleetInfo(removed.getFleetInfo().subList(0, 1));
        assertTrue("a fleet removed", old.isChanged(removed));
        FleetSnapshot version = snapshot("a", 1, "b", 2);
        version.setVersion("4.7");
        FleetSnapshot operation = snapshot("a", 1, "b", 2);
        operation.setOperation(1);
        FleetSnapshot masked = snapshot("a", 1, "b", 2);
        masked.setMaskedPhoneNumber(1);
        // The version, operation and maskedPhoneNumber fields each count as a change alone, with
        // the fleets untouched.
        assertTrue(old.isChanged(version));
        assertTrue(old.isChanged(operation));
        assertTrue(old.isChanged(masked));
    }

    /**
     * Builds a snapshot holding two fleets, with every other field left at its default.
     */
    private static FleetSnapshot snapshot(String firstId, int firstType, String secondId, int secondType) {
        FleetSnapshot snapshot = new FleetSnapshot();
        snapshot.setFleetInfo(Arrays.asList(fare(firstId, firstType), fare(secondId, secondType)));
        return snapshot;
    }

    private static FleetFareInfo fare(String id, int vehicleType) {
        FleetFareInfo fare = new FleetFareInfo();
        fare.setFleetId(id);
        fare.setVehicleType(vehicleType);
        return fare;
    }
}
