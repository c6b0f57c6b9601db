/*
 * Holds the username and email_sent values read from a JSON reply. username has no SerializedName,
 * so it comes from a key named username, and either field is null when the reply omits it.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPasswordResponse implements Serializable {

    private String username;

    @SerializedName("email_sent")
    private Boolean emailSent;

    public String getUsername() {
        return username;
    }

    public Boolean getEmailSent() {
        return emailSent;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmailSent(Boolean emailSent) {
        this.emailSent = emailSent;
    }
}
