/*
 * Fills distance and duration figures from one of two JSON shapes. A distance-matrix payload with
 * "rows" of "elements" yields a chosen per-row pair plus sums over every element. A flat payload
 * with a "data" object maps its four values directly. The element statuses can override the
 * top-level status. Errors are printed and swallowed, so the fields set before a failure keep
 * their values.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class DistanceMatrixResponse extends BaseResponse {
    /**
     * Distance of the selected row's last element.
     */
    private double distance;
    /**
     * Duration paired with distance above.
     */
    private long duration;
    /**
     * Sum of distances over every element in every row.
     */
    private double totalDistance;
    /**
     * Sum of durations over every element in every row.
     */
    private long totalDuration;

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

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public static final class DistanceMatrixDeserializer implements JsonDeserializer<DistanceMatrixResponse> {

        @Override
        public DistanceMatrixResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            DistanceMatrixResponse response = new DistanceMatrixResponse();
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject.has("status"))
                    response.setStatus(jsonObject.get("status").getAsString());
                // The presence of "rows" picks the branch; without it the flat "data" shape is
                // assumed.
                if (jsonObject.has("rows")) {
                    JsonArray routes = jsonObject.getAsJsonArray("rows");

                    // The sentinels start at the maximum values, so the first row compared always
                    // replaces them.
                    double tempTotalDistance = Double.MAX_VALUE;
                    long tempTotalDuration = Long.MAX_VALUE;

                    // These totals are declared outside the row loop, so they add up across all
                    // rows rather than per row.
                    double totalDistance = 0;
                    long totalDuration = 0;
                    for (JsonElement rowObj : routes) {
                        // These are reset per row and overwritten by each element, so only a row's
                        // last element reaches the comparison below. A row with no elements leaves
                        // 0 and 0, which then beats any real element.
                        double distance = 0;
                        long duration = 0;
                        JsonArray elements = rowObj.getAsJsonObject().getAsJsonArray("elements");
                        for (JsonElement eleObj : elements) {
                            // An element without a route (NOT_FOUND, ZERO_RESULTS) has no distance:
                            // its status becomes the response's before the read below throws.
                            if (eleObj.getAsJsonObject().has("status"))
                                response.setStatus(eleObj.getAsJsonObject().get("status").getAsString());
                            distance = eleObj.getAsJsonObject().getAsJsonObject("distance").get("value").getAsDouble();
                            duration = eleObj.getAsJsonObject().getAsJsonObject("duration").get("value").getAsLong();
                            totalDistance += eleObj.getAsJsonObject().getAsJsonObject("distance").get("value").getAsDouble();
                            // Unlike the line two above, the duration here is read as a double and
                            // truncated.
                            totalDuration += (long) eleObj.getAsJsonObject().getAsJsonObject("duration").get("value").getAsDouble();
                        }
                        // For example, rows whose last elements are (1200, 300) and (900, 400)
                        // give 900 < 1200, so distance 900 and duration 400 are kept. If each row
                        // has one element, the totals become 2100 and 700.
                        if (tempTotalDistance > distance || (tempTotalDistance == distance && tempTotalDuration > duration)) {
                            tempTotalDistance = distance;
                            tempTotalDuration = duration;
                        }
                    }
                    // If "rows" is an empty array, the sentinel maximum values are stored and the
                    // totals stay 0.
                    response.setDistance(tempTotalDistance);
                    response.setDuration(tempTotalDuration);
                    response.setTotalDistance(totalDistance);
                    response.setTotalDuration(totalDuration);
                } else {
                    // In the flat shape, "distance" and "duration" are the totals, while
                    // "distance1" and "duration1" fill the single pair. A missing key throws and
                    // leaves the later setters unrun.
                    response.setTotalDistance(jsonObject.getAsJsonObject("data").get("distance").getAsDouble());
                    response.setDistance(jsonObject.getAsJsonObject("data").get("distance1").getAsDouble());
                    response.setTotalDuration(jsonObject.getAsJsonObject("data").get("duration").getAsLong());
                    response.setDuration(jsonObject.getAsJsonObject("data").get("duration1").getAsLong());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
