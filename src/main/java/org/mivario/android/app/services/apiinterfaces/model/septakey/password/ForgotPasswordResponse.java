/*
 * Holds the contact_id and security_q values read from a JSON reply, each null when absent. Both
 * keys match those written by ResetPasswordRequest's UserInfo, so the values can be passed to that
 * request's constructor.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPasswordResponse implements Serializable {

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("security_q")
    private String securityQuestion;

    public String getContactId() {
        return contactId;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
