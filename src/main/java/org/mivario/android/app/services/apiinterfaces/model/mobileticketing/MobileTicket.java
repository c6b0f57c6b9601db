/*
 * Holds one mobile ticket's data as strings plus a selection flag. Gson fills it from JSON through
 * the SerializedName keys, the convenience constructor fills it by hand, and
 * MobileTicket$$Parcelable copies it across a Parcel by reaching the private fields through their
 * name strings. Renaming a field therefore needs a matching change to those strings in
 * MobileTicket$$Parcelable.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Marked for Parceler, which pairs this class with MobileTicket$$Parcelable; every field,
 * including isSelected, is carried across a Parcel.
 */
@Parcel
public class MobileTicket {

    /**
     * Every value here, including times, amounts and zone counts, is kept as a string, so any
     * parsing or arithmetic is left to callers.
     */
    @SerializedName("start_validity")
    private String startValidity;

    @SerializedName("end_validity")
    private String endValidity;

    @SerializedName("activation_time")
    private String activationTime;

    @SerializedName("deactivation_time")
    private String deactivationTime;

    @SerializedName("mas_activation_id")
    private String masActivationId;

    @SerializedName("active_ticket_duration")
    private String activeTicketDuration;

    @SerializedName("same_target_account")
    private String sameTargetAccount;

    @SerializedName("ticket_version")
    private String ticketVersion;

    @SerializedName("ticket_no")
    private String ticketNo;

    @SerializedName("ticket_amount")
    private String ticketAmount;

    @SerializedName("tt_id")
    private String ttId;

    @SerializedName("ticket_fare")
    private String ticketFare;

    @SerializedName("start_zone")
    private String startZone;

    @SerializedName("end_zone")
    private String endZone;

    @SerializedName("no_of_zones")
    private String noOfZones;

    @SerializedName("tariff_type")
    private String tariffType;

    @SerializedName("discount_type")
    private String discountType;

    /**
     * The JSON key is spelled ryder_type, so Gson fills riderType only from a key with that
     * spelling.
     */
    @SerializedName("ryder_type")
    private String riderType;

    @SerializedName("additional_data_flag")
    private String additionalDataFlag;

    /**
     * Has no SerializedName, so Gson maps it under its field name isSelected; it stays false when
     * JSON omits it.
     */
    private boolean isSelected;

    /**
     * MobileTicket$$Parcelable.read calls this constructor before filling the fields reflectively,
     * so removing it breaks reading tickets from a Parcel.
     */
    public MobileTicket() {
        super();
    }

    /**
     * Stores the numeric fare, number and amount as decimal text, so a fare of 250 becomes "250".
     * Validity, activation and deactivation times, zone count, tariff type, version and the other
     * fields not passed in stay null, while additionalDataFlag is set to an empty string.
     */
    public MobileTicket(String ttId, int ticketFare, int ticketNo, int ticketAmount, String startZone, String endZone, String discountType, String riderType) {
        this.ttId = ttId;
        this.ticketFare = "" + ticketFare;
        this.ticketNo = "" + ticketNo;
        this.ticketAmount = "" + ticketAmount;
        this.startZone = startZone;
        this.endZone = endZone;
        this.discountType = discountType;
        this.riderType = riderType;
        this.additionalDataFlag = "";
    }

    public String getStartValidity() {
        return startValidity;
    }

    public String getEndValidity() {
        return endValidity;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public String getDeactivationTime() {
        return deactivationTime;
    }

    public String getMasActivationId() {
        return masActivationId;
    }

    public String getActiveTicketDuration() {
        return activeTicketDuration;
    }

    public String getSameTargetAccount() {
        return sameTargetAccount;
    }

    public String getTicketVersion() {
        return ticketVersion;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public String getTtId() {
        return ttId;
    }

    public String getTicketFare() {
        return ticketFare;
    }

    public String getStartZone() {
        return startZone;
    }

    public String getEndZone() {
        return endZone;
    }

    public String getNoOfZones() {
        return noOfZones;
    }

    public String getTariffType() {
        return tariffType;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getRiderType() {
        return riderType;
    }

    public String getAdditionalDataFlag() {
        return additionalDataFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public void setEndValidity(String endValidity) {
        this.endValidity = endValidity;
    }

    public void setActivationTime(String activationTime) {
        this.activationTime = activationTime;
    }

    public void setDeactivationTime(String deactivationTime) {
        this.deactivationTime = deactivationTime;
    }

    public void setMasActivationId(String masActivationId) {
        this.masActivationId = masActivationId;
    }

    public void setActiveTicketDuration(String activeTicketDuration) {
        this.activeTicketDuration = activeTicketDuration;
    }

    public void setSameTargetAccount(String sameTargetAccount) {
        this.sameTargetAccount = sameTargetAccount;
    }

    public void setTicketVersion(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public void setStartZone(String startZone) {
        this.startZone = startZone;
    }

    public void setEndZone(String endZone) {
        this.endZone = endZone;
    }

    public void setNoOfZones(String noOfZones) {
        this.noOfZones = noOfZones;
    }

    public void setTariffType(String tariffType) {
        this.tariffType = tariffType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setRiderType(String riderType) {
        this.riderType = riderType;
    }

    public void setAdditionalDataFlag(String additionalDataFlag) {
        this.additionalDataFlag = additionalDataFlag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
