/*
 * Rewrites every outgoing request with a random x-request-id header and a language parameter taken
 * from the default locale. The fleetId, token, channel and provider parameters are added unless
 * server equals the Google Maps API base URL exactly.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.UUID

// Intercepter to add some additional parameters to the url
internal class QueryParamInterceptor(private val server: String,
                                     private val fleetId: String,
                                     private val token: String,
                                     private val channel: String,
                                     private val tencent: Boolean) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val originalHttpUrl = original.url()

        val url = originalHttpUrl.newBuilder().apply {
            // return@apply leaves only the apply block, so the also block still adds language. The
            // match is exact, so a trailing slash on server would not count.
            if(server == "https://maps.googleapis.com") return@apply
            addQueryParameter("fleetId", fleetId)
            addQueryParameter("token", token)
            addQueryParameter("channel", channel)
            // Sends "tencent" when the flag is set, otherwise "google".
            addQueryParameter("provider", if (tencent) "tencent" else "google")
        }.also {
            val locale = Locale.getDefault()
            it.addQueryParameter("language", locale.language)
        }.build()

        val requestBuilder = original.newBuilder()
                .addHeader("x-request-id", UUID.randomUUID().toString())
                .url(url)

        return chain.proceed(requestBuilder.build())
    }

}
