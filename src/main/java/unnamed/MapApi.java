package unnamed;

import java.util.LinkedHashMap;

public interface MapApi {

    /**
     * Each call takes the full request URL and its query parameters; LinkedHashMap keeps
     * parameters in insertion order.
     */
    @bee
    aiy<AutocompleteResponse> autocomplete(@bew String url,
                                           @bet LinkedHashMap<String, Object> hashMap);

    @bee
    aiy<DistanceMatrixResponse> distancematrix(@bew String url,
                                               @bet LinkedHashMap<String, Object> hashMap);

    @bee
    aiy<ApiResponse> geocoding(@bew String url,
                               @bet LinkedHashMap<String, Object> hashMap);

    @bee
    aiy<DirectionsResponse> direction(@bew String url,
                                      @bet LinkedHashMap<String, Object> hashMap);

    @bee
    aiy<ApiResponse> detail(@bew String url,
                            @bet LinkedHashMap<String, Object> hashMap);
}
