/*
 * Carries a user's profile: identity and verification fields, name and avatar, the fleet id with
 * that fleet's CompanySettings, phone format, addresses, referral data, credits and a key set.
 * Most fields have a getter and setter pair, while dispatch, map, corporateInfo and googleKeys
 * have getters only. booking and corporateId stay as raw Gson JsonElement trees, so their shape is
 * left to the code that reads them.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import unnamed.CorporateResponse.CorporateInfo;

public class UserProfile implements Serializable {
    private String userId;
    private boolean verified;
    private String verifyCode;
    private String deviceToken;
    private String appType;
    private String email;
    private String firstName;
    private String lastName;
    private String avatar;
    private String fleetId;
    private boolean editedProfile;
    /**
     * Holds a full CompanySettings object, unlike FleetSnapshot's fleetInfo, which is a list of
     * FleetFareInfo; the name is the same but the type differs.
     */
    private CompanySettings fleetInfo;
    private PhoneFormat phoneFormat;
    private String dispatch;
    private String map;
    private int tips;
    private ProfileDetails profile;
    /**
     * The nested CorporateInfo type, imported from CorporateResponse.
     */
    private CorporateInfo corporateInfo;
    private ReferralInfo referral;
    private ReferralInfoModel referralHistory;

    private PlaceLocation frequentAddress;
    private PlaceLocation homeAddress;

    /**
     * Any JSON value, JsonNull included, can sit here; callers must check the element's kind
     * before calling its getAs methods, which throw on a mismatch.
     */
    private JsonElement booking;
    private JsonElement corporateId;
    private List<CreditInfo> credits;
    /**
     * Same inner key-set type CompanySettings uses, but separate from the fleet's own key fields;
     * CompanySettings.getGoogleKey does not consult it.
     */
    private CompanySettings.GoogleKeySet googleKeys;

    public JsonElement getBooking() {
        return booking;
    }

    public void setBooking(JsonElement booking) {
        this.booking = booking;
    }

    /**
     * This accessor pair is named for corporate user info but reads and writes the corporateId
     * field.
     */
    public JsonElement getCorporateUserInfo() {
        return corporateId;
    }

    public void setCorporateUserInfo(JsonElement corporateId) {
        this.corporateId = corporateId;
    }

    public ProfileDetails getProfile() {
        return profile;
    }

    public void setProfile(ProfileDetails profile) {
        this.profile = profile;
    }

    /**
     * The getter and setter carry a Model suffix but read and write homeAddress.
     */
    public PlaceLocation getHomeAddressModel() {
        return homeAddress;
    }

    public void setHomeAddressModel(PlaceLocation homeAddress) {
        this.homeAddress = homeAddress;
    }

    public PlaceLocation getFrequentAddress() {
        return frequentAddress;
    }

    public void setFrequentAddress(PlaceLocation frequentAddress) {
        this.frequentAddress = frequentAddress;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    /**
     * The list is returned by reference, so a caller's changes to it show in this profile.
     */
    public List<CreditInfo> getCredits() {
        return credits;
    }

    public void setCredits(List<CreditInfo> credits) {
        this.credits = credits;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isEditedProfile() {
        return editedProfile;
    }

    public void setEditedProfile(boolean editedProfile) {
        this.editedProfile = editedProfile;
    }

    public CompanySettings getFleetInfo() {
        return fleetInfo;
    }

    public void setFleetInfo(CompanySettings fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public PhoneFormat getPhoneFormat() {
        return phoneFormat;
    }

    public void setPhoneFormat(PhoneFormat phoneFormat) {
        this.phoneFormat = phoneFormat;
    }

    /**
     * dispatch and map have no setters here; their values can only arrive from outside this
     * class's methods.
     */
    public String getDispatch() {
        return dispatch;
    }

    public String getMap() {
        return map;
    }

    public CorporateInfo getCorporateInfo() {
        return corporateInfo;
    }

    public ReferralInfo getReferral() {
        return referral;
    }

    public void setReferral(ReferralInfo referral) {
        this.referral = referral;
    }

    public ReferralInfoModel getReferralHistory() {
        return referralHistory;
    }

    public void setReferralHistory(ReferralInfoModel referralHistory) {
        this.referralHistory = referralHistory;
    }

    /**
     * No setter exists, so a profile whose data lacks this set returns null.
     */
    public CompanySettings.GoogleKeySet getGoogleKeys() {
        return googleKeys;
    }
}
