/*
 * Models a referral programme read from JSON: an active flag and a first reward package, which
 * holds a passenger promo and a driver payment, each with per-currency amounts. get parses a JSON
 * string with a fresh Gson instance. The nested classes are read-only holders whose values come
 * from that parse.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ReferralInfo implements Serializable {

    private boolean isActive;
    private ReferralRewards firstPackage;

    /**
     * A new Gson is built on each call, and malformed JSON makes it throw JsonSyntaxException. The
     * class has no no-argument constructor, so Gson does not run the boolean constructor, and
     * fields missing from the JSON keep their false or null defaults.
     */
    public static ReferralInfo get(String data){
        return new Gson().fromJson(data, ReferralInfo.class);
    }

    /**
     * Leaves firstPackage null, so callers of getFirstPackage must handle null for objects built
     * this way.
     */
    public ReferralInfo(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public ReferralRewards getFirstPackage() {
        return firstPackage;
    }

    public class ReferralRewards implements Serializable {
        private PassengerPromo passenger;
        private DriverPayment driver;

        public PassengerPromo getPassenger() {
            return passenger;
        }

        public DriverPayment getDriver() {
            return driver;
        }
    }

    public class PassengerPromo implements Serializable {
        private String promoCode;
        private String promoId;
        private String type;
        /**
         * Amounts are kept per currency as a list; nothing here picks one by code, so callers scan
         * for the currencyISO they need.
         */
        private List<CurrencyAmount> valueByCurrencies;

        public String getPromoCode() {
            return promoCode;
        }

        public String getPromoId() {
            return promoId;
        }

        public String getType() {
            return type;
        }

        public List<CurrencyAmount> getValueByCurrencies() {
            return valueByCurrencies;
        }
    }

    public class DriverPayment implements Serializable {
        private String type;
        private SettlementLimit settlement;
        private List<CurrencyAmount> money;

        public String getType() {
            return type;
        }

        public SettlementLimit getSettlement() {
            return settlement;
        }

        public List<CurrencyAmount> getMoney() {
            return money;
        }
    }

    /**
     * value is a String while maximum is a per-currency list of amounts.
     */
    public class SettlementLimit implements Serializable {
        private String value;
        private List<CurrencyAmount> maximum;

        public String getValue() {
            return value;
        }

        public List<CurrencyAmount> getMaximum() {
            return maximum;
        }
    }

    /**
     * One currency code with its amount, shared by the promo, payment and settlement lists.
     */
    public class CurrencyAmount implements Serializable {
        private String currencyISO;
        private double value;

        public String getCurrencyISO() {
            return currencyISO;
        }

        public double getValue() {
            return value;
        }
    }

}
