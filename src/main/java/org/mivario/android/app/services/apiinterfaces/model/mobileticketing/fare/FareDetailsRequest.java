/*
 * Carries the zone pair, and optionally a product id, sent as JSON to ask for fare details.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.fare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
{
  "product_id": "string",
  "start_zone": "string",
  "end_zone": "string"
}
 */
public class FareDetailsRequest implements Serializable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("start_zone")
    private String startZone;
    @SerializedName("end_zone")
    private String endZone;

    /**
     * Only the zones are set. product_id stays null until setProductId is called, and a default
     * Gson instance leaves a null product_id out of the JSON.
     */
    public FareDetailsRequest(String startZone, String endZone) {
        this.startZone = startZone;
        this.endZone = endZone;
    }

    public String getProductId() {
        return productId;
    }

    public String getStartZone() {
        return startZone;
    }

    public String getEndZone() {
        return endZone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStartZone(String startZone) {
        this.startZone = startZone;
    }

    public void setEndZone(String endZone) {
        this.endZone = endZone;
    }
}
