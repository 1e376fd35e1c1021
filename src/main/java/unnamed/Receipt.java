/*
 * Holds a booking's receipt amounts and flags. Money is stored as doubles, currencies as ISO
 * strings, and most charges have a toggle beside them. Nothing is computed here: total, subTotal
 * and totalCharged are stored as set, not summed from the parts, and every getter returns exactly
 * what was last set.
 */
package unnamed;

public class Receipt {

    /**
     * Set apart from currencyISOCharged, so the two can name different currencies.
     */
    private String currencyISO;
    /**
     * Stored as given; it is not checked against fare, tax, tip or fees. Sums of these doubles
     * carry binary rounding, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double total;
    private String paidBy;
    private double tip;
    private double promoAmount;
    private String bookId;
    private double fare;
    private double subTotal;
    /**
     * Pairs with totalCharged the way currencyISO pairs with total.
     */
    private String currencyISOCharged;
    private double totalCharged;
    private double techFee;
    private double tax;
    /**
     * Stored but not part of any sum here.
     */
    private double partnerCommission;
    private String bookFrom;
    /**
     * Each flag sits beside its amount, but nothing ties them together: a charge can hold a
     * non-zero amount while its flag is false.
     */
    private boolean taxActive;
    private boolean tipActive;
    private boolean tollFeeActive;
    private boolean airportActive;
    private boolean meetDriverActive;
    private boolean techFeeActive;
    /**
     * Defaults to 0.0 until set, as do the other fee amounts.
     */
    private double tollFee;
    private double meetDriverFee;
    private double airportSurcharge;
    /**
     * A boolean here, unlike the Rating object in Book.
     */
    private boolean rating;
    /**
     * An int, unlike the other toggles, and read back only as a boolean.
     */
    private int bookingFeeActive;

    public String getCurrencyISO() {
        return currencyISO;
    }

    public void setCurrencyISO(String currencyISO) {
        this.currencyISO = currencyISO;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public void setPaidBy(String paidBy) {
        this.paidBy = paidBy;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public String getCurrencyISOCharged() {
        return currencyISOCharged;
    }

    public void setCurrencyISOCharged(String currencyISOCharged) {
        this.currencyISOCharged = currencyISOCharged;
    }

    public double getTotalCharged() {
        return totalCharged;
    }

    public void setTotalCharged(double totalCharged) {
        this.totalCharged = totalCharged;
    }

    public double getTechFee() {
        return techFee;
    }

    public void setTechFee(double techFee) {
        this.techFee = techFee;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getPartnerCommission() {
        return partnerCommission;
    }

    public void setPartnerCommission(double partnerCommission) {
        this.partnerCommission = partnerCommission;
    }

    public String getBookFrom() {
        return bookFrom;
    }

    public void setBookFrom(String bookFrom) {
        this.bookFrom = bookFrom;
    }

    public boolean isTaxActive() {
        return taxActive;
    }

    public void setTaxActive(boolean taxActive) {
        this.taxActive = taxActive;
    }

    public boolean isTipActive() {
        return tipActive;
    }

    public void setTipActive(boolean tipActive) {
        this.tipActive = tipActive;
    }

    public boolean isTollFeeActive() {
        return tollFeeActive;
    }

    public void setTollFeeActive(boolean tollFeeActive) {
        this.tollFeeActive = tollFeeActive;
    }

    public boolean isAirportActive() {
        return airportActive;
    }

    public void setAirportActive(boolean airportActive) {
        this.airportActive = airportActive;
    }

    public boolean isMeetDriverActive() {
        return meetDriverActive;
    }

    public void setMeetDriverActive(boolean meetDriverActive) {
        this.meetDriverActive = meetDriverActive;
    }

    public boolean isTechFeeActive() {
        return techFeeActive;
    }

    public void setTechFeeActive(boolean techFeeActive) {
        this.techFeeActive = techFeeActive;
    }

    public double getTollFee() {
        return tollFee;
    }

    public void setTollFee(double tollFee) {
        this.tollFee = tollFee;
    }

    public double getMeetDriverFee() {
        return meetDriverFee;
    }

    public void setMeetDriverFee(double meetDriverFee) {
        this.meetDriverFee = meetDriverFee;
    }

    public double getAirportSurcharge() {
        return airportSurcharge;
    }

    public void setAirportSurcharge(double airportSurcharge) {
        this.airportSurcharge = airportSurcharge;
    }

    public boolean isRating() {
        return rating;
    }

    public void setRating(boolean rating) {
        this.rating = rating;
    }

    /**
     * Stored as an int flag; any value above 0 counts as active.
     */
    public boolean isBookingFeeActive() {
        // A value of 1 gives true, while 0 and -1 both give false.
        return bookingFeeActive > 0;
    }

    /**
     * Stores the raw int, but the getter returns only a boolean, so the number itself can't be
     * read back.
     */
    public void setBookingFeeActive(int bookingFeeActive) {
        this.bookingFeeActive = bookingFeeActive;
    }
}
