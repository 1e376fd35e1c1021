/*
 * Serializable holder that pairs an address search string with a PlaceLocation. Both fields start
 * null and are set only through the setters.
 */
package unnamed;

import java.io.Serializable;

public final class LocationSearch implements Serializable {
    private String addressSearch;
    private PlaceLocation location;

    public String getAddressSearch() {
        return addressSearch;
    }

    public void setAddressSearch(String addressSearch) {
        this.addressSearch = addressSearch;
    }

    public PlaceLocation getLocation() {
        return location;
    }

    public void setLocation(PlaceLocation location) {
        this.location = location;
    }
}
