/*
 * Holds a fleet's app settings as a tree of data: flags, labels and counts sit on the outer
 * object, and grouped sub-settings (about page, general toggles, referral, additional services,
 * emergency contact, currency, key sets, profile sync) sit in inner classes. Nearly every member
 * is a plain accessor. The only logic is in getGoogleKey, which picks between two stored key sets,
 * and in the per-currency fare lookups of MeetDriverFare. Every nested class is a non-static inner
 * class, so each instance belongs to an enclosing CompanySettings (or AboutSettings) instance and
 * cannot be made with a bare new outside one.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields have only a getter and no setter, so their values arrive by deserialization rather
 * than through calls on this class.
 */
public class CompanySettings implements Serializable {

    /**
     * carRating is a boolean toggle while drvRating is stored as an int, so callers must read the
     * driver rating as a number, not as on/off.
     */
    private boolean carRating;
    private int drvRating;

    private String waitingForProcessLabel;
    private boolean showEstimatedFare;
    private boolean showCompany;
    private String name;
    private String phone;
    private AboutSettings about;
    private GeneralSetting generalSetting;
    private ReferralSetting referral;
    private String bookNowLabel;
    private String bookLaterLabel;

    private boolean wrongPax;
    private boolean showTrackLink;
    private boolean oneActiveOnDemandBooking;

    private boolean carTypeInfo;
    private boolean partyLoc;
    private boolean dispatch3rd;
    private boolean multiGateway;

    /**
     * Kept as an int, not a boolean, so code reading it compares numbers rather than testing a
     * flag.
     */
    private int googleAddress;
    private String homeHeading;
    private boolean tipActive;

    private boolean format24Hour;

    /**
     * The getter hands out this same list reference, so any change a caller makes to it shows in
     * this object.
     */
    private List<PaymentMethod> paymentClearanceHouses;

    /**
     * Plain int with no bounds check here; any range rule must be enforced by the code that reads
     * it.
     */
    private int maximumBookAhead;

    private AdditionalServices additionalService;
    private SosSetting SOS;
    private Currency currency;
    /**
     * Two key-set fields are kept side by side; getGoogleKey decides which one callers see, and
     * only googleKeys has a setter.
     */
    private GoogleKeySet googleKey;
    private GoogleKeySet googleKeys;
    private SyncProfileSetting syncPaxProfile;

    public ReferralSetting getReferral() {
        return referral;
    }

    public SyncProfileSetting getSyncPaxProfile() {
        return syncPaxProfile;
    }

    public void setSyncPaxProfile(SyncProfileSetting syncPaxProfile) {
        this.syncPaxProfile = syncPaxProfile;
    }

    public SosSetting getSOS() {
        return SOS;
    }

    public void setSOS(SosSetting SOS) {
        this.SOS = SOS;
    }

    /**
     * Three credential strings with getters only; nothing in this class assigns them.
     */
    public class ApiCredentials implements Serializable {
        private String key;
        private String clientId;
        private String privateKey;

        public String getKey() {
            return key;
        }

        public String getClientId() {
            return clientId;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }

    public class GoogleKeySet implements Serializable {
        /**
         * Read directly by the enclosing class in getGoogleKey, where the value "default" makes
         * the outer googleKeys set win over this one.
         */
        private String source;
        private ApiCredentials other;
        private ApiCredentials place;

        public ApiCredentials getOther() {
            return other;
        }

        public ApiCredentials getPlace() {
            return place;
        }
    }

    /**
     * Read-only pair of a passenger flag and a default phone string.
     */
    public class SosSetting implements Serializable {
        private boolean passenger;
        private String phoneDefault;

        public boolean isPassenger() {
            return passenger;
        }

        public String getPhoneDefault() {
            return phoneDefault;
        }
    }

    public boolean isCarRating() {
        return carRating;
    }

    public int getDrvRating() {
        return drvRating;
    }

    public AboutSettings getAbout() {
        return about;
    }

    public boolean isShowCompany() {
        return showCompany;
    }

    public boolean isShowEstimatedFare() {
        return showEstimatedFare;
    }

    public String getWaitingForProcessLabel() {
        return waitingForProcessLabel;
    }

    public void setWaitingForProcessLabel(String waitingForProcessLabel) {
        this.waitingForProcessLabel = waitingForProcessLabel;
    }

    public GeneralSetting getGeneralSetting() {
        return generalSetting;
    }

    public String getBookNowLabel() {
        return bookNowLabel;
    }

