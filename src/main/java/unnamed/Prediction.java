/*
 * Holds one autocomplete suggestion: a place id, its display text, and an optional PlaceLocation
 * that is set after construction. toString returns the description, so anything that renders the
 * object as text shows the suggestion's wording.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Prediction {

    private CharSequence placeId;
    private CharSequence description;
    private PlaceLocation searchDetail;

    public CharSequence getPlaceId() {
        return placeId;
    }

    public CharSequence getDescription() {
        return description;
    }

    public PlaceLocation getSearchDetail() {
        return searchDetail;
    }

    public void setSearchDetail(PlaceLocation searchDetail) {
        this.searchDetail = searchDetail;
    }

    public Prediction(@NotNull CharSequence placeId, @NotNull CharSequence description) {
        this.placeId = placeId;
        this.description = description;
    }

    @Override
    public String toString() {
        return description.toString();
    }
}
