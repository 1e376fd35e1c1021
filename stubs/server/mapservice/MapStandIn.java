// Stand-in for the maps web service (geocode, place autocomplete and details, directions, distance
// matrix under /maps/api/...) and for the app's own map proxy (/api/mapProvider/..., with its
// round trip) that MapProviderClient calls. Answers are computed from the places in places.json:
// great-circle distances, durations at an average speed, the provider's statuses on bad input.
package mapservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class MapStandIn extends Dispatcher {
    private static final double SPEED = 40 / 3.6; // average speed in m/s
    private static final double RADIUS = 100_000; // farthest place reverse geocoding answers with, m
    private final List<JsonObject> places = new ArrayList<>();

    public MapStandIn() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/mapservice/places.json")), StandardCharsets.UTF_8);
        for (JsonElement place : new JsonParser().parse(json).getAsJsonArray()) places.add(place.getAsJsonObject());
    }

    /** Starts the stand-in on 127.0.0.1 at the port of the given URL, e.g. the map_server setting. */
    public static MockWebServer start(String url) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new MapStandIn());
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(url).port());
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        boolean proxy = path.startsWith("/api/mapProvider/");
        if (!proxy && !(path.startsWith("/maps/api/") && path.endsWith("/json"))) return new MockResponse().setResponseCode(404);
        String call = proxy ? path.substring(17) : path.substring(10, path.length() - 5);
        if (proxy && empty(url.queryParameter("token"))) return new MockResponse().setResponseCode(401);
        // Any non-empty key or signature is accepted here, unlike the real web service, which also
        // rejects keys and signatures that are not valid.
        if (!proxy && empty(url.queryParameter("key")) && empty(url.queryParameter("signature"))) return answer(status("REQUEST_DENIED"));
        switch (call) {
            case "geocode": case "geoCoding": return answer(geocode(url));
            case "place/autocomplete": return answer(autocomplete(url));
            case "place/details": return answer(details(url.queryParameter("placeid")));
            case "directions": return answer(directions(url));
            case "distancematrix": return answer(matrix(url));
            case "roundtrip": if (proxy) return answer(roundtrip(url));
            default: return new MockResponse().setResponseCode(404);
        }
    }

    private JsonObject geocode(HttpUrl url) {
        String latLng = url.queryParameter("latlng"), placeId = url.queryParameter("place_id");
        List<JsonObject> found = new ArrayList<>();
        if (latLng != null) {
            double[] point = coordinates(latLng);
            if (point == null) return status("INVALID_REQUEST");
            for (JsonObject place : places) if (distance(point, point(place)) <= RADIUS) found.add(place);
            found.sort(Comparator.comparingDouble(place -> distance(point, point(place))));
        } else if (placeId != null) {
            if (byId(placeId) != null) found.add(byId(placeId));
        } else return status("INVALID_REQUEST");
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            JsonObject result = place.deepCopy();
            result.remove("name");
            result.remove("vicinity");
            results.add(result);
        }
        return put(status(found.isEmpty() ? "ZERO_RESULTS" : "OK"), "results", results);
    }

    private JsonObject autocomplete(HttpUrl url) {
        String input = url.queryParameter("input");
        if (empty(input)) return status("INVALID_REQUEST");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) if (matches(place, input)) found.add(place);
        double[] near = url.queryParameter("location") == null ? null : coordinates(url.queryParameter("location"));
        if (near != null) found.sort(Comparator.comparingDouble(place -> distance(near, point(place))));
        JsonArray predictions = new JsonArray();
        for (JsonObject place : found) {
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", description(place));
            prediction.addProperty("place_id", place.get("place_id").getAsString());
            predictions.add(prediction);
        }
        return put(status(found.isEmpty() ? "ZERO_RESULTS" : "OK"), "predictions", predictions);
    }

    private JsonObject details(String placeId) {
        if (empty(placeId)) return status("INVALID_REQUEST");
        JsonObject place = byId(placeId);
        return place == null ? status("NOT_FOUND") : put(status("OK"), "result", place);
    }

    private JsonObject directions(HttpUrl url) {
        String origin = url.queryParameter("origin"), destination = url.queryParameter("destination");
        String waypoints = url.queryParameter("waypoints");
        if (empty(origin) || empty(destination)) return status("INVALID_REQUEST");
        List<String> stops = new ArrayList<>();
        stops.add(origin);
        // Only the "optimize:" entry is dropped and the waypoints stay in the order given; the
        // real directions service reorders them when optimize:true is set and reports the new
        // order in waypoint_order.
        if (!empty(waypoints)) for (String stop : waypoints.split("\\|")) if (!stop.startsWith("optimize:")) stops.add(stop);
        stops.add(destination);
        List<double[]> points = new ArrayList<>();
        for (String stop : stops) points.add(resolve(stop));
        if (points.contains(null)) return status("NOT_FOUND");
        JsonArray legs = new JsonArray();
        double[] southwest = points.get(0).clone(), northeast = points.get(0).clone();
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            southwest = new double[]{Math.min(southwest[0], p[0]), Math.min(southwest[1], p[1])};
            northeast = new double[]{Math.max(northeast[0], p[0]), Math.max(northeast[1], p[1])};
            if (i == 0) continue;
            // Each leg is one straight great-circle hop with no steps, unlike the real directions
            // service, whose legs follow roads and list their steps.
            JsonObject leg = leg(points.get(i - 1), p);
            leg.add("start_location", latLng(points.get(i - 1)));
            leg.add("end_location", latLng(p));
            legs.add(leg);
        }
        JsonObject route = new JsonObject(), bounds = new JsonObject(), overview = new JsonObject();
        bounds.add("northeast", latLng(northeast));
        bounds.add("southwest", latLng(southwest));
        // The overview polyline joins the stops with straight segments, where the real service
        // draws the path along the roads it chose.
        overview.addProperty("points", polyline(points));
        route.add("bounds", bounds);
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        JsonArray routes = new JsonArray();
        // A single route is always returned, even if alternatives are requested, unlike the real
        // service, which can answer with several.
        routes.add(route);
        return put(status("OK"), "routes", routes);
    }

    private JsonObject matrix(HttpUrl url) {
        String origins = url.queryParameter("origins"), destinations = url.queryParameter("destinations");
        if (empty(origins) || empty(destinations)) return status("INVALID_REQUEST");
        JsonArray rows = new JsonArray();
        for (String origin : origins.split("\\|")) {
            JsonArray elements = new JsonArray();
            for (String destination : destinations.split("\\|")) {
                double[] from = resolve(origin), to = resolve(destination);
                elements.add(from == null || to == null ? status("NOT_FOUND") : put(leg(from, to), "status", new JsonPrimitive("OK")));
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        return put(status("OK"), "rows", rows);
    }

    /** The app proxy's round trip: from the origin through the destinations and back. */
    private JsonObject roundtrip(HttpUrl url) {
        String origins = url.queryParameter("origins"), destinations = url.queryParameter("destinations");
        if (empty(origins) || empty(destinations)) return status("INVALID_REQUEST");
        List<double[]> points = new ArrayList<>();
        points.add(resolve(origins));
        for (String destination : destinations.split("\\|")) points.add(resolve(destination));
        if (points.contains(null)) return status("NOT_FOUND");
        points.add(points.get(0));
        long there = 0, back = 0;
        for (int i = 1; i < points.size(); i++) {
            long metres = Math.round(distance(points.get(i - 1), points.get(i)));
            if (i < points.size() - 1) there += metres; else back = metres;
        }
        JsonObject data = new JsonObject();
        data.addProperty("distance", there + back);
        data.addProperty("duration", Math.round(there / SPEED) + Math.round(back / SPEED));
        data.addProperty("distance1", there);
        data.addProperty("duration1", Math.round(there / SPEED));
        return put(status("OK"), "data", data);
    }

    private static JsonObject leg(double[] from, double[] to) {
        // Distance is great-circle and duration comes from the fixed SPEED, so 10 km always gives
        // 900 s; the real service measures along roads and takes traffic into account.
        long metres = Math.round(distance(from, to)), seconds = Math.round(metres / SPEED);
        JsonObject leg = new JsonObject(), distance = new JsonObject(), duration = new JsonObject();
        distance.addProperty("text", String.format(Locale.US, "%.1f km", metres / 1000.0));
        distance.addProperty("value", metres);
        duration.addProperty("text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
        duration.addProperty("value", seconds);
        leg.add("distance", distance);
        leg.add("duration", duration);
        return leg;
    }

    /** "lat,lng", "place_id:ID", or text that a place's description holds. */
    private double[] resolve(String stop) {
        double[] point = coordinates(stop);
        if (point != null) return point;
        JsonObject place = stop.startsWith("place_id:") ? byId(stop.substring(9)) : null;
        for (int i = 0; place == null && i < places.size(); i++) if (matches(places.get(i), stop)) place = places.get(i);
        return place == null ? null : point(place);
    }

    private JsonObject byId(String placeId) {
        for (JsonObject place : places) if (place.get("place_id").getAsString().equals(placeId)) return place;
        return null;
    }

    private static boolean matches(JsonObject place, String input) {
        String description = description(place).toLowerCase(Locale.ROOT);
        for (String word : input.toLowerCase(Locale.ROOT).split("[\\s,]+")) if (!description.contains(word)) return false;
        return true;
    }

    private static String description(JsonObject place) {
        return place.get("name").getAsString() + ", " + place.get("formatted_address").getAsString();
    }

    private static double[] point(JsonObject place) {
        JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
        return new double[]{location.get("lat").getAsDouble(), location.get("lng").getAsDouble()};
    }

    private static double[] coordinates(String text) {
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Haversine distance in metres on the mean Earth radius. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline format: 1e5-scaled deltas in 5-bit chunks, each plus 63. */
    private static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; value >= 0x20; value >>= 5) out.append((char) ((0x20 | (value & 0x1f)) + 63));
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static JsonObject latLng(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject put(JsonObject o, String name, JsonElement value) {
        o.add(name, value);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static MockResponse answer(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
