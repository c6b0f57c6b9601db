/*
 * Builds a JSON body whose single key, payment_profile_info, holds a payment_method string, a
 * primary flag and a credit_card_info object. These are the same keys PaymentMethod reads, so a
 * profile's values can be sent back under matching names.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodRequest {

    @SerializedName("payment_profile_info")
    private PaymentProfileInfo paymentProfileInfo;

    /**
     * The CreditCard is stored as given, not copied, so any change to that object before
     * serialization appears in the request body.
     */
    public PaymentMethodRequest(String paymentMethod, Boolean primary, CreditCard creditCardInfo) {
        this.paymentProfileInfo = new PaymentProfileInfo(paymentMethod, primary, creditCardInfo);
    }

    public PaymentProfileInfo getPaymentProfileInfo() {
        return paymentProfileInfo;
    }

    public void setPaymentProfileInfo(PaymentProfileInfo paymentProfileInfo) {
        this.paymentProfileInfo = paymentProfileInfo;
    }

    public static class PaymentProfileInfo {

        @SerializedName("payment_method")
        private String paymentMethod;
        /**
         * There is no SerializedName here, so this is written under the key primary; a null value
         * is dropped under Gson's default settings.
         */
        private Boolean primary;

        @SerializedName("credit_card_info")
        private CreditCard creditCardInfo;

        public PaymentProfileInfo(String paymentMethod, Boolean primary, CreditCard creditCardInfo) {
            this.paymentMethod = paymentMethod;
            this.primary = primary;
            this.creditCardInfo = creditCardInfo;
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

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setPrimary(Boolean primary) {
            this.primary = primary;
        }

        public void setCreditCardInfo(CreditCard creditCardInfo) {
            this.creditCardInfo = creditCardInfo;
        }
    }
}
