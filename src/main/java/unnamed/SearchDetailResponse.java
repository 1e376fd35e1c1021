/*
 * Response carrying one PlaceLocation, given at construction and replaceable through the setter,
 * with the rest inherited from BaseResponse.
 */
package unnamed;

public final class SearchDetailResponse extends BaseResponse {
    private PlaceLocation searchDetail;

    public SearchDetailResponse(PlaceLocation searchDetail) {
        this.searchDetail = searchDetail;
    }

    public PlaceLocation getSearchDetail() {
        return searchDetail;
    }

    public void setSearchDetail(PlaceLocation searchDetail) {
        this.searchDetail = searchDetail;
    }
}
