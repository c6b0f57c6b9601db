/*
 * Gson target for an error body from the accounts endpoint. It holds one error object for the
 * "username" key and one for the "account_status" key. Gson leaves a field null when its key is
 * missing, so callers check each field before reading it.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.mivario.android.app.septakey.error.MIVARIOKeyAPIErrorResponse;

/**
 * Model representing a failed response from the MIVARIOKey accounts endpoint.
 */
public class ValidationErrorResponse implements Serializable {

    /**
     * Has no SerializedName, so it is read from the JSON key "username" by its field name.
     */
    private MIVARIOKeyAPIErrorResponse username;

    @SerializedName("account_status")
    private MIVARIOKeyAPIErrorResponse accountStatus;

    public MIVARIOKeyAPIErrorResponse getUsername() {
        return username;
    }

    public MIVARIOKeyAPIErrorResponse getAccountStatus() {
        return accountStatus;
    }

    public void setUsername(MIVARIOKeyAPIErrorResponse username) {
        this.username = username;
    }

    public void setAccountStatus(MIVARIOKeyAPIErrorResponse accountStatus) {
        this.accountStatus = accountStatus;
    }
}
