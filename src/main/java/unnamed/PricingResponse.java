/*
 * Pricing response wrapping one PricingDetails, which groups trip-type flags, airport flags,
 * package rates, airport, currency and flight data, and two kinds of additional service. Getters
 * return the stored references as they are, except getPackageRates, which reaches through the
 * PackageRates holder to its list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class PricingResponse extends ServerResponse {
    private PricingDetails response;


    public PricingDetails getResponse() {
        return response;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PricingResponse instance; the
     * same holds for the other nested classes here.
     */
    public class PricingDetails implements Serializable{

        private boolean regular;
        private TripType flatRate;
        private boolean[] airport;
        private PackageRates rates;
        private AirportInfo airportInfo;
        /**
         * Separate from additionalServices below: this is a single CompanySettings value, that one
         * a list of ServiceItem.
         */
        private CompanySettings.AdditionalServices additionalService;
        private Currency currency;
        private AirportPair flightInfo;
        private ArrayList<ServiceItem> additionalServices;



        public TripType getFlatRate() {
            return flatRate;
        }

        public boolean isRegular() {
            return regular;
        }

        public boolean[] getAirport() {
            return airport;
        }

        /**
         * Unwraps the nested holder so callers get the package list directly; yields null when
         * rates is absent, and also when rates exists but its packages list is null.
         */
        public ArrayList<PackageRate> getPackageRates() {
            return rates != null ? rates.packages : null;
        }

        public AirportInfo getAirportInfo() {
            return airportInfo;
        }

        public CompanySettings.AdditionalServices getAdditionalService() {
            return additionalService;
        }

        public Currency getCurrency() {
            return currency;
        }

        public AirportPair getFlightInfo() {
            return flightInfo;
        }

        public ArrayList<ServiceItem> getAdditionalServices() {
            return additionalServices;
        }
    }

    class PackageRates implements Serializable {
        private ArrayList<PackageRate> packages;

        /**
         * Private, so only code inside PricingResponse can call this constructor directly.
         */
        private PackageRates() {}
    }

    public class AirportPair implements Serializable {
        private boolean fromAirport;
        private boolean toAirport;

        public boolean isFromAirport() {
            return fromAirport;
        }

        public boolean isToAirport() {
            return toAirport;
        }
    }


    public class TripType implements Serializable{
        private boolean isFlat;
        private boolean isRoundTrip;

        public boolean isFlat() {
            return isFlat;
        }

        public boolean isRoundTrip() {
            return isRoundTrip;
        }
    }
}
