/*
 * Serializable place record that Gson reads and writes. Its coordinates are kept as a two-element
 * array in longitude-then-latitude order, and equals and hashCode depend on those coordinates
 * alone. The static helpers delegate to one Companion instance, which builds a new Gson on each
 * call to convert between JSON text and single locations or lists.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public final class PlaceLocation implements Serializable {

    private String address;
    /**
     * JSON key "geo" or "coordinates" fills this field, while serialization writes "geo". Index 0
     * is longitude and index 1 is latitude, as the accessors below read them.
     */
    @SerializedName(value = "geo", alternate = "coordinates")

    private double[] geo;
    private String zipCode;
    private String city;
    private String cityName;
    /**
     * Set to the device's default zone ID at construction. Gson uses the no-argument constructor,
     * so JSON without "timezone" keeps this default.
     */
    private String timezone = TimeZone.getDefault().getID();
    private String vicinity;
    private String from;
    private double distanceTour;
    private String bookId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public double[] getGeo() {
        return geo;
    }

    public void setGeo(double[] geo) {
        this.geo = geo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public PlaceLocation() {
    }

    public PlaceLocation(@NotNull String address) {
        this.address = address;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(@NotNull String timezone) {
        this.timezone = timezone;
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public double getDistanceTour() {
        return distanceTour;
    }

    public void setDistanceTour(double distanceTour) {
        this.distanceTour = distanceTour;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Swaps to latitude first: geo {116.4, 39.9} gives "39.9,116.4". It throws if geo is null or
     * has fewer than two values.
     */
    public String getLatLngString() {
        return geo[1] + "," + geo[0];
    }

    /**
     * Keeps the stored order: geo {116.4, 39.9} gives "116.4,39.9".
     */
    public String getLngLatString() {
        return geo[0] + "," + geo[1];
    }

    public LatLng getLatLng() {
        return new LatLng(geo[1], geo[0]);
    }

    /**
     * A "3rd" value is kept as is; otherwise a Google search sets "gg" and any other sets "tencent".
     */
    public void setFrom(boolean googleSearch) {
        if (!"3rd".equals(from))
            from = googleSearch ? "gg" : "tencent";
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses coordinates only; two locations without geo are equal.
        return obj instanceof PlaceLocation && Arrays.equals(geo, ((PlaceLocation) obj).geo);
    }

    /**
     * Hashes the coordinates only, as equals compares them.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(geo);
    }

    /**
     * The argument's toString must be JSON for one location, and a null argument throws
     * NullPointerException.
     */
    public static final PlaceLocation get(Object object) {
        return Companion.get(object);
    }

    /**
     * A null argument returns null instead of parsing.
     */
    public static final ArrayList<PlaceLocation> getList(Object object) {
        return Companion.getList(object);
    }

    public static final String to(List<PlaceLocation> list) {
        return Companion.to(list);
    }

    public static final int TYPE_FROM = 1;
    public static final int TYPE_TO = 2;
    public static final int TYPE_HOME = 3;
    public static final int TYPE_FREQUENT = 4;

    public static final class Companion {
        private Companion() {
        }

        public PlaceLocation get(@NotNull Object object) {
            // Fields missing from the JSON keep their constructor defaults, including the default
            // timezone.
            return new Gson().fromJson(object.toString(), PlaceLocation.class);
        }

        public ArrayList<PlaceLocation> getList(Object object) {
            return object == null ? null : new Gson().fromJson(object.toString(), new LocationListToken().getType());
        }

        public String to(@NotNull List<PlaceLocation> extraDestination) {
            // Serializes with the export token so the element type ArrayList<PlaceLocation> is
            // explicit.
            return new Gson().toJson(extraDestination, new LocationListExportToken().getType());
        }
    }

    /**
     * Single shared instance behind the static helpers; Companion has only a private constructor.
     */
    public static final Companion Companion = new Companion();

}
