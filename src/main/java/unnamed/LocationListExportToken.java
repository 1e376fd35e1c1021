/*
 * Gson type token for ArrayList<PlaceLocation>, used when writing lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LocationListExportToken extends TypeToken<ArrayList<PlaceLocation>> {
    LocationListExportToken() {
    }
}
