/*
 * Provides RxJava consumers that turn map API results into ApiCallback calls. An emission is cast
 * to BaseResponse and forwarded only when its status is "OK". Non-OK statuses and HTTP errors
 * other than 401 go to the fallback, or to onFailure with a "code;1" string when useErrorCodes is
 * set. Non-HTTP errors go to onNetworkError.
 */
package unnamed

import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.util.HashMap

class MapProviderSubscriber<T>(
        private val fallback: () -> Unit,
        private val mapProviderCallBack: unnamed.ApiCallback,
        private val useErrorCodes: Boolean) {

    /**
     * Any non-OK status either defers to fallback or reports "code;1" to the callback; statuses not
     * in the table map to 2007.
     */
    val onNext: Consumer<T> = Consumer { response ->
        val baseResponse = response as BaseResponse
        if ("OK" == baseResponse.status) {
            mapProviderCallBack.onResponse(baseResponse)
        } else {
            if (!useErrorCodes) {
                fallback()
            } else {
                val statusCodes = buildStatusCodes()
                // For example, "OVER_QUERY_LIMIT" yields "2002;1", and a status missing from the
                // table yields "2007;1".
                val statusCode = statusCodes[baseResponse.status]
                        ?: 2007
                val error = String.format("%s;%s", statusCode, if (useErrorCodes) "1" else "2")
                mapProviderCallBack.onFailure(error)
            }
        }
    }
    val onError: Consumer<Throwable> = Consumer { t ->
        if (t is HttpException) {
            val code = t.response().code()
            // A 401 always goes to onAuthError, whatever useErrorCodes is; any other HTTP code is
            // sent as-is, e.g. "500;1".
            if (code == 401) mapProviderCallBack.onAuthError() else {
                if (!useErrorCodes) {
                    fallback()
                } else {
                    val error = String.format("%s;%s", code, if (useErrorCodes) "1" else "2")
                    mapProviderCallBack.onFailure(error)
                }
            }
        } else {
            mapProviderCallBack.onNetworkError()
        }
    }

    // Maps provider status strings to error codes
    private fun buildStatusCodes(): HashMap<String, Int> {
        // A new map is built for each non-OK response.
        val map = HashMap<String, Int>()

        map.put("ZERO_RESULTS", 2001)
        map.put("OVER_QUERY_LIMIT", 2002)
        map.put("REQUEST_DENIED", 2003)
        map.put("INVALID_REQUEST", 2004)
        map.put("UNKNOWN_ERROR", 2005)
        map.put("USAGE_LIMIT_EXCEEDED", 2006)

        return map
    }

}
