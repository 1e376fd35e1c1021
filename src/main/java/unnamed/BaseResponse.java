package unnamed;

/**
 * Base for the map provider's responses; status holds the provider's status string, e.g. "OK" or
 * "ZERO_RESULTS".
 */
public class BaseResponse {
    /**
     * Compare against the provider's exact strings; the status is null until it is set.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
