/*
 * Runs MapProviderClient against a MockWebServer that MapStandIn serves at the app's configured
 * map URL, so takeRequest can check each request's path and query. Each client call gets a
 * callback, and await idles the main looper until the Outcome holds one answer. That answer is a
 * parsed response, an error string such as "2001;1", "auth" or "network". Fallback to the proxy
 * paths, once triggered, carries over to later clients through a static flag, so setup clears that
 * flag by reflection. The tests also check how request counts add up across first tries and
 * fallbacks.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivitra.taxi.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import mapservice.MapStandIn;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

/** The client against the stand-in map service, at the app's map_server setting. */
@RunWith(RobolectricTestRunner.class)
public class MapProviderClientTest {
    /**
     * The same base URL is given both to the server and to each client, so the client's requests
     * reach the server.
     */
    private final String url = RuntimeEnvironment.getApplication().getString(R.string.map_server);
    // As FleetDataAccess.getGoogleKeys gives them for a fleet on the proxy: no secret key (index 4)
    private final String[] keys = {"browser-key", null, null, null, null, "places-key"};
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        // the static fallback flag outlives a test: Robolectric keeps its class loader for the run
        java.lang.reflect.Field proxyEnabled = MapProviderClient.class.getDeclaredField("proxyEnabled");
        proxyEnabled.setAccessible(true);
        // A static field, so null is passed as the instance.
        proxyEnabled.set(null, false);
        server = MapStandIn.start(url);
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private MapProviderClient client(String server, String token) {
        // The leading true is what the interceptor test sees as provider=tencent in the query.
        return new MapProviderClient(true, server, "fleet-1", token, "passenger", keys);
    }

    private MapProviderClient client() {
        return client(url, "token-1");
    }

    /** Keeps the one outcome of a call: the response, the failure string, "auth" or "network". */
    private static final class Outcome implements ApiCallback {
        /**
         * Stays null until a callback fires; if several fire, the last one wins.
         */
        Object value;
        public void onNetworkError() { value = "network"; }
        public void onResponse(BaseResponse response) { value = response; }
        public void onFailure(String response) { value = response; }
        public void onAuthError() { value = "auth"; }
    }

    private interface Call {
        void run(ApiCallback callback) throws IOException;
    }

