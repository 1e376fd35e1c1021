/*
 * Callbacks for the outcome of an API call: network error, response, failure or auth error.
 */
package unnamed;

import java.io.IOException;

public interface ApiCallback {

    void onNetworkError();

    void onResponse(BaseResponse response) throws IOException;

    void onFailure(String response);

    void onAuthError();
}
