package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing a successful response from the MIVARIOKey accounts endpoint.
 */
public class ValidationSuccessResponse implements Serializable {

    /**
     * Only reg_token is mapped, so any other fields in the success body are ignored when Gson
     * parses it.
     */
    @SerializedName("reg_token")
    private String regToken;

    public String getRegToken() {
        return regToken;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }
}
