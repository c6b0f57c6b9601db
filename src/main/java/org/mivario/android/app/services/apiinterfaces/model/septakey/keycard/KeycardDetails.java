/*
 * Gson target for keycard details. It holds identity fields, hotlist and lost-card dates, status
 * text, nested partner program info, balances and fare products. It also keeps an isExpanded view
 * flag and two label helpers that fall back to the card number when there is no alias. clone makes
 * a shallow copy, so nested objects and the product list are shared with the original.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;

/**
 * Model representing the detailed response from the MIVARIOKey account keycard endpoints.
 */
public class KeycardDetails implements Serializable, Cloneable {
    /**
     * Fields have package-private access, so classes in this package can read and write them
     * directly without the setters.
     */
    @SerializedName("fare_media_id")
    String fareMediaId;
    @SerializedName("account_id")
    String accountId;
    @SerializedName("fare_media_type")
    String fareMediaType;
    @SerializedName("card_number")
    String cardNumber;
    String alias;
    /**
     * Boxed Boolean, so it is null rather than false when "is_hotlisted" is missing.
     */
    @SerializedName("is_hotlisted")
    Boolean isHotlisted;
    /**
     * Gson parses this into a java.util.Date, so the incoming text must match the date format the
     * Gson instance is set up with; a mismatch fails the whole parse. balanceProtectionDate
     * follows the same rule.
     */
    @SerializedName("lost_stolen_date")
    Date lostStolenDate;
    @SerializedName("balance_protection_date")
    Date balanceProtectionDate;
    String status;
    @SerializedName("operating_status")
    String operatingStatus;
    /**
     * Unlike the two Date fields, this is kept as a raw string and never parsed.
     */
    @SerializedName("expiration_date")
    String expirationDate;
    @SerializedName("partner_program_info")
    PartnerProgramInfo partnerProgramInfo;
    /**
     * balances and products have no SerializedName, so their JSON keys are their field names. Each
     * is null when its key is missing.
     */
    Balances balances;
    List<FareProduct> products;
    /**
     * View state rather than server data. It defaults to false, and clone copies its current
     * value.
     */
    boolean isExpanded;

    /**
     * Builds a display label. With no alias it returns the card number unchanged; with an alias it
     * adds a mask and the last four characters. For example, alias "Work" and card number
     * "1234567890" give "Work **** 7890". When an alias is set, a null card number throws
     * NullPointerException, and a card number shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getAliasName() {
        if (this.alias == null || this.alias.isEmpty()) {
            return this.cardNumber;
        } else {
            return this.alias + " **** " + this.cardNumber.substring(this.cardNumber.length() - 4);
        }
    }

    /**
     * Uses the same null-or-empty alias test as getAliasName but returns the alias alone, with no
     * masked suffix.
     */
    public String getAliasOrNumber() {
        if (alias == null || alias.isEmpty()) {
            return cardNumber;
        } else {
            return alias;
        }
    }

