/*
 * Describes one payment option: its type and gateway strings, an active flag, a corporate name and
 * balance, bank verification, and whether email, name and zip code are required. The public string
 * constants give the exact type and gateway spellings that other code can compare against. The
 * zip-code requirement is wrapped in an inner ZipCodeSetting that setZipCode builds and
 * isZipCodeShow reads.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PaymentMethod implements Serializable {

    /**
     * Constants are exact, case-sensitive spellings with mixed capitals, so any comparison must
     * use the literal exactly as written here.
     */
    public static final String EXPRESSPAY = "Expresspay";
    public static final String B2B_TERMINAL = "B2BTerminal";
    /**
     * Arrays.asList gives a fixed-size list backed by an array: set works, but add or remove
     * throws UnsupportedOperationException, and because the field is public any caller can replace
     * elements.
     */
    public static final List<String> FLEET_BINCHECK = Arrays.asList("avisbudget", "avisyepay", "avispayment");

    /**
     * Type values; note that CARD holds "credit", so the constant's name differs from its value.
     */
    public static final String CARD = "credit";
    public static final String PRE_PAID = "prepaid";
    public static final String CASH = "cash";
    public static final String DIRECT_BILLING = "directBilling";
    public static final String JETPAY = "jetpay";
    public static final String FLEET_CARD = "fleetCard";
    public static final String MERCURY = "mercury";
    public static final String PAYCORP = "PayCorp";
    public static final String PAY_FORT = "Payfort";

    //gateway
    public static final String STRIPE = "Stripe";
    public static final String BRAIN_TREE = "Braintree";
    public static final String ADYEN = "Adyen";
    public static final String FLUTTER_WAVE = "Flutterwave";

    private String type;
    private String gateway;
    private boolean isActive;
    private String corporateName;
    private double balance;
    private boolean bankVerification = false;


    public boolean isBankVerification() {
        return bankVerification;
    }

    public void setBankVerification(boolean bankVerification) {
        this.bankVerification = bankVerification;
    }


    private boolean requireEmail = false;
    private boolean requireName = false;
    /**
     * Null until setZipCode is called or a zipCode object is deserialized; isZipCodeShow treats
     * null as hidden.
     */
    private ZipCodeSetting zipCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isRequireEmail() {
        return requireEmail;
    }

    public void setRequireEmail(boolean requireEmail) {
        this.requireEmail = requireEmail;
    }

    public boolean isRequireName() {
        return requireName;
    }

    public void setRequireName(boolean requireName) {
        this.requireName = requireName;
    }

    /**
     * Replaces any earlier setting with a fresh ZipCodeSetting; being an inner class, it is
     * created here, where the enclosing PaymentMethod is available.
     */
    public void setZipCode(boolean show) {
        zipCode = new ZipCodeSetting(show);
    }

    /**
     * False when no setting exists, otherwise the stored flag; example: a method never given
     * setZipCode returns false, and one given setZipCode(true) returns true.
     */
    public boolean isZipCodeShow() {
        return zipCode != null && zipCode.isEnable();
    }

    public class ZipCodeSetting implements Serializable {
        private boolean enable;

        public ZipCodeSetting(boolean enable) {
            this.enable = enable;
        }

        /**
         * Package-private, so code outside this package reads the flag only through isZipCodeShow.
         */
        boolean isEnable() {
            return enable;
        }
    }
}
