/*
 * Holds the parsed reply to a password change; its one field is read from the email_sent key and
 * is null when the reply omits it.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordResponse implements Serializable {

    @SerializedName("email_sent")
    private Boolean emailSent;

    public Boolean getEmailSent() {
        return emailSent;
    }

    public void setEmailSent(Boolean emailSent) {
        this.emailSent = emailSent;
    }
}
