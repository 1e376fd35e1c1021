/*
 * Builds an AutocompleteResponse from a Gson JSON tree: the optional "status" and one Prediction
 * per entry of the "predictions" array. Gson calls deserialize once this deserializer is
 * registered for the type. Any exception while reading is printed and swallowed, so the caller
 * always gets a response object, but its list may be null.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AutocompleteResponse extends BaseResponse {
    private ArrayList<Prediction> autocompleteList;

    public ArrayList<Prediction> getAutocompleteList() {
        return autocompleteList;
    }

    public void setAutocompleteList(ArrayList<Prediction> autocompleteList) {
        this.autocompleteList = autocompleteList;
    }

    public static final class AutocompleteDeserializer implements JsonDeserializer<AutocompleteResponse> {

        @Override
        public AutocompleteResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            AutocompleteResponse response = new AutocompleteResponse();
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject.has("status"))
                    response.setStatus(jsonObject.get("status").getAsString());
                // A missing "predictions" key makes this null, and the loop then throws
                // NullPointerException, which is caught below.
                JsonArray predictions = jsonObject.getAsJsonArray("predictions");
                final ArrayList<Prediction> autocompleteList = new ArrayList<>();
                for (JsonElement jsonElement : predictions) {
                    JsonObject predictionsJSObject = jsonElement.getAsJsonObject();
                    // A missing place_id becomes an empty string, but a missing "description"
                    // throws and ends parsing.
                    String placeId = !predictionsJSObject.has("place_id") ? "" : predictionsJSObject.get("place_id").getAsString();
                    Prediction prediction = new Prediction(placeId, predictionsJSObject.get("description").getAsString());
                    // Only a prediction that carries a "result" object gets a search detail,
                    // converted by ApiResponse.Companion.getBookingLocation.
                    JsonObject detail = predictionsJSObject.has("result") ? predictionsJSObject.getAsJsonObject("result") : null;
                    if (detail != null)
                        prediction.setSearchDetail(ApiResponse.Companion.getBookingLocation(detail));
                    autocompleteList.add(prediction);
                }
                // The list is set only after every entry parses, so one bad entry leaves the
                // response with no list at all.
                response.setAutocompleteList(autocompleteList);
            } catch (Exception e) {
                // The exception is only printed, and the partly filled response is still returned.
                e.printStackTrace();
            }
            return response;
        }
    }
}
