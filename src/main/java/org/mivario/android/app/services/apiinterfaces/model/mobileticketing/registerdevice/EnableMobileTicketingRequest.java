/*
 * Carries the two values sent as the JSON keys db_key_id and token_id, both set through the
 * constructor; Gson maps each field to its key, and Serializable allows Java serialization of the
 * object.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnableMobileTicketingRequest implements Serializable {

    @SerializedName("db_key_id")
    private String dbKeyId;

    @SerializedName("token_id")
    private String tokenId;

    public EnableMobileTicketingRequest(String dbKeyId, String tokenId) {
        this.dbKeyId = dbKeyId;
        this.tokenId = tokenId;
    }

    public String getDbKeyId() {
        return dbKeyId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setDbKeyId(String dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
