/*
 * Reads a directions JSON payload and keeps the single route whose legs add up to the smallest
 * distance, with ties broken by the smaller summed duration. The routes are scanned once and the
 * winner is remembered by index. It is then read again for its encoded overview polyline and
 * bounds. Failures are printed and swallowed, so fields left unset keep their defaults or nulls.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class DirectionsResponse extends BaseResponse {
    /**
     * Sum of the legs' "distance" values for the chosen route, in the payload's own units.
     */
    private double distance;
    /**
     * Sum of the legs' "duration" values for the chosen route, with each leg truncated to a whole
     * number.
     */
    private long duration;
    private LatLngBounds bounds;
    private String overview_polyline;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public String getOverview_polyline() {
        return overview_polyline;
    }

    public void setOverview_polyline(String overview_polyline) {
        this.overview_polyline = overview_polyline;
    }

    public static final class DirectionsDeserializer implements JsonDeserializer<DirectionsResponse> {

        @Override
        public DirectionsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            DirectionsResponse response = new DirectionsResponse();
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject.has("status"))
                    response.setStatus(jsonObject.get("status").getAsString());
                // A missing "routes" key gives null, and the loop throws NullPointerException
                // before any field is set.
                JsonArray routes = jsonObject.getAsJsonArray("routes");

                // The sentinels start at the maximum values, so the first route with any finite
                // total always replaces them.
                double tempTotalDistance = Double.MAX_VALUE;
                long tempTotalDuration = Long.MAX_VALUE;

                // Index of the best route so far, while elementOrder counts the routes as they are
                // visited.
                int shortestElement = 0;
                int elementOrder = 0;
                for (JsonElement eleObj : routes) {
                    double totalDistance = 0;
                    long totalDuration = 0;
                    JsonArray legs = eleObj.getAsJsonObject().getAsJsonArray("legs");
                    for (JsonElement legObj : legs) {
                        totalDistance += legObj.getAsJsonObject().getAsJsonObject("distance").get("value").getAsDouble();
                        // Each leg's duration is read as a double and truncated before it is
                        // added, so a leg value of 12.9 adds 12.
                        totalDuration += (long) legObj.getAsJsonObject().getAsJsonObject("duration").get("value").getAsDouble();
                    }
                    // For example, route A (5000, 600) is followed by route B (5000, 540): the
                    // distances tie and 540 < 600, so B wins. The comparisons are strict, so an
                    // exact tie on both keeps the earlier route.
                    if (tempTotalDistance > totalDistance || (tempTotalDistance == totalDistance && tempTotalDuration > totalDuration)) {
                        tempTotalDistance = totalDistance;
                        tempTotalDuration = totalDuration;
                        shortestElement = elementOrder;
                    }
                    elementOrder++;
                }
                // With an empty "routes" array, the sentinels are stored here, and routes.get(0)
                // below then throws, leaving the polyline and bounds null.
                response.setDistance(tempTotalDistance);
                response.setDuration(tempTotalDuration);
                JsonObject shortestObject = routes.get(shortestElement).getAsJsonObject();
                response.setOverview_polyline(shortestObject.getAsJsonObject("overview_polyline").get("points").getAsString());

                JsonObject boundsJsonObject = shortestObject.getAsJsonObject("bounds");
                JsonObject northeastJsonObject = boundsJsonObject.getAsJsonObject("northeast");
                JsonObject southwestJsonObject = boundsJsonObject.getAsJsonObject("southwest");
                // LatLngBounds takes the southwest corner first. It throws
                // IllegalArgumentException if the southwest latitude lies north of the northeast
                // latitude, which the catch below absorbs.
                LatLng southwest = new LatLng(southwestJsonObject.get("lat").getAsDouble(),
                        southwestJsonObject.get("lng").getAsDouble());
                LatLng northeast = new LatLng(northeastJsonObject.get("lat").getAsDouble(),
                        northeastJsonObject.get("lng").getAsDouble());
                response.setBounds(new LatLngBounds(southwest, northeast));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
