/*
 * Response carrying a record id, a fleet id and company info, each stored and returned through a
 * plain getter and setter.
 */
package unnamed;

public class FleetDetails extends ServerResponse {
    /**
     * Exposed as getId and setId, without the underscore.
     */
    private String _id;

    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    private String fleetId;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    private CompanyInfo companyInfo;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }
}
