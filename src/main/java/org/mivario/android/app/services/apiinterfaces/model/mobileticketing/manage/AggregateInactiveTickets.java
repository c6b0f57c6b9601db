/*
 * Gson model for one summary row of inactive tickets: a tt_id, a product name and a count. Because
 * count is a primitive int, a reply without that key yields 0 rather than null.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import com.google.gson.annotations.SerializedName;

public class AggregateInactiveTickets {
    @SerializedName("tt_id")
    private String ttId;
    @SerializedName("count")
    private int count;
    @SerializedName("product_name")
    private String productName;

    public String getTtId() {
        return ttId;
    }

    public int getCount() {
        return count;
    }

    public String getProductName() {
        return productName;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
