package unnamed;

import static org.junit.Assert.*;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the map service's deserializers, on the provider's JSON shapes. */
@RunWith(RobolectricTestRunner.class)
public class MapResponsesTest {

    /** Parsed as the service's Gson does it, with the type's deserializer. */
    private static <T> T parse(String text, Class<T> type, Object deserializer) {
        // Single quotes become double quotes so the JSON can be written inline. Any apostrophe in
        // a value is turned as well, so values cannot contain one.
        return new GsonBuilder().registerTypeAdapter(type, deserializer).create().fromJson(text.replace('\'', '"'), type);
    }

    private static String place(String address, String components) {
        // Every place sits at lat 43.64, lng -79.38, so getGeo is always {-79.38, 43.64}.
        return "{'geometry':{'location':{'lat':43.64,'lng':-79.38}},'formatted_address':'" + address
                + "','address_components':[" + components + "]}";
    }

    private static String component(String name, String... types) {
        // With no types the array becomes [''], a single empty type.
        return "{'long_name':'" + name + "','types':['" + String.join("','", types) + "']}";
    }

    private static ApiResponse apiResponse(String text) {
        return parse(text, ApiResponse.class, new ApiResponse.SearchDetailDeserializer());
    }

    private static AutocompleteResponse predictions(String text) {
        return parse(text, AutocompleteResponse.class, new AutocompleteResponse.AutocompleteDeserializer());
    }

    private static DistanceMatrixResponse matrix(String text) {
        return parse(text, DistanceMatrixResponse.class, new DistanceMatrixResponse.DistanceMatrixDeserializer());
    }

    @Test
    public void placeAddressRules() {
        // "result" wins over "results"; every ", <country>" goes; empty slots keep their underscores
        ApiResponse response = apiResponse("{'status':'OK','results':[" + place("elsewhere", "") + "],'result':"
                + place("1 Front St, Canada Square, Toronto, Canada", component("Ontario", "administrative_area_level_1", "political")
                + "," + component("Canada", "country")) + "}");
        PlaceLocation place = response.getSearchDetail();
        // Removing every ", Canada" turns "1 Front St, Canada Square, Toronto, Canada" into "1
        // Front St Square, Toronto".
        assertEquals("1 Front St Square, Toronto", place.getAddress());
        // Zip and locality are empty, so the city starts with two underscores.
        assertEquals("__Ontario_Canada", place.getCity());
        assertEquals("Ontario", place.getCityName()); // the state's name, not the locality's
        // A missing postal_code gives a null zip, while its slot in the city is empty.
        assertNull(place.getZipCode());
        assertArrayEquals(new double[]{-79.38, 43.64}, place.getGeo(), 0);
        // the first of "results"; a component of two types fills both slots
        place = apiResponse("{'status':'OK','results':[" + place("Main St, Springfield, USA", component("62701", "postal_code")
                + "," + component("Springfield", "locality", "administrative_area_level_1")) + "," + place("second", "") + "]}").getSearchDetail();
        assertEquals("Main St, Springfield, USA", place.getAddress());
        // The locality and state slots both take "Springfield", and the country is empty. With no
        // country component, ", USA" stays in the address.
        assertEquals("62701_Springfield_Springfield_", place.getCity());
        assertEquals("62701", place.getZipCode());
        // no results: the status only
        response = apiResponse("{'status':'ZERO_RESULTS','results':[]}");
        assertEquals("ZERO_RESULTS", response.getStatus());
        // The status is kept, and the detail is null.
        assertNull(response.getSearchDetail());
    }