    /** Runs the call and idles the main looper, where the answer is delivered, until it arrives. */
    @SuppressWarnings("unchecked")
    private <T> T await(Call call) throws Exception {
        Outcome outcome = new Outcome();
        call.run(outcome);
        // At most 500 rounds of a 20 ms sleep, about 10 s, idling the looper after each sleep so a
        // posted callback can run.
        for (int i = 0; i < 500 && outcome.value == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", outcome.value);
        // Unchecked: a wrong result type shows up as a ClassCastException where the caller assigns
        // it.
        return (T) outcome.value;
    }

    private String path() throws InterruptedException {
        // takeRequest blocks until the next recorded request and removes it, so successive calls
        // read requests in the order they arrived.
        return server.takeRequest().getRequestUrl().encodedPath();
    }

    @Test
    public void geoCodingGivesTheNearestPlace() throws Exception {
        // The type witness is needed because a chained call gives T no target type to be inferred
        // from.
        PlaceLocation place = this.<ApiResponse>await(cb -> client().geoCoding("48.8600,2.3370", cb)).getSearchDetail();
        assertEquals("Rue de Rivoli, 75001 Paris", place.getAddress());
        assertEquals("75001_Paris_Île-de-France_France", place.getCity());
        assertEquals("Île-de-France", place.getCityName());
        assertEquals("75001", place.getZipCode());
        // Geo holds longitude first, then latitude.
        assertArrayEquals(new double[]{2.337644, 48.8606111}, place.getGeo(), 0);
        assertEquals("/api/mapProvider/geoCoding", path());
    }

    @Test
    public void geocodeDetailGivesThePlaceOfTheId() throws Exception {
        PlaceLocation place = this.<ApiResponse>await(cb -> client().geocodeDetail("cn-tower", "s1", cb)).getSearchDetail();
        assertEquals("290 Bremner Blvd, Toronto, ON M5V 3L9", place.getAddress());
        assertEquals("M5V 3L9_Toronto_Ontario_Canada", place.getCity());
        assertEquals("cn-tower", server.takeRequest().getRequestUrl().queryParameter("placeId"));
    }

    @Test
    public void autocompleteListsTheMatchingPlacesNearestFirst() throws Exception {
        AutocompleteResponse response = await(cb -> client().autocomplete("paris", "s1", "48.8738,2.2950", cb));
        assertEquals(4, response.getAutocompleteList().size());
        Prediction first = response.getAutocompleteList().get(0);
        // toString gives the prediction's description.
        assertEquals("Arc de Triomphe, Pl. Charles de Gaulle, 75008 Paris, France", first.toString());
        assertEquals("arc-de-triomphe", first.getPlaceId().toString());
        HttpUrl sent = server.takeRequest().getRequestUrl();
        assertEquals("/maps/api/place/autocomplete/json", sent.encodedPath());
        // Before any fallback, autocomplete goes straight to the public places path with the
        // index-5 key.
        assertEquals("places-key", sent.queryParameter("key"));
    }

    @Test
    public void detailGivesThePlace() throws Exception {
        PlaceLocation place = this.<ApiResponse>await(cb -> client().detail("sydney-opera-house", "s1", cb)).getSearchDetail();
        assertEquals("Bennelong Point, Sydney NSW 2000", place.getAddress());
        assertEquals("Bennelong Point, Sydney", place.getVicinity());
        assertEquals("2000_Sydney_New South Wales_Australia", place.getCity());
        assertEquals("/maps/api/place/details/json", path());
    }

    @Test
    public void directionRunsThroughTheWaypoints() throws Exception {
        // Notre-Dame, then the Louvre, then the Eiffel Tower: 1236 m + 3167 m at 40 km/h
        DirectionsResponse route = await(cb -> client().direction("48.852968,2.349902",
                new String[]{"place_id:eiffel-tower", "Louvre"}, false, cb));
        // 1236 m + 3167 m = 4403 m; at 40 km/h (0.09 s per metre) that is 396.27 s, truncated to
        // 396.
        assertEquals(4403, route.getDistance(), 0);
        assertEquals(396, route.getDuration());
        // The bounds span the extremes of the points: the south-west corner takes Notre-Dame's
        // latitude and the Eiffel Tower's longitude.
        assertEquals(48.852968, route.getBounds().southwest.latitude, 0);
        assertEquals(2.2944813, route.getBounds().southwest.longitude, 0);
        assertEquals(48.8606111, route.getBounds().northeast.latitude, 0);
        assertEquals(2.349902, route.getBounds().northeast.longitude, 0);
        assertTrue(route.getOverview_polyline().length() > 0);
        HttpUrl sent = server.takeRequest().getRequestUrl();
        assertEquals("/api/mapProvider/directions", sent.encodedPath());
        // Only the second array entry is sent as a waypoint, after an optimize:true prefix.
        assertEquals("optimize:true|Louvre", sent.queryParameter("waypoints"));
    }

    @Test
    public void distanceMatrixTakesEachPair() throws Exception {
        // Louvre: 1236 m to Notre-Dame, 3167 m to the Eiffel Tower; Arc de Triomphe: 4634 m, 1715 m
        DistanceMatrixResponse matrix = await(cb -> client().distancematrix("Louvre|Arc de Triomphe", "Notre-Dame|Eiffel", cb));
        // The rows' last elements are 3167 and 1715, and the smaller wins; 1715 m × 0.09 = 154.35
        // s, truncated to 154.
        assertEquals(1715, matrix.getDistance(), 0);
        assertEquals(154, matrix.getDuration());
        // The total adds all four pairs: 1236 + 3167 + 4634 + 1715 = 10752 m, and 10752 × 0.09 =
        // 967.68 s, which becomes 967.
        assertEquals(10752, matrix.getTotalDistance(), 0);
        assertEquals(967, matrix.getTotalDuration());
        assertEquals("/api/mapProvider/distancematrix", path());
    }

    @Test
    public void roundtripGoesThereAndBack() throws Exception {
        DistanceMatrixResponse trip = await(cb -> client().roundtrip("Louvre", "Eiffel", cb));
        // The way there is 3167 m and 285 s; the whole trip doubles these to 6334 m and 570 s.
        assertEquals(3167, trip.getDistance(), 0);
        assertEquals(6334, trip.getTotalDistance(), 0);
        assertEquals(285, trip.getDuration());
        assertEquals(570, trip.getTotalDuration());
        assertEquals("/api/mapProvider/roundtrip", path());
    }

    @Test
    public void aFailedAnswerFallsBackToTheProxyOnce() throws Exception {
        // the middle of the ocean: ZERO_RESULTS from both attempts
        assertEquals("2001;1", await(cb -> client().geoCoding("0,0", cb)));
        // Both tries hit the same proxy geocoding path, once for the first attempt and once for
        // the fallback.
        assertEquals(Arrays.asList("/api/mapProvider/geoCoding", "/api/mapProvider/geoCoding"), Arrays.asList(path(), path()));
        assertEquals("2001;1", await(cb -> client().autocomplete("atlantis", "s1", "0,0", cb)));
        // Autocomplete tries the public places path first and then falls back to the proxy's.
        assertEquals("/maps/api/place/autocomplete/json", path());
        assertEquals("/api/mapProvider/place/autocomplete", path());
        // once fallen back, autocomplete and detail go to the proxy at once, for every client
        assertEquals(1, this.<AutocompleteResponse>await(cb -> client().autocomplete("louvre", "s2", "0,0", cb)).getAutocompleteList().size());
        assertEquals("/api/mapProvider/place/autocomplete", path());
        assertEquals("Rue de Rivoli, 75001 Paris", this.<ApiResponse>await(cb -> client().detail("louvre-museum", "s2", cb)).getSearchDetail().getAddress());
        assertEquals("/api/mapProvider/place/details", path());
        // a third key without the secret one does not sign: still the proxy
        MapProviderClient thirdKey = new MapProviderClient(true, url, "fleet-1", "token-1", "passenger",
                new String[]{"browser-key", null, "server-key", null, null, "places-key"});
        assertEquals(1, this.<AutocompleteResponse>await(cb -> thirdKey.autocomplete("louvre", "s3", "0,0", cb)).getAutocompleteList().size());
        assertEquals("/api/mapProvider/place/autocomplete", path());
        assertEquals("Rue de Rivoli, 75001 Paris", this.<ApiResponse>await(cb -> thirdKey.detail("louvre-museum", "s3", cb)).getSearchDetail().getAddress());
        assertEquals("/api/mapProvider/place/details", path());
        // 2 geocoding + 2 autocomplete + 1 autocomplete + 1 detail + 1 autocomplete + 1 detail = 8
        // requests.
        assertEquals(8, server.getRequestCount());
    }

    @Test
    public void statusesAndHttpCodesBecomeErrorCodes() throws Exception {
        assertEquals("2004;1", await(cb -> client().geoCoding("north pole", cb)));
        // NOT_FOUND has no code of its own
        assertEquals("2007;1", await(cb -> client().direction("Louvre", new String[]{"Atlantis"}, false, cb)));
        // Each failing call sends a first try and one fallback, so two calls make 4 requests.
        assertEquals(4, server.getRequestCount());
        // the proxy's relative paths under a base that has no proxy: NOT_FOUND, then the proxy's 404
        MapProviderClient elsewhere = client(url + "elsewhere/", "token-1");
        assertEquals("404;1", await(cb -> elsewhere.detail("atlantis", "s1", cb)));
        // Detail sends one request to the public path and one to the proxy path under the other
        // base, bringing the total to 6.
        assertEquals(6, server.getRequestCount());
        // roundtrip has no fallback
        assertEquals("404;1", await(cb -> elsewhere.roundtrip("Louvre", "Eiffel", cb)));
        // A single request, so the total goes up by one to 7.
        assertEquals(7, server.getRequestCount());
        // a pair with no route is the element's NOT_FOUND, not a zero distance
        assertEquals("2007;1", await(cb -> client().distancematrix("Louvre", "Atlantis", cb)));
        // a first HTTP error other than 401 goes to the fallback
        boolean[] fellBack = {false};
        // The subscriber is built directly so that an HTTP 503 error can be passed to its error
        // handler, which must call the fallback lambda.
        new MapProviderSubscriber<BaseResponse>(() -> { fellBack[0] = true; return kotlin.Unit.INSTANCE; }, new Outcome(), false)
                .getOnError().accept(new HttpException(retrofit2.Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        assertTrue(fellBack[0]);
    }

    @Test
    public void authAndNetworkErrors() throws Exception {
        // An empty token is expected to end in onAuthError.
        assertEquals("auth", await(cb -> client(url, "").geoCoding("48.86,2.33", cb)));
        server.shutdown();
        // With the server shut down the connection fails, and the client is expected to report
        // onNetworkError.
        assertEquals("network", await(cb -> client().geoCoding("48.86,2.33", cb)));
    }

    @Test
    public void interceptorAddsTheQueryParameters() throws Exception {
        await(cb -> client().geoCoding("48.86,2.33", cb));
        RecordedRequest request = server.takeRequest();
        HttpUrl sent = request.getRequestUrl();
        assertEquals("fleet-1", sent.queryParameter("fleetId"));
        assertEquals("token-1", sent.queryParameter("token"));
        assertEquals("passenger", sent.queryParameter("channel"));
        assertEquals("tencent", sent.queryParameter("provider")); // the client passes customProxy as the flag
        assertEquals(Locale.getDefault().getLanguage(), sent.queryParameter("language"));
        // A request id header is expected on each proxy request.
        assertNotNull(request.getHeader("x-request-id"));
        // the public host gets the language only
        OkHttpClient publicHost = new OkHttpClient.Builder()
                .addInterceptor(new QueryParamInterceptor("https://maps.googleapis.com", "fleet-1", "token-1", "passenger", false)).build();
        publicHost.newCall(new Request.Builder().url(server.url("/maps/api/geocode/json?latlng=1,2")).build()).execute().close();
        // Built with the public host as base, the interceptor adds only language; fleetId, token,
        // channel and provider stay off even though the request goes to the mock server.
        assertEquals(new HashSet<>(Arrays.asList("latlng", "language")), server.takeRequest().getRequestUrl().queryParameterNames());
    }

    @Test
    public void signsThePublishedExample() throws Exception {
        // Google's URL signing example
        assertEquals("chaRF2hTJKOScPr-RQCEhZbSzIE=", new SignedUrlBuilder("vNIXE0xscrmjlyV-12Nj_BvUPaw=")
                .signRequest("/maps/api/geocode/json", "address=New+York&client=clientID"));
    }
}
