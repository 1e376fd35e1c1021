/*
 * A mutable booking record: each field has a plain getter and setter with no checks and no derived
 * values, so a getter returns exactly what was last set. Reference fields start null, numbers
 * start at 0, and flags start false until something sets them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A booking as kept in the local Book table; rating and destinations are stored there as Gson JSON.
 */
public class Book {

    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String pickUpTime;
    private String bookId;
    private String fleetId;
    private String localToken;
    private String crossToken;
    private String gateway;
    private String cardMask;
    private String note;
    /**
     * A string, not a number, so any arithmetic on it has to parse it first.
     */
    private String promoValue;
    private String vehicleTypeRequest;
    private String vhcId;
    /**
     * The driver fields are separate strings; none is required and any may be null.
     */
    private String driverAvatar;
    private String driverFirstName;
    private String driverLastName;
    private String driverPhone;
    private String driverUserId;
    /**
     * The vehicle fields are likewise independent strings with no checks.
     */
    private String vehicleAvatar;
    private String vhcPhone;
    private String vehicleMakeName;
    private String vehicleModelName;
    private String plateNumber;
    /**
     * Kept as a string, not a flag.
     */
    private String liked;
    /**
     * Rating and Destinations are nested types with no fields of their own here.
     */
    private Rating rating;
    private Destinations destinations;
    /**
     * Starts at 0 until set; this class gives the codes no meaning.
     */
    private int status;
    /**
     * Also starts at 0; any int is accepted.
     */
    private int pricingType;
    private String caseNumber;
    private String companyName;
    private String vehicleType;
    private String policies;
    private String currencySymbol;
    private String currencyISO;
    private String bookFrom;
    /**
     * Separate from localToken and crossToken; this class doesn't relate the three.
     */
    private String token;
    /**
     * Airline and flight number are set apart from each other, and nothing links them.
     */
    private String airline;
    private String flightNumber;
    /**
     * Both coordinates default to 0.0, which reads the same as a position truly set to 0.0.
     */
    private double driverLat;
    private double driverLon;
    /**
     * Two independent flags; nothing here stops both being true or both being false.
     */
    private boolean crossZone;
    private boolean sameZone;
    /**
     * Set apart from pickUpTime; the two are not kept in step.
     */
    private boolean timePickUp;
    /**
     * These three flags start false until set.
     */
    private boolean stoppedDispatch;
    private boolean dispatchRideSharing;
    private boolean shareLocation;
    /**
     * Holds whatever list the setter was given; it is not copied.
     */
    private ArrayList<PlaceLocation> extraDestination;
    /**
     * Null until set, as is destination.
     */
    private PlaceLocation pickup;
    /**
     * The main destination, kept apart from the extraDestination list.
     */
    private PlaceLocation destination;

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getLocalToken() {
        return localToken;
    }

    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public String getCrossToken() {
        return crossToken;
    }

    public void setCrossToken(String crossToken) {
        this.crossToken = crossToken;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getCardMask() {
        return cardMask;
    }

    public void setCardMask(String cardMask) {
        this.cardMask = cardMask;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPromoValue() {
        return promoValue;
    }

    public void setPromoValue(String promoValue) {
        this.promoValue = promoValue;
    }

    public String getVehicleTypeRequest() {
        return vehicleTypeRequest;
    }

    public void setVehicleTypeRequest(String vehicleTypeRequest) {
        this.vehicleTypeRequest = vehicleTypeRequest;
    }

    public String getVhcId() {
        return vhcId;
    }

    public void setVhcId(String vhcId) {
        this.vhcId = vhcId;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getDriverFirstName() {
        return driverFirstName;
    }

    public void setDriverFirstName(String driverFirstName) {
        this.driverFirstName = driverFirstName;
    }

    public String getDriverLastName() {
        return driverLastName;
    }

    public void setDriverLastName(String driverLastName) {
        this.driverLastName = driverLastName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverUserId() {
        return driverUserId;
    }

    public void setDriverUserId(String driverUserId) {
        this.driverUserId = driverUserId;
    }

    public String getVehicleAvatar() {
        return vehicleAvatar;
    }

    public void setVehicleAvatar(String vehicleAvatar) {
        this.vehicleAvatar = vehicleAvatar;
    }

    public String getVhcPhone() {
        return vhcPhone;
    }

    public void setVhcPhone(String vhcPhone) {
        this.vhcPhone = vhcPhone;
    }

    public String getVehicleMakeName() {
        return vehicleMakeName;
    }

    public void setVehicleMakeName(String vehicleMakeName) {
        this.vehicleMakeName = vehicleMakeName;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    /**
     * Null until set, since no Rating is created here.
     */
    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public Destinations getDestinations() {
        return destinations;
    }

    public void setDestinations(Destinations destinations) {
        this.destinations = destinations;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, negatives included; no range is checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPricingType() {
        return pricingType;
    }

    /**
     * Also takes any int without a check.
     */
    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPolicies() {
        return policies;
    }

    public void setPolicies(String policies) {
        this.policies = policies;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyISO() {
        return currencyISO;
    }

    public void setCurrencyISO(String currencyISO) {
        this.currencyISO = currencyISO;
    }

    public String getBookFrom() {
        return bookFrom;
    }

    public void setBookFrom(String bookFrom) {
        this.bookFrom = bookFrom;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public double getDriverLat() {
        return driverLat;
    }

    /**
     * No range check: a value outside -90..90 such as 120 is stored as given.
     */
    public void setDriverLat(double driverLat) {
        this.driverLat = driverLat;
    }

    public double getDriverLon() {
        return driverLon;
    }

    /**
     * No range check: values outside -180..180 are stored as given.
     */
    public void setDriverLon(double driverLon) {
        this.driverLon = driverLon;
    }

    public boolean isCrossZone() {
        return crossZone;
    }

    public void setCrossZone(boolean crossZone) {
        this.crossZone = crossZone;
    }

    public boolean isSameZone() {
        return sameZone;
    }

    public void setSameZone(boolean sameZone) {
        this.sameZone = sameZone;
    }

    public boolean isTimePickUp() {
        return timePickUp;
    }

    public void setTimePickUp(boolean timePickUp) {
        this.timePickUp = timePickUp;
    }

    public boolean isStoppedDispatch() {
        return stoppedDispatch;
    }

    public void setStoppedDispatch(boolean stoppedDispatch) {
        this.stoppedDispatch = stoppedDispatch;
    }

    public boolean isDispatchRideSharing() {
        return dispatchRideSharing;
    }

    public void setDispatchRideSharing(boolean dispatchRideSharing) {
        this.dispatchRideSharing = dispatchRideSharing;
    }

    public boolean isShareLocation() {
        return shareLocation;
    }

    public void setShareLocation(boolean shareLocation) {
        this.shareLocation = shareLocation;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this Book; null until
     * set.
     */
    public ArrayList<PlaceLocation> getExtraDestination() {
        return extraDestination;
    }

    /**
     * Keeps the caller's list, so the caller's later changes are seen here too.
     */
    public void setExtraDestination(ArrayList<PlaceLocation> extraDestination) {
        this.extraDestination = extraDestination;
    }

    public PlaceLocation getPickup() {
        return pickup;
    }

    public void setPickup(PlaceLocation pickup) {
        this.pickup = pickup;
    }

    public PlaceLocation getDestination() {
        return destination;
    }

    public void setDestination(PlaceLocation destination) {
        this.destination = destination;
    }

    /**
     * Empty here, so a Book's rating holds nothing that this class reads.
     */
    public static class Rating {
    }

    /**
     * Empty as well; the destinations value carries no fields here.
     */
    public static class Destinations {
    }
}
