/*
 * Sends map web requests as RxJava observables and delivers the results to an ApiCallback: reverse
 * geocoding, place autocomplete and details, directions, distance matrix and round trip. Each
 * public method builds an insertion-ordered query map. It then either signs that map with keys[4]
 * and calls the Google host directly, or sends it to the proxy server's /api/mapProvider paths.
 * The first subscription pairs the request with a local task that, if invoked, repeats the request
 * over the proxy. The autocomplete and detail tasks also set the static proxyEnabled flag, which
 * reroutes later autocomplete and detail calls. All subscriptions go into one CompositeDisposable,
 * which clean() clears.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Connection settings and keys belong to each instance, but proxyEnabled is static, so a task run
 * on one instance changes routing for every instance.
 */
public final class MapProviderClient {
    /**
     * 是否使用自定义的代理服务
     */
    private boolean customServer;
    /**
     * 自定义的代理服务地址
     */
    private String server = "";
    /**
     * fleetId, token and channel are passed unchanged to every createService call; channel is also
     * inserted into signed queries.
     */
    private String fleetId = "";
    private String token = "";
    private String channel = "";
    /**
     * Index 3 is the client id and index 4 the signing key, both read by addSignature; index 5 is
     * the API key for unsigned autocomplete and detail requests. The constructor replaces this
     * default array with the caller's, and the code reads up to index 5, so a shorter array throws
     * ArrayIndexOutOfBoundsException on those reads.
     */
    private String keys[] = new String[6];

    // 一旦走过 Fallback，后续的自动补全和详情请求都按此标记选择路径
    private static boolean proxyEnabled = false;

    /**
     * Holds apply(), the scheduler transformer composed onto every request.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Keeps the caller's key array by reference, so later writes to that array change which path
     * each request takes.
     */
    public MapProviderClient(boolean customProxy, String server, String fleetId, String token, String channel, String[] key) {
        customServer = customProxy;
        this.server = server;
        this.fleetId = fleetId;
        this.token = token;
        this.channel = channel;
        this.keys = key;
    }

    /**
     * Used only by the unsigned autocomplete and detail branches; signed requests hard-code the
     * Google host and proxy requests use server directly.
     */
    private String getBaseUrl() {
        return (customServer ? server : "https://maps.googleapis.com");
    }

    /**
     * UTF-8 is always available in Java, so the catch only turns the checked exception into an
     * unchecked one; spaces become + and commas %2C.
     */
    private String urlEncode(String s) {
        try {
            String encode = URLEncoder.encode(s, "UTF-8");
            Intrinsics.checkExpressionValueIsNotNull(encode, "URLEncoder.encode(s, \"UTF-8\")");
            return encode;
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by &; keys are
     * written raw and only values are encoded. Example: {latlng=1,2, channel=c} gives
     * latlng=1%2C2&channel=c, and an empty map gives an empty string.
     */
    private String buildQuery(Map<?, ?> queries) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : queries.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (sb.length() > 0) {
                sb.append("&");
            }
            String format = String.format("%s=%s", String.valueOf(key), urlEncode(String.valueOf(value)));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            sb.append(format);
        }
        String query = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(query, "sb.toString()");
        return query;
    }

    /**
     * 为请求生成签名
     */
    private void addSignature(LinkedHashMap<String, Object> queries, String entry) throws IOException {
        // Mutates the caller's map: channel and client are inserted before buildQuery runs, so the
        // signature covers them, and the signature itself is appended last. The local tasks share
        // this map, so a later proxy retry also carries these three entries. A null keys[4] throws
        // NullPointerException.
        String cryptoKey = keys[4];
        if (cryptoKey == null) {
            Intrinsics.throwNpe();
        }
        String client = keys[3];
        queries.put("channel", channel);
        queries.put("client", client);
        queries.put("signature", new SignedUrlBuilder(cryptoKey).signRequest(entry, buildQuery(queries)));
    }

    /**
     * Disposes every subscription added so far; a CompositeDisposable stays usable after clear, so
     * later requests are still tracked.
     */
    public final void clean() {
        this.subscriptions.clear();
    }

