/*
 * Holds the JSON body for a reversal, with Gson writing the keys app_purchase_id and
 * reversal_type.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.reversal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReversalRequest implements Serializable {

    @SerializedName("app_purchase_id")
    private String appPurchaseId;

    @SerializedName("reversal_type")
    private String reversalType;

    public ReversalRequest(String appPurchaseId) {
        this.appPurchaseId = appPurchaseId;
        // The constructor always sets the type to "ticket"; only setReversalType changes it
        // afterwards.
        this.reversalType = "ticket";
    }

    public String getAppPurchaseId() {
        return appPurchaseId;
    }

    public String getReversalType() {
        return reversalType;
    }

    public void setAppPurchaseId(String appPurchaseId) {
        this.appPurchaseId = appPurchaseId;
    }

    public void setReversalType(String reversalType) {
        this.reversalType = reversalType;
    }
}
