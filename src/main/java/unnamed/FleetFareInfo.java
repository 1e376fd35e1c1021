/*
 * Carries one fleet's id and six int settings for fares, info and vehicle type, each with a getter
 * and setter. FleetSnapshot matches entries by fleetId and compares all six ints field by field,
 * so a field added here counts toward change detection only once it is added to that comparison as
 * well.
 */
package unnamed;

import java.io.Serializable;

/**
 * fleetId must be non-null on the receiving side of FleetSnapshot's matching, which calls equals
 * on it.
 */
public class FleetFareInfo implements Serializable {
    private String fleetId;
    private int fleetInfo;
    private int fareFlat;
    private int fleetFare;
    private int fareNormal;
    private int fareLocation;
    private int vehicleType;

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getFareFlat() {
        return fareFlat;
    }

    public void setFareFlat(int fareFlat) {
        this.fareFlat = fareFlat;
    }

    public int getFleetFare() {
        return fleetFare;
    }

    public void setFleetFare(int fleetFare) {
        this.fleetFare = fleetFare;
    }

    public int getFleetInfo() {
        return fleetInfo;
    }

    public void setFleetInfo(int fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public int getFareLocation() {
        return fareLocation;
    }

    public void setFareLocation(int fareLocation) {
        this.fareLocation = fareLocation;
    }

    public int getFareNormal() {
        return fareNormal;
    }

    public void setFareNormal(int fareNormal) {
        this.fareNormal = fareNormal;
    }
}
