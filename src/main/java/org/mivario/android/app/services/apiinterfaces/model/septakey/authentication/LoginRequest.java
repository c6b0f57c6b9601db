/*
 * Login request body built from values already saved in shared preferences. The constructor reads
 * the stored db key id and token id once and turns the device-changed flag into a string. Those
 * values must be saved before this object is built, because later preference changes do not reach
 * it.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.authentication;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil;

/**
 * Model representing the request body sent to the MIVARIOKey login endpoint.
 */
public class LoginRequest implements Serializable {

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("db_key_id")
    private String dbKeyId;

    @SerializedName("device_changed")
    private String deviceChanged;

    public LoginRequest(Context context, boolean deviceChanged) {
        this.dbKeyId = SharedPreferencesMobileTicketingUtil.getDbKeyId(context);
        this.tokenId = SharedPreferencesMobileTicketingUtil.getTokenId(context);
        // The body carries this flag as a string, so true is sent as "y" and false as "n".
        // setDeviceChanged accepts any string and skips this mapping.
        this.deviceChanged = deviceChanged ? "y" : "n";
    }

    public String getDbKeyId() {
        return dbKeyId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getDeviceChanged() {
        return deviceChanged;
    }

    public void setDbKeyId(String dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setDeviceChanged(String deviceChanged) {
        this.deviceChanged = deviceChanged;
    }
}
