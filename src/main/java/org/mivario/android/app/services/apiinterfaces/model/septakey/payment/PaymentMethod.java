/*
 * Describes one stored payment profile as read from JSON: its id, method, primary flag, status, a
 * CreditCard, a nested PaymentInfo, and a local selected flag. Two copy constructors build an
 * instance whose nested CreditCard and PaymentInfo are new objects, and they differ only in where
 * selected comes from. clone instead gives a shallow copy that shares those nested objects.
 * isSelected fills a missing selected value from primary on its first call and keeps it.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethod implements Cloneable, Serializable {

    /**
     * There is no SerializedName here, so Gson maps this to a key named selected, just as it maps
     * primary to primary. When the JSON lacks it, it stays null until isSelected fills it.
     */
    private Boolean selected;

    @SerializedName("payment_profile_id")
    private String paymentProfileId;

    @SerializedName("payment_method")
    private String paymentMethod;
    private Boolean primary;

    @SerializedName("credit_card_info")
    private CreditCard creditCardInfo;

    @SerializedName("payment_profile_status")
    private String paymentProfileStatus;

    @SerializedName("payment_info")
    private PaymentInfo paymentInfo;

    public PaymentMethod() {
    }

    /**
     * Reads selected through isSelected, not getSelected, so a null selected on the source is
     * first set from the source's primary, and the source object itself is changed by this copy. A
     * null argument throws NullPointerException.
     */
    public PaymentMethod(PaymentMethod paymentMethod) {
        this.selected = paymentMethod.isSelected();
        this.paymentProfileId = paymentMethod.getPaymentProfileId();
        this.paymentMethod = paymentMethod.getPaymentMethod();
        this.primary = paymentMethod.getPrimary();

        // Nested objects are rebuilt only when present, so a null on the source leaves the copy's
        // field null instead of failing in the nested copy constructor.
        if (paymentMethod.getCreditCardInfo() != null) {
            this.creditCardInfo = new CreditCard(paymentMethod.getCreditCardInfo());
        }

        this.paymentProfileStatus = paymentMethod.getPaymentProfileStatus();

        if (paymentMethod.getPaymentInfo() != null) {
            this.paymentInfo = new PaymentInfo(paymentMethod.getPaymentInfo());
        }
    }

    /**
     * Works like the single-argument copy except that selected is set to selectedState, so the
     * source's selected field is neither read nor changed.
     */
    public PaymentMethod(PaymentMethod paymentMethod, boolean selectedState) {
        this.selected = selectedState;
        this.paymentProfileId = paymentMethod.getPaymentProfileId();
        this.paymentMethod = paymentMethod.getPaymentMethod();
        this.primary = paymentMethod.getPrimary();

        if (paymentMethod.getCreditCardInfo() != null) {
            this.creditCardInfo = new CreditCard(paymentMethod.getCreditCardInfo());
        }

        this.paymentProfileStatus = paymentMethod.getPaymentProfileStatus();

        if (paymentMethod.getPaymentInfo() != null) {
            this.paymentInfo = new PaymentInfo(paymentMethod.getPaymentInfo());
        }
    }

    /**
     * Example: with selected null and primary true, the first call stores and returns true, and a
     * later setPrimary(false) leaves selected true. With both null it returns null, and unboxing
     * that result into a boolean throws.
     */
    public Boolean isSelected() {
        if (this.selected == null) {
            this.selected = primary;
        }
        return this.selected;
    }

    /**
     * super.clone copies field references, so the copy shares creditCardInfo and paymentInfo with
     * the original; use a copy constructor when the nested objects must be separate.
     */
    @Override
    public PaymentMethod clone() {
        try {
            return (PaymentMethod) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return new PaymentMethod();
    }

    /**
     * Unlike isSelected, this returns the raw field, which may be null.
     */
    public Boolean getSelected() {
        return selected;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Boolean getPrimary() {
        return primary;
    }

    public CreditCard getCreditCardInfo() {
        return creditCardInfo;
    }

    public String getPaymentProfileStatus() {
        return paymentProfileStatus;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    public void setCreditCardInfo(CreditCard creditCardInfo) {
        this.creditCardInfo = creditCardInfo;
    }

    public void setPaymentProfileStatus(String paymentProfileStatus) {
        this.paymentProfileStatus = paymentProfileStatus;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public static class PaymentInfo implements Cloneable, Serializable {

        @SerializedName("payment_id")
        private String paymentId;

        @SerializedName("payment_date")
        private String paymentDate;

        @SerializedName("payment_amount")
        private Double paymentAmount;

        @SerializedName("payment_status")
        private String paymentStatus;

        @SerializedName("authorization_code")
        private String authorizationCode;

        public PaymentInfo() {
        }

        /**
         * Copies each field; the values are Strings and a Double, which are immutable, so later
         * changes through either object's setters do not affect the other.
         */
        public PaymentInfo(PaymentInfo paymentInfo) {
            this.paymentId = paymentInfo.getPaymentId();
            this.paymentDate = paymentInfo.getPaymentDate();
            this.paymentAmount = paymentInfo.getPaymentAmount();
            this.paymentStatus = paymentInfo.getPaymentStatus();
            this.authorizationCode = paymentInfo.getAuthorizationCode();
        }

        @Override
        public PaymentInfo clone() {
            try {
                return (PaymentInfo) super.clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
            return new PaymentInfo();
        }

        public String getPaymentId() {
            return paymentId;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public Double getPaymentAmount() {
            return paymentAmount;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public void setPaymentAmount(Double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setAuthorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
        }
    }
}