    /**
     * super.clone copies each field reference, so the copy shares the same Date,
     * PartnerProgramInfo, Balances and products list objects. A change made inside one of those
     * objects shows in both instances, while assigning a new value to a field affects only one.
     */
    @Override
    public KeycardDetails clone() {
        try {
            // Because this class implements Cloneable, Object.clone does not throw here. The
            // fallback below would return an empty instance with every field null or false.
            return (KeycardDetails) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new KeycardDetails();
    }

    /**
     * Two display modes for a keycard. Nothing in this class reads this enum.
     */
    public enum KeycardDetailsViewType {
        QUICKVIEW,
        FULLVIEW
    }

    public String getFareMediaId() {
        return fareMediaId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getFareMediaType() {
        return fareMediaType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAlias() {
        return alias;
    }

    public Boolean getIsHotlisted() {
        return isHotlisted;
    }

    public Date getLostStolenDate() {
        return lostStolenDate;
    }

    public Date getBalanceProtectionDate() {
        return balanceProtectionDate;
    }

    public String getStatus() {
        return status;
    }

    public String getOperatingStatus() {
        return operatingStatus;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public PartnerProgramInfo getPartnerProgramInfo() {
        return partnerProgramInfo;
    }

    public Balances getBalances() {
        return balances;
    }

    public List<FareProduct> getProducts() {
        return products;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setFareMediaId(String fareMediaId) {
        this.fareMediaId = fareMediaId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setFareMediaType(String fareMediaType) {
        this.fareMediaType = fareMediaType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIsHotlisted(Boolean isHotlisted) {
        this.isHotlisted = isHotlisted;
    }

    public void setLostStolenDate(Date lostStolenDate) {
        this.lostStolenDate = lostStolenDate;
    }

    public void setBalanceProtectionDate(Date balanceProtectionDate) {
        this.balanceProtectionDate = balanceProtectionDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOperatingStatus(String operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPartnerProgramInfo(PartnerProgramInfo partnerProgramInfo) {
        this.partnerProgramInfo = partnerProgramInfo;
    }

    public void setBalances(Balances balances) {
        this.balances = balances;
    }

    public void setProducts(List<FareProduct> products) {
        this.products = products;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Filled from "partner_program_info". Its two flags are boxed, so each is null when its key is
     * missing.
     */
    public static class PartnerProgramInfo implements Serializable {
        @SerializedName("partner_program_status")
        String partnerProgramStatus;
        @SerializedName("eligible_to_register")
        Boolean eligibleToRegister;
        @SerializedName("eligible_to_update")
        Boolean eligibleToUpdate;

        public String getPartnerProgramStatus() {
            return partnerProgramStatus;
        }

        public Boolean getEligibleToRegister() {
            return eligibleToRegister;
        }

        public Boolean getEligibleToUpdate() {
            return eligibleToUpdate;
        }

        public void setPartnerProgramStatus(String partnerProgramStatus) {
            this.partnerProgramStatus = partnerProgramStatus;
        }

        public void setEligibleToRegister(Boolean eligibleToRegister) {
            this.eligibleToRegister = eligibleToRegister;
        }

        public void setEligibleToUpdate(Boolean eligibleToUpdate) {
            this.eligibleToUpdate = eligibleToUpdate;
        }
    }

    /**
     * Each balance is a boxed Double, so a missing key leaves null rather than 0.0, and callers
     * doing arithmetic must check for it first. Values are kept exactly as sent, with no rounding
     * or unit change.
     */
    public static class Balances implements Serializable {

        @SerializedName("travel_wallet_balance")
        Double travelWallet;

        @SerializedName("stored_value_balance")
        Double storedValue;

        @SerializedName("transit_benefit_balance")
        Double transitBenefit;

        @SerializedName("parking_benefit_balance")
        Double parkingBenefit;

        @SerializedName("paygo_balance")
        Double paygo;

        @SerializedName("prepaid_debit_balance")
        Double prepaidDebit;

        public Double getTravelWallet() {
            return travelWallet;
        }

        public Double getStoredValue() {
            return storedValue;
        }

        public Double getTransitBenefit() {
            return transitBenefit;
        }

        public Double getParkingBenefit() {
            return parkingBenefit;
        }

        public Double getPaygo() {
            return paygo;
        }

        public Double getPrepaidDebit() {
            return prepaidDebit;
        }

        public void setTravelWallet(Double travelWallet) {
            this.travelWallet = travelWallet;
        }

        public void setStoredValue(Double storedValue) {
            this.storedValue = storedValue;
        }

        public void setTransitBenefit(Double transitBenefit) {
            this.transitBenefit = transitBenefit;
        }

        public void setParkingBenefit(Double parkingBenefit) {
            this.parkingBenefit = parkingBenefit;
        }

        public void setPaygo(Double paygo) {
            this.paygo = paygo;
        }

        public void setPrepaidDebit(Double prepaidDebit) {
            this.prepaidDebit = prepaidDebit;
        }
    }
}