    public String getBookLaterLabel() {
        return bookLaterLabel;
    }

    public boolean isShowTrackLink() {
        return showTrackLink;
    }

    public boolean isWrongPax() {
        return wrongPax;
    }

    public boolean isOneActiveOnDemandBooking() {
        return oneActiveOnDemandBooking;
    }

    public boolean isCarTypeInfo() {
        return carTypeInfo;
    }

    public boolean isPartyLoc() {
        return partyLoc;
    }

    public boolean isDispatch3rd() {
        return dispatch3rd;
    }

    public int getGoogleAddress() {
        return googleAddress;
    }

    public String getHomeHeading() {
        return homeHeading;
    }

    public boolean isTipActive() {
        return tipActive;
    }

    public boolean isFormat24Hour() {
        return format24Hour;
    }

    public boolean isMultiGateway() {
        return multiGateway;
    }

    public List<PaymentMethod> getPaymentClearanceHouses() {
        return paymentClearanceHouses;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public int getMaximumBookAhead() {
        return maximumBookAhead;
    }

    public AdditionalServices getAdditionalService() {
        return additionalService;
    }

    public Currency getCurrency() {
        return currency;
    }

    public GoogleKeySet getGoogleKey() {
        // googleKey wins only when it exists and its source is anything but "default", a null
        // source included. Example: a googleKey with source "custom" is returned as is, while a
        // googleKey with source "default", or no googleKey at all, returns googleKeys, which may
        // itself be null.
        if (googleKey == null || "default".equals(googleKey.source)) return googleKeys;
        return googleKey;
    }

    public void setGoogleKeys(GoogleKeySet googleKeys) {
        this.googleKeys = googleKeys;
    }

    /**
     * Wraps a single PaxAppContent and has both a getter and a setter for it.
     */
    public class AboutSettings implements Serializable {
        private PaxAppContent paxApp;

        public PaxAppContent getPaxApp() {
            return paxApp;
        }

        public void setPaxApp(PaxAppContent paxApp) {
            this.paxApp = paxApp;
        }

        /**
         * Inner class of an inner class, so building one needs an AboutSettings instance; unlike
         * most types here, both of its fields have setters.
         */
        public class PaxAppContent implements Serializable {
            private boolean isDefaultContent;
            private String url;

            public boolean isDefaultContent() {
                return isDefaultContent;
            }

            public void setDefaultContent(boolean isDefaultContent) {
                this.isDefaultContent = isDefaultContent;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * isActive is a master flag beside three per-service settings that carry their own isActive;
     * nothing here combines them, so callers decide whether both levels must be true.
     */
    public class AdditionalServices implements Serializable {

        private boolean isActive;
        private FromAirportSetting fromAirport;
        /**
         * The field is named toAirportNew while its getter is getToAirport, so a field-name JSON
         * mapping such as Gson's default fills it from a toAirportNew key.
         */
        private ToAirportSetting toAirportNew;
        private HourlyRate hourly;

        public ToAirportSetting getToAirport() {
            return toAirportNew;
        }

        public HourlyRate getHourly() {
            return hourly;
        }

        public boolean isActive() {
            return isActive;
        }

        public FromAirportSetting getFromAirport() {
            return fromAirport;
        }
    }

    public class FromAirportSetting implements Serializable {

        private boolean isActive;
        private boolean flightInfo;
        private MeetDriverFare meetDriver;

        public boolean isActive() {
            return isActive;
        }

        public boolean isFlightInfo() {
            return flightInfo;
        }

        public MeetDriverFare getMeetDriver() {
            return meetDriver;
        }
    }

    public class ToAirportSetting implements Serializable {

        private boolean flightInfo;
        private boolean isActive;

        public boolean isFlightInfo() {
            return flightInfo;
        }

        public boolean isActive() {
            return isActive;
        }
    }

    public class HourlyRate implements Serializable {
        private boolean isActive;
        /**
         * Two plain ints with no check here that the minimum is not above the maximum.
         */
        private int minimumHours;
        private int maximumHours;

        public boolean isActive() {
            return isActive;
        }

        public int getMinimumHours() {
            return minimumHours;
        }

        public int getMaximumHours() {
            return maximumHours;
        }
    }

    public class MeetDriverFare implements Serializable {

        private boolean isActive;
        /**
         * Single amounts; the overloads taking a currency code read the per-currency arrays
         * instead and never fall back to these values.
         */
        private double onCurb;
        private double meetDrv;
        /**
         * Kept as raw JsonElement and parsed on every lookup; the expected shape is an array of
         * objects, each with a string currencyISO and a numeric value.
         */
        private JsonElement onCurbByCurrencies;
        private JsonElement meetDrvByCurrencies;

        public boolean isActive() {
            return isActive;
        }

        public double getOnCurb() {
            return onCurb;
        }

        public double getMeetDrv() {
            return meetDrv;
        }

        /**
         * Linear scan returning the value of the first entry whose currencyISO equals code
         * exactly, case included. Example: with
         * [{"currencyISO":"USD","value":4.5},{"currencyISO":"EUR","value":4}], "EUR" gives 4.0 and
         * "GBP" gives 0.
         */
        public double getOnCurb(String code) {
            try {
                // A missing or JSON-null field returns 0 before any parsing.
                if (onCurbByCurrencies == null || onCurbByCurrencies.isJsonNull()) return 0;
                // getAsJsonArray throws when the element is not an array, and the catch below
                // turns that into 0.
                JsonArray array = onCurbByCurrencies.getAsJsonArray();
                for (JsonElement ele : array) {
                    JsonObject obj = ele.getAsJsonObject();
                    // has() skips entries without a currency key. A null code throws here, and so
                    // does a non-object entry at getAsJsonObject; either ends the scan with 0,
                    // even if a matching entry comes later.
                    if (obj.has("currencyISO") && code.equals(obj.get("currencyISO").getAsString())) {
                        return obj.get("value").getAsDouble();
                    }
                }
            } catch (Exception e) {
            }
            // 0 stands for not found, malformed data and a real zero alike, so callers cannot tell
            // them apart.
            return 0;
        }

        /**
         * Same lookup as getOnCurb(String), run over meetDrvByCurrencies, with the same 0 for
         * missing, malformed or unmatched data.
         */
        public double getMeetDrv(String code) {
            try {
                if (meetDrvByCurrencies == null || meetDrvByCurrencies.isJsonNull()) return 0;
                JsonArray array = meetDrvByCurrencies.getAsJsonArray();
                for (JsonElement ele : array) {
                    JsonObject obj = ele.getAsJsonObject();
                    if (obj.has("currencyISO") && code.equals(obj.get("currencyISO").getAsString())) {
                        return obj.get("value").getAsDouble();
                    }
                }
            } catch (Exception e) {
            }
            return 0;
        }
    }

    /**
     * Read-only enable flag plus a group id for profile sync.
     */
    public class SyncProfileSetting implements Serializable {
        private boolean enable;
        private String groupId;

        public boolean isEnable() {
            return enable;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public class ReferralSetting implements Serializable {
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * Passenger-app toggles; four of them (advanceInfoCorp, regAsCorpTraveler, showPromo,
     * switchMapProvider) have setters, and the rest are read-only.
     */
    public class GeneralSetting implements Serializable {
        private boolean optionalEmailPaxApp;
        private boolean disableHourlyRate;
        private boolean genderRequireInPaxApp;
        private boolean addBannerAds;
        private boolean advanceInfoCorp;
        private boolean regAsCorpTraveler;
        private boolean showPromo;
        private boolean switchMapProvider;

        public boolean isDisableHourlyRate() {
            return disableHourlyRate;
        }

        public boolean isAddBannerAds() {
            return addBannerAds;
        }

        public boolean isOptionalEmailPaxApp() {
            return optionalEmailPaxApp;
        }

        public boolean isAdvanceInfoCorp() {
            return advanceInfoCorp;
        }

        public void setAdvanceInfoCorp(boolean advanceInfoCorp) {
            this.advanceInfoCorp = advanceInfoCorp;
        }

        public boolean isRegAsCorpTraveler() {
            return regAsCorpTraveler;
        }

        public void setRegAsCorpTraveler(boolean regAsCorpTraveler) {
            this.regAsCorpTraveler = regAsCorpTraveler;
        }

        public boolean isShowPromo() {
            return showPromo;
        }

        public void setShowPromo(boolean showPromo) {
            this.showPromo = showPromo;
        }

        public boolean isSwitchMapProvider() {
            return switchMapProvider;
        }

        public void setSwitchMapProvider(boolean switchMapProvider) {
            this.switchMapProvider = switchMapProvider;
        }

        /**
         * Reads genderRequireInPaxApp; the getter's name differs from the field's.
         */
        public boolean isRequiredGender() {
            return genderRequireInPaxApp;
        }
    }
}
