/*
 * Gson type token for ArrayList<PlaceLocation>, used when reading lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LocationListToken extends TypeToken<ArrayList<PlaceLocation>> {
    LocationListToken() {
    }
}
