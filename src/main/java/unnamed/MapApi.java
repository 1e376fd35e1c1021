/*
 * Retrofit service for map lookups: each method issues a GET to the full URL passed as its first
 * argument, appending every map entry as a query parameter, and returns an RxJava Observable of
 * the parsed response. Using LinkedHashMap keeps the parameters in the order they were put in.
 */
package unnamed;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MapApi {

    @GET
    Observable<AutocompleteResponse> autocomplete(@Url String url,
                                           @QueryMap LinkedHashMap<String, Object> hashMap);

    @GET
    Observable<DistanceMatrixResponse> distancematrix(@Url String url,
                                               @QueryMap LinkedHashMap<String, Object> hashMap);

    /**
     * Geocoding and detail lookups share the ApiResponse type.
     */
    @GET
    Observable<ApiResponse> geocoding(@Url String url,
                               @QueryMap LinkedHashMap<String, Object> hashMap);

    @GET
    Observable<DirectionsResponse> direction(@Url String url,
                                      @QueryMap LinkedHashMap<String, Object> hashMap);

    @GET
    Observable<ApiResponse> detail(@Url String url,
                            @QueryMap LinkedHashMap<String, Object> hashMap);
}
