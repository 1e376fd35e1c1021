/*
 * Builds Retrofit clients for the report server; ReportService posts one JSON array of log entries
 * and reads the reply's code into ReportResult.
 */
package unnamed

import com.google.gson.JsonArray
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The report server's API: the stored log entries are posted as one array to the registered URL.
 */
class ReportApi {

    interface ReportService {
        @POST(".")
        fun callReport(@Body logs: JsonArray): Observable<ReportResult>
    }

    class ReportResult(val code: Int)

    companion object {
        fun <T> createApi(url: String, service: Class<T>): T {
            // Retrofit rejects a base URL without a trailing slash, and the "." path resolves to
            // that base itself, so a URL ending in /report becomes /report/ and the post goes
            // there.
            return Retrofit.Builder()
                    .baseUrl(if (url.endsWith("/")) url else "$url/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service)
        }
    }
}
