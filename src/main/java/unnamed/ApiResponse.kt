/*
 * Turns a JSON place-search reply into an ApiResponse that carries a status and one PlaceLocation.
 * The nested Gson deserializer copies the status, picks the place object and passes it to
 * getBookingLocation. getBookingLocation reads the coordinates, walks address_components and
 * builds the address strings. If any step throws, the error is printed and the partly filled
 * response is still returned.
 */
package unnamed

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.lang.reflect.Type

class ApiResponse : BaseResponse() {
    /**
     * Stays null unless a place object is parsed without an exception, for example when neither
     * result nor a non-empty results array is present.
     */
    var searchDetail: PlaceLocation? = null

    /**
     * Must be registered with Gson for ApiResponse so that it replaces the default reflective
     * mapping of the whole reply.
     */
    class SearchDetailDeserializer : JsonDeserializer<ApiResponse> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): ApiResponse {
            val response = ApiResponse()
            try {
                var searchDetailObject: JsonObject =
                    json.getAsJsonObject()
                if (searchDetailObject.has("status")) {
                    response.setStatus(searchDetailObject.get("status").getAsString())
                }
                // Use the single "result" object if present, otherwise the first entry of "results"
                if (searchDetailObject.getAsJsonObject("result") == null) {
                    val jsonArray = json.asJsonObject.getAsJsonArray("results")
                    searchDetailObject = jsonArray.get(0).getAsJsonObject()
                } else {
                    searchDetailObject = searchDetailObject.getAsJsonObject("result")
                }
                response.searchDetail = getBookingLocation(
                    searchDetailObject
                )
            } catch (e: Exception) {
                // Swallowing here means callers get, for example, a status of the reply with
                // searchDetail still null, rather than an exception.
                e.printStackTrace()
            }
            return response
        }


    }

    companion object {

        @Throws(IOException::class)
        fun getBookingLocation(searchDetailObject: JsonObject): PlaceLocation {
            val place = PlaceLocation()
            val geometryObject: JsonObject =
                searchDetailObject.getAsJsonObject("geometry")
            val locationObject: JsonObject =
                geometryObject.getAsJsonObject("location")
            // Longitude is stored first: lng 2.35 and lat 48.85 give geo = [2.35, 48.85].
            val loc = DoubleArray(2)
            loc[0] = locationObject.get("lng")
                .asDouble
            loc[1] =
                locationObject.get("lat").asDouble
            place.geo = loc

            var countryName: String? = null

            var cityName: String? = null
            var stateName: String? = null
            val addressComponentsArray: JsonArray = searchDetailObject
                .getAsJsonArray("address_components")

            // A component listing several types runs every matching branch, and a later component
            // of the same type overwrites the earlier value.
            for (addressComponent in addressComponentsArray) {
                val resultComponentArray: JsonArray = addressComponent
                    .asJsonObject.getAsJsonArray("types")
                for (addressType in resultComponentArray) {
                    val type: String? = addressType.asString
                    if (type == null) continue
                    when (type) {
                        "locality" -> {
                            cityName = addressComponent.asJsonObject.get("long_name").asString
                        }
                        "administrative_area_level_1" -> {
                            stateName = addressComponent.asJsonObject.get("long_name").asString
                        }
                        "country" -> {
                            countryName = addressComponent.asJsonObject.get("long_name").asString
                        }
                        "postal_code" -> {
                            place.zipCode = addressComponent.asJsonObject.get("long_name").asString
                        }
                        else -> {
                        }
                    }
                }
            }
            var formattedAddress =
                searchDetailObject["formatted_address"].asString
            // Every occurrence of comma, space and country is removed, so "1 Main St, Springfield,
            // USA" with country "USA" becomes "1 Main St, Springfield".
            if (!TextUtils.isEmpty(countryName)) {
                formattedAddress = formattedAddress.replace(
                    ", $countryName",
                    ""
                )
            }
            place.address = formattedAddress
            if (searchDetailObject.has("vicinity")) {
                place.vicinity = searchDetailObject.get("vicinity").asString
            }
            // cityName receives the administrative_area_level_1 name, while the locality name
            // appears only inside the city key built below.
            place.cityName = stateName
            // city is built as zip_locality_state_country with empty segments kept, e.g.
            // "94043__California_United States" when no locality was found. The isEmpty checks
            // keep a null part from being appended as the text "null".
            val addressBuffer = StringBuilder()
            addressBuffer.append(
                if (TextUtils.isEmpty(place.zipCode)) "" else place.zipCode
            )
            addressBuffer.append("_")
            addressBuffer.append(
                if (TextUtils.isEmpty(cityName)) "" else cityName
            )
            addressBuffer.append("_")
            addressBuffer.append(
                if (TextUtils.isEmpty(stateName)) "" else stateName
            )
            addressBuffer.append("_")
            addressBuffer.append(
                if (TextUtils.isEmpty(countryName)) "" else countryName
            )
            place.city = addressBuffer.toString()
            return place
        }

    }

}
