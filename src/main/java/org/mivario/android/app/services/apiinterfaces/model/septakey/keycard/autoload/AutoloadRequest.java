/*
 * Builds the JSON body that sets a keycard's autoload options. The body is an outer object whose
 * only key, set_autoload_info, holds an AutoloadInfo with the enabled flag, the payment profile id
 * and the amount. The constructors differ only in how many of those three values they fill, and
 * the rest stay null.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.autoload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoloadRequest implements Serializable {

    /**
     * Gson writes this field under set_autoload_info, so a null value here leaves the outer object
     * empty under Gson's default settings.
     */
    @SerializedName("set_autoload_info")
    private AutoloadInfo autoloadInfo;

    public AutoloadRequest(AutoloadInfo autoloadInfo) {
        this.autoloadInfo = autoloadInfo;
    }

    /**
     * With default Gson settings, new AutoloadRequest(false) serializes to
     * {"set_autoload_info":{"autoload_enabled":false}}, because the unset profile id and amount
     * stay null and are skipped.
     */
    public AutoloadRequest(Boolean autoloadEnabled) {
        this.autoloadInfo = new AutoloadInfo(autoloadEnabled);
    }

    public AutoloadRequest(Boolean autoloadEnabled, String paymentProfileId) {
        this.autoloadInfo = new AutoloadInfo(autoloadEnabled, paymentProfileId);
    }

    /**
     * All three types are boxed, so any argument may also be null and is then treated like an
     * omitted one.
     */
    public AutoloadRequest(Boolean autoloadEnabled, String paymentProfileId, Double autoloadAmount) {
        this.autoloadInfo = new AutoloadInfo(autoloadEnabled, paymentProfileId, autoloadAmount);
    }

    public AutoloadInfo getAutoloadInfo() {
        return autoloadInfo;
    }

    public void setAutoloadInfo(AutoloadInfo autoloadInfo) {
        this.autoloadInfo = autoloadInfo;
    }

    /**
     * The JSON names come from the SerializedName keys, not the Java field names, so renaming a
     * field here leaves the wire format alone, while changing a key does not.
     */
    public static class AutoloadInfo implements Serializable {

        @SerializedName("autoload_enabled")
        private Boolean autoloadEnabled;

        @SerializedName("payment_profile_id")
        private String paymentProfileId;

        @SerializedName("autoload_amount")
        Double autoloadAmount;


        public AutoloadInfo(Boolean autoloadEnabled) {
            this.autoloadEnabled = autoloadEnabled;
        }

        public AutoloadInfo(Boolean autoloadEnabled, String paymentProfileId) {
            this.autoloadEnabled = autoloadEnabled;
            this.paymentProfileId = paymentProfileId;
        }

        public AutoloadInfo(Boolean autoloadEnabled, String paymentProfileId, Double autoloadAmount) {
            this.autoloadEnabled = autoloadEnabled;
            this.paymentProfileId = paymentProfileId;
            this.autoloadAmount = autoloadAmount;
        }

        public Boolean getAutoloadEnabled() {
            return autoloadEnabled;
        }

        public String getPaymentProfileId() {
            return paymentProfileId;
        }

        public Double getAutoloadAmount() {
            return autoloadAmount;
        }

        public void setAutoloadEnabled(Boolean autoloadEnabled) {
            this.autoloadEnabled = autoloadEnabled;
        }

        public void setPaymentProfileId(String paymentProfileId) {
            this.paymentProfileId = paymentProfileId;
        }

        public void setAutoloadAmount(Double autoloadAmount) {
            this.autoloadAmount = autoloadAmount;
        }
    }
}
