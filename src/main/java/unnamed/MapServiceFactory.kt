/*
 * Builds a Retrofit MapApi for the given server. The OkHttp client gets 15-second connect, write
 * and read timeouts. It also gets a TlsSocketFactory paired with the platform's default trust
 * manager, a logging interceptor and a QueryParamInterceptor carrying fleet, token, channel and
 * provider values. Responses are parsed by a lenient Gson with snake_case field names and custom
 * deserializers for four response types. Calls are adapted through the RxJava 2 call adapter.
 */
package unnamed

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object MapServiceFactory {

    // Create map service API
    fun createService(tencent: Boolean,
                      server: String,
                      fleetId: String,
                      token: String,
                      channel: String): MapApi {

        val retrofitBuilder = Retrofit.Builder().baseUrl(server)
        val clientBuilder = OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)

        // Any throwable here is swallowed, including the IllegalStateException below or one from
        // TlsSocketFactory's constructor, and the builder then keeps its own socket factory.
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.getTrustManagers()
            // sslSocketFactory needs an X509TrustManager to pair with the factory, so anything
            // other than exactly one such manager is rejected.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            val trustManager = trustManagers[0] as X509TrustManager
            clientBuilder.sslSocketFactory(TlsSocketFactory(), trustManager)
        } catch (e: Throwable) {
            //Do Nothing
        }

        val interceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor pass requests through without logging.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(interceptor)
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request before the query parameters are appended.
        clientBuilder.addInterceptor(QueryParamInterceptor(server, fleetId, token, channel, tencent))

        val gson = GsonBuilder()
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(ApiResponse::class.java, ApiResponse.SearchDetailDeserializer())
                .registerTypeAdapter(DirectionsResponse::class.java, DirectionsResponse.DirectionsDeserializer())
                .registerTypeAdapter(DistanceMatrixResponse::class.java, DistanceMatrixResponse.DistanceMatrixDeserializer())
                .registerTypeAdapter(AutocompleteResponse::class.java, AutocompleteResponse.AutocompleteDeserializer())
                .create()

        val retrofit = retrofitBuilder
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        return retrofit.create(MapApi::class.java)
    }

}
