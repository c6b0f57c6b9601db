/*
 * Holds the reply to a device registration as Gson fills it from JSON, one String field per key
 * named in @SerializedName, with plain getters and setters and no other logic. Every value,
 * including status_code and expiry_time, stays text, so callers compare or parse it themselves; a
 * key missing from the JSON leaves its field null.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceResponse implements Serializable {

    @SerializedName("status_msg")
    private String statusMsg;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("site_id")
    private String siteId;

    /**
     * Stored exactly as received; no date parsing happens in this class.
     */
    @SerializedName("expiry_time")
    private String expiryTime;

    @SerializedName("current_db_key")
    private String currentDbKey;

    @SerializedName("new_db_key")
    private String newDbKey;

    @SerializedName("new_db_key_id")
    private String newDbKeyId;

    @SerializedName("token_id")
    private String tokenId;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Returned as a String, so checks against a code must compare text rather than numbers.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCurrentDbKey() {
        return currentDbKey;
    }

    public void setCurrentDbKey(String currentDbKey) {
        this.currentDbKey = currentDbKey;
    }

    public String getNewDbKey() {
        return newDbKey;
    }

    public void setNewDbKey(String newDbKey) {
        this.newDbKey = newDbKey;
    }

    public String getNewDbKeyId() {
        return newDbKeyId;
    }

    public void setNewDbKeyId(String newDbKeyId) {
        this.newDbKeyId = newDbKeyId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }
}