    /**
     * 地点逆解析
     */
    public final void geoCoding(String latLng, ApiCallback mapProviderCallBack) throws IOException {
        // Without a signing key the first request already goes to the proxy, so the task would
        // repeat the same proxy call; with a key the request is signed and sent to the Google
        // geocode path.
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("latlng", latLng);
        Observable observable;
        // Reissues the shared queries map over the proxy with GeoCodingNoop and flag true, adding
        // its subscription to this client; because the map is shared, it also sees any signature
        // entries added below.
        class GeoCodingTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;

            public final void invokeInternal() {
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(GeoCodingNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = geocodeProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            final LinkedHashMap queries;
            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            GeoCodingTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        // The first attempt is paired with the task and flag false, while the task's own request
        // uses a Noop and flag true.
        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new GeoCodingTask(mapProviderCallBack, queries), mapProviderCallBack, false);
        String secretKey = keys[4];
        // A null or empty key selects the proxy; any non-empty key selects signing.
        if (secretKey == null || secretKey.length() == 0) {
            // The proxy path composes the scheduler transformer here and again below; the
            // second subscribeOn has no effect because the first one wins.
            observable = geocodeProxy(queries).compose(Companion.apply());
            Intrinsics.checkExpressionValueIsNotNull(observable, "geoCoding(queries).compose(apply())");
        } else {
            addSignature(queries, "/maps/api/geocode/json");
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
            observable = service.geocoding("/maps/api/geocode/json", queries);
        }
        // Subscribes on a new thread and delivers onNext and onError on the Android main thread.
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    /**
     * 查询地点(detail)
     */
    public final void geocodeDetail(String placeId, String sessiontoken, ApiCallback mapProviderCallBack) throws IOException {
        // Sends both the place_id and placeId spellings. The signed branch signs against the
        // geocode path and calls service.detail, while the proxy branch and the task both use
        // geocodeProxy, the same endpoint geoCoding uses.
        Intrinsics.checkParameterIsNotNull(placeId, "placeId");
        Intrinsics.checkParameterIsNotNull(sessiontoken, "sessiontoken");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("place_id", placeId);
        queries.put("placeId", placeId);
        queries.put("sessiontoken", sessiontoken);
        Observable observable;
        // Reissues the shared map through geocodeProxy with GeocodeDetailNoop and flag true,
        // adding the subscription to this client.
        class GeocodeDetailTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;
            final LinkedHashMap queries;

            public final void invokeInternal() {
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(GeocodeDetailNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = geocodeProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            GeocodeDetailTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new GeocodeDetailTask(mapProviderCallBack, queries), mapProviderCallBack, false);
        String secretKey = keys[4];
        if (secretKey == null || secretKey.length() == 0) {
            observable = geocodeProxy(queries).compose(Companion.apply());
            Intrinsics.checkExpressionValueIsNotNull(observable, "geoCoding(queries).compose(apply())");
        } else {
            addSignature(queries, "/maps/api/geocode/json");
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
            observable = service.detail("/maps/api/geocode/json", queries);
        }
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    /**
     * Always targets the configured server at the proxy geoCoding path, whatever customServer is;
     * geoCoding and geocodeDetail both use it.
     */
    private Observable<ApiResponse> geocodeProxy(LinkedHashMap<String, Object> queries) {
        return MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel).geocoding("/api/mapProvider/geoCoding", queries);
    }

    /**
     * 地点自动补全
     */
    public final void autocomplete(String input, String sessiontoken, String location, ApiCallback mapProviderCallBack) throws IOException {
        // The radius is fixed at 10000. While the static proxyEnabled is false, the request goes
        // unsigned with keys[5] to getBaseUrl(). Once any autocomplete or detail task has run, the
        // request is signed or proxied like the other methods.
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(sessiontoken, "sessiontoken");
        Intrinsics.checkParameterIsNotNull(location, "location");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("input", input);
        queries.put("radius", "10000");
        queries.put("sessiontoken", sessiontoken);
        queries.put("location", location);
        Observable observable;
        // Sets proxyEnabled before reissuing over the proxy, so every later autocomplete and
        // detail call on any instance leaves the keys[5] path; nothing here clears the flag.
        class AutocompleteTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;
            final LinkedHashMap queries;

            public final void invokeInternal() {
                MapProviderClient.proxyEnabled = true;
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(AutocompleteNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = autocompleteProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            AutocompleteTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new AutocompleteTask(mapProviderCallBack, queries), mapProviderCallBack, false);
        // After a fallback, a request is signed only when the secret key (keys[4]) is present;
        // otherwise it goes through the proxy.
        if (proxyEnabled) {
            String secretKey = keys[4];
            if (secretKey == null || secretKey.length() == 0) {
                // Both composes apply the same transformer, as in geoCoding.
                observable = autocompleteProxy(queries).compose(Companion.apply());
                Intrinsics.checkExpressionValueIsNotNull(observable, "autocomplete(queries).compose(apply())");
            } else {
                addSignature(queries, "/maps/api/place/autocomplete/json");
                MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
                observable = service.autocomplete("/maps/api/place/autocomplete/json", queries);
            }
        } else {
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, getBaseUrl(), fleetId, token, channel);
            // The key entry is added only on this branch, after the task already holds the map, so
            // a later proxy retry from the task also carries the API key.
            queries.put("key", keys[5]);
            observable = service.autocomplete("/maps/api/place/autocomplete/json", queries);
        }
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    /**
     * Used by both the proxy branch and the autocomplete task.
     */
    private Observable<AutocompleteResponse> autocompleteProxy(LinkedHashMap<String, Object> queries) {
        return MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel).autocomplete("/api/mapProvider/place/autocomplete", queries);
    }

    /**
     * 地点详情
     */
    public final void detail(String placeId, String sessiontoken, ApiCallback mapProviderCallBack) throws IOException {
        // Follows autocomplete's routing with the place details paths and the single placeid
        // parameter.
        Intrinsics.checkParameterIsNotNull(placeId, "placeId");
        Intrinsics.checkParameterIsNotNull(sessiontoken, "sessiontoken");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("placeid", placeId);
        queries.put("sessiontoken", sessiontoken);
        Observable observable;
        // Like the autocomplete task, sets proxyEnabled, so a detail retry also switches
        // autocomplete routing.
        class DetailTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;
            final LinkedHashMap queries;

            public final void invokeInternal() {
                MapProviderClient.proxyEnabled = true;
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(DetailNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = detailProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            DetailTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new DetailTask(mapProviderCallBack, queries), mapProviderCallBack, false);
        if (proxyEnabled) {
            String secretKey = keys[4];
            if (secretKey == null || secretKey.length() == 0) {
                observable = detailProxy(queries).compose(Companion.apply());
                Intrinsics.checkExpressionValueIsNotNull(observable, "detail(queries).compose(apply())");
            } else {
                addSignature(queries, "/maps/api/place/details/json");
                MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
                observable = service.detail("/maps/api/place/details/json", queries);
            }
        } else {
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, getBaseUrl(), fleetId, token, channel);
            queries.put("key", keys[5]);
            observable = service.detail("/maps/api/place/details/json", queries);
        }
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    /**
     * Used by both the proxy branch of detail and its task.
     */
    private Observable<ApiResponse> detailProxy(LinkedHashMap<String, Object> queries) {
        return MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel).detail("api/mapProvider/place/details", queries);
    }

    /**
     * 查询两个地点(可能会有多个中途点)的行车路线
     */
    public final void direction(String origin, String[] destination, boolean alternatives, ApiCallback mapProviderCallBack) throws IOException {
        // destination[0] is the endpoint and the remaining entries become waypoints. Example:
        // destination {A,B,C} gives destination=A and waypoints=optimize:true|B|C. A single entry
        // gives an empty waypoints value, and an empty array throws ArrayIndexOutOfBoundsException
        // at destination[0].
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        StringBuilder sb = new StringBuilder();
        if (destination.length > 1) {
            int destinationLen = destination.length;
            for (int n = 1; n < destinationLen; n++) {
                // The optimize:true prefix is written once, before the first waypoint.
                if (n == 1) {
                    sb.append("optimize:true|");
                }
                sb.append(destination[n]);
                // Adds a separator between waypoints but not after the last one.
                if (n != destination.length - 1) {
                    sb.append("|");
                }
            }
        }
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("origin", origin);
        queries.put("destination", destination[0]);
        // Stored as a Boolean; buildQuery renders it as true or false when signing.
        queries.put("alternatives", alternatives);
        queries.put("waypoints", sb.toString());
        Observable observable;
        // Reissues the shared map through directionProxy with DirectionNoop and flag true, adding
        // the subscription to this client.
        class DirectionTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;
            final LinkedHashMap queries;
            public final void invokeInternal() {
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(DirectionNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = directionProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            DirectionTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new DirectionTask(mapProviderCallBack, queries), mapProviderCallBack, false);

        String secretKey = keys[4];
        if (secretKey == null || secretKey.length() == 0) {
            observable = directionProxy(queries).compose(Companion.apply());
            Intrinsics.checkExpressionValueIsNotNull(observable, "direction(queries).compose(apply())");
        } else {
            addSignature(queries, "/maps/api/directions/json");
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
            observable = service.direction("/maps/api/directions/json", queries);
        }
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);

    }

    private Observable<DirectionsResponse> directionProxy(LinkedHashMap<String, Object> queries) {
        return MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel).direction("/api/mapProvider/directions", queries);
    }

    /**
     * 距离矩阵API
     */
    public final void distancematrix(String origin, String destination, ApiCallback mapProviderCallBack) throws IOException {
        // origin and destination go in unchanged under the plural origins and destinations keys,
        // so any formatting of several places is left to the caller.
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("origins", origin);
        queries.put("destinations", destination);
        Observable observable;
        // Reissues the shared map through distanceMatrixProxy with DistanceMatrixNoop and flag
        // true, adding the subscription to this client.
        class DistanceMatrixTask extends Lambda implements Function0 {
            final ApiCallback mapProviderCallBack;
            final LinkedHashMap queries;

            public final void invokeInternal() {
                MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(DistanceMatrixNoop.INSTANCE, mapProviderCallBack, true);
                Disposable subscribe = distanceMatrixProxy(queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
                MapProviderClient.this.subscriptions.add(subscribe);
            }

            @Override
            public Object invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            DistanceMatrixTask(ApiCallback apiCallback, LinkedHashMap queries) {
                super(0);
                this.mapProviderCallBack = apiCallback;
                this.queries = queries;
            }
        }

        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(new DistanceMatrixTask(mapProviderCallBack, queries), mapProviderCallBack, false);
        String secretKey = keys[4];
        if (secretKey == null || secretKey.length() == 0) {
            observable = distanceMatrixProxy(queries).compose(Companion.apply());
            Intrinsics.checkExpressionValueIsNotNull(observable, "distancematrix(queries).compose(apply())");
        } else {
            addSignature(queries, "/maps/api/distancematrix/json");
            MapApi service = MapServiceFactory.INSTANCE.createService(customServer, "https://maps.googleapis.com", fleetId, token, channel);
            observable = service.distancematrix("/maps/api/distancematrix/json", queries);
        }
        Disposable subscribe = observable.compose(Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    private Observable<DistanceMatrixResponse> distanceMatrixProxy(LinkedHashMap<String, Object> queries) {
        return MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel).distancematrix("/api/mapProvider/distancematrix", queries);
    }

    /**
     * 往返路线查询
     * 没有实现 Fallback
     */
    public final void roundtrip(String origins, String destinations, ApiCallback mapProviderCallBack) {
        // Always goes to the proxy server's roundtrip path through the distancematrix service
        // method. There is no signing branch, and RoundTripNoop with flag true is its only task.
        Intrinsics.checkParameterIsNotNull(origins, "origins");
        Intrinsics.checkParameterIsNotNull(destinations, "destinations");
        Intrinsics.checkParameterIsNotNull(mapProviderCallBack, "mapProviderCallBack");
        LinkedHashMap queries = new LinkedHashMap();
        queries.put("origins", origins);
        queries.put("destinations", destinations);
        MapProviderSubscriber mapProviderSubscriber = new MapProviderSubscriber(RoundTripNoop.INSTANCE, mapProviderCallBack, true);
        MapApi service = MapServiceFactory.INSTANCE.createService(customServer, server, fleetId, token, channel);
        Disposable subscribe = service.distancematrix("api/mapProvider/roundtrip", queries).compose(MapProviderClient.Companion.apply()).subscribe(mapProviderSubscriber.getOnNext(), mapProviderSubscriber.getOnError());
        this.subscriptions.add(subscribe);
    }

    /**
     * Field initializers run before the constructor body, so this exists before any request; local
     * tasks add to the same instance through MapProviderClient.this.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the one shared SchedulerTransformer; the raw type lets that single instance
         * serve any element type.
         */
        public final <T> ObservableTransformer<T, T> apply() {
            return SchedulerTransformer.INSTANCE;
        }
    }
}