    @Test
    public void predictions() {
        AutocompleteResponse response = predictions("{'status':'OK','predictions':[{'description':'CN Tower',"
                + "'place_id':'cn','result':" + place("290 Bremner Blvd, Canada", component("Canada", "country")) + "},{'description':'Toronto'}]}");
        assertEquals(2, response.getAutocompleteList().size());
        Prediction first = response.getAutocompleteList().get(0), second = response.getAutocompleteList().get(1);
        assertEquals("cn", first.getPlaceId().toString());
        // A prediction's nested result follows the place rules, so ", Canada" is removed.
        assertEquals("290 Bremner Blvd", first.getSearchDetail().getAddress());
        // A missing place_id becomes an empty string, and a missing result becomes a null detail.
        assertEquals("", second.getPlaceId().toString());
        assertNull(second.getSearchDetail());
        // a prediction without a description drops the whole list
        response = predictions("{'status':'OK','predictions':[{'description':'a'},{'place_id':'b'}]}");
        assertEquals("OK", response.getStatus());
        // The status is still read, but the list is null rather than partial.
        assertNull(response.getAutocompleteList());
    }

    /** A route whose south-west latitude is the length of its polyline, to tell which one was taken. */
    private static String route(String polyline, String legs) {
        // The south-west latitude equals the polyline length: "a" is 1, "bb" is 2, and so on.
        return "{'overview_polyline':{'points':'" + polyline + "'},'bounds':{'northeast':{'lat':2,'lng':3},'southwest':{'lat':"
                + polyline.length() + ",'lng':1}},'legs':[" + legs + "]}";
    }

    private static String leg(double metres, double seconds) {
        return "{'distance':{'value':" + metres + "},'duration':{'value':" + seconds + "}}";
    }

    @Test
    public void theShortestRouteAndItsTie() {
        // 1500 m in all three; the second is quicker (leg durations are truncated: 100 + 60.9 -> 160);
        // the third ties the second exactly and the earlier one stays
        DirectionsResponse response = parse("{'status':'OK','routes':["
                + route("a", leg(1000, 100) + "," + leg(500, 60.9)) + "," + route("bb", leg(1500, 150.7)) + ","
                + route("ccc", leg(700, 75) + "," + leg(800, 75)) + "," + route("dddd", leg(1600, 10)) + "]}",
                DirectionsResponse.class, new DirectionsResponse.DirectionsDeserializer());
        // a: 1500 m in 160 s, bb: 1500 m in 150 s, ccc: 1500 m in 150 s, dddd: 1600 m in 10 s.
        // Distance decides before duration, so dddd loses despite being quickest.
        assertEquals(1500, response.getDistance(), 0);
        assertEquals(150, response.getDuration());
        assertEquals("bb", response.getOverview_polyline());
        // A latitude of 2 means the bounds came from "bb".
        assertEquals(2, response.getBounds().southwest.latitude, 0);
        assertEquals(3, response.getBounds().northeast.longitude, 0);
    }

    @Test
    public void matrixAndRoundTripShapes() {
        // each row's last element competes: 900, 700 and 700 (quicker); the totals take every element
        DistanceMatrixResponse matrix = matrix("{'status':'OK','rows':[{'elements':[" + leg(100, 10) + ","
                + leg(900, 90) + "]},{'elements':[" + leg(50, 5) + "," + leg(700, 80) + "]},{'elements':[" + leg(700, 70.5) + "]}]}");
        // The candidates are 900/90, 700/80 and 700/70.5. The last wins and is truncated to 70.
        assertEquals(700, matrix.getDistance(), 0);
        assertEquals(70, matrix.getDuration());
        // 100 + 900 + 50 + 700 + 700 = 2450 m, and 10 + 90 + 5 + 80 + 70 = 255 s.
        assertEquals(2450, matrix.getTotalDistance(), 0);
        assertEquals(255, matrix.getTotalDuration());
        // the proxy's round trip: the whole way in distance/duration, the way there in distance1/duration1
        DistanceMatrixResponse trip = matrix("{'status':'OK','data':{'distance':6334,'duration':570,"
                + "'distance1':3167,'duration1':285}}");
        assertEquals(6334, trip.getTotalDistance(), 0);
        assertEquals(570, trip.getTotalDuration());
        assertEquals(3167, trip.getDistance(), 0);
        assertEquals(285, trip.getDuration());
    }
}
