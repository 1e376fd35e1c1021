/*
 * Response whose payload is a UserProfile, read through getResponse; the class has no setter.
 */
package unnamed;

public class QuoteResponse extends ServerResponse {
    private UserProfile response;

    public UserProfile getResponse() {
        return response;
    }
}
