/*
 * Gson fills the order id and order number from the "order_id" and "order_number" keys of the
 * response; either stays null when its key is absent.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.purchase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a completed quick order.
 */
public class PurchaseResponse implements Serializable {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_number")
    private String orderNumber;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
