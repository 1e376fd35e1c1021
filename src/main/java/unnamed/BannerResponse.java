/*
 * Adds an applyTo string and a banner list to a server response, both exposed only through
 * getters.
 */
package unnamed;

import java.util.List;

public class BannerResponse extends ServerResponse {
    private String applyTo;
    private List<Banner> response;

    public String getApplyTo() {
        return applyTo;
    }

    public List<Banner> getResponse() {
        return response;
    }
}
