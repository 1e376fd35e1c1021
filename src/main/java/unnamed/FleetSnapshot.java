/*
 * Captures a version string, four int counters and a list of per-fleet fare settings, so that a
 * stored snapshot can be compared with a freshly built one. isChanged is the entry point: it
 * compares the scalar fields directly and hands the list comparison to isFleetInfoChanged, run on
 * the new snapshot against the old list. Both snapshots need a non-null version and non-null fleet
 * lists whose fleet ids are non-null, or the comparison throws NullPointerException.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class FleetSnapshot implements Serializable {
    /**
     * Starts from a fixed literal, so a snapshot that never calls setVersion still has a non-null
     * version for the equals check.
     */
    private String version = "4.6.2801";
    /**
     * inbox is stored, but isChanged does not compare it, so a difference in inbox alone reports
     * no change.
     */
    private int userInfo, operation, inbox, maskedPhoneNumber;

    private List<FleetFareInfo> fleetInfo;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getInbox() {
        return inbox;
    }

    public void setInbox(int inbox) {
        this.inbox = inbox;
    }

    public List<FleetFareInfo> getFleetInfo() {
        return fleetInfo;
    }

    public void setFleetInfo(List<FleetFareInfo> fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public int getMaskedPhoneNumber() {
        return maskedPhoneNumber;
    }

    public void setMaskedPhoneNumber(int maskedPhoneNumber) {
        this.maskedPhoneNumber = maskedPhoneNumber;
    }

    // A fleet added or removed, or a change in any fleet found in both lists, is a change
    private boolean isFleetInfoChanged(List<FleetFareInfo> newFleetInfo) {
        // Differing sizes settle the answer without scanning.
        if (fleetInfo.size() != newFleetInfo.size())
            return true;
        // Nested O(n·m) scan: each fleet in this list must find a same-id entry in the argument
        // with all six ints equal. Example: [A, B] against [A, C] passes the size check, but B
        // finds no match, so the result is true; [A, A] against [A, B] finds A both times and
        // returns false.
        for (FleetFareInfo oldInfo : fleetInfo) {
            boolean found = false;
            for (FleetFareInfo newInfo : newFleetInfo) {
                if (oldInfo.getFleetId().equals(newInfo.getFleetId())) {
                    // The first differing int returns at once, before the remaining fleets are
                    // checked.
                    if (oldInfo.getFleetInfo() != newInfo.getFleetInfo() ||
                            oldInfo.getFareFlat() != newInfo.getFareFlat() ||
                            oldInfo.getFareLocation() != newInfo.getFareLocation() ||
                            oldInfo.getFareNormal() != newInfo.getFareNormal() ||
                            oldInfo.getFleetFare() != newInfo.getFleetFare() ||
                            oldInfo.getVehicleType() != newInfo.getVehicleType())
                        return true;
                    // There is no break, so a repeated id in the argument is compared against
                    // every copy.
                    found = true;
                }
            }
            // Reached when the sizes match but this fleet's id appears nowhere in the argument.
            if (!found)
                return true;
        }
        return false;
    }

    public boolean isChanged(FleetSnapshot newSnapshot) {
        boolean userInfoChanged = newSnapshot.getUserInfo() != userInfo;
        // equals is called on the new snapshot's version, so a null version there throws.
        boolean versionChanged = !(newSnapshot.getVersion().equals(version));
        // Runs on newSnapshot with this object's list as the argument, so inside that call the new
        // list is scanned and each of its fleets is looked up in the old list.
        boolean fleetInfoChanged = newSnapshot.isFleetInfoChanged(fleetInfo);
        boolean operationChanged = newSnapshot.getOperation() != operation;
        boolean maskedPhoneNumberChanged = newSnapshot.getMaskedPhoneNumber() != maskedPhoneNumber;
        // All five booleans are computed before they are combined, so a NullPointerException from
        // the version or fleet check is thrown even when userInfo already differs.
        return userInfoChanged ||
                versionChanged ||
                fleetInfoChanged ||
                operationChanged ||
                maskedPhoneNumberChanged;
    }
}
