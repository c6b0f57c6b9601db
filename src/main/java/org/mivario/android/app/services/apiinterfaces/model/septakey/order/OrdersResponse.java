/*
 * Holds one page of orders parsed from JSON: the list under the result key plus total, start_index
 * and end_index. Each Order carries identifiers, status, date, shipping and price values, fare
 * products and payment profiles. When the JSON has no list, Order's two list getters create an
 * empty one and store it, so callers can add to it. OrdersResponse.getOrders does not do this and
 * can return null. Order also holds a local isShowing flag and can be shallow-cloned, so a copy
 * shares its lists and Date with the source.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;

public class OrdersResponse {

    /**
     * There is no SerializedName here, so Gson reads this from a JSON key named total, and
     * recipient and products below are read from keys with their own names.
     */
    private Integer total;

    @SerializedName("start_index")
    private Integer startIndex;

    @SerializedName("end_index")
    private Integer endIndex;

    /**
     * The JSON key is result, not orders; if it is missing, Gson leaves this null and getOrders
     * returns null.
     */
    @SerializedName("result")
    private List<Order> orders;

    public Integer getTotal() {
        return total;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public static class Order implements Cloneable {
        @SerializedName("order_id")
        private String orderId;

        @SerializedName("order_number")
        private String orderNumber;

        @SerializedName("fare_media_id")
        private String fareMediaId;

        @SerializedName("card_number")
        private String cardNumber;

        @SerializedName("order_type")
        private String orderType;

        @SerializedName("order_status")
        private String orderStatus;

        @SerializedName("order_date")
        private Date orderDate;

        @SerializedName("shipping_method")
        private String shippingMethod;

        @SerializedName("shipping_price")
        private Double shippingPrice;

        @SerializedName("total_price")
        private Double totalPrice;

        private String recipient;

        @SerializedName("payment_profiles")
        private List<PaymentMethod> paymentMethods;

        private List<FareProduct> products;

        /**
         * This field is neither transient nor annotated, so Gson also writes it under the key
         * isShowing when it serializes an Order. It starts false through the field initializer and
         * changes only through setShowing or a JSON value.
         */
        private boolean isShowing = false;

        /**
         * Returns the stored list itself, so additions made through it stick; after
         * setProducts(null), the next call returns a fresh empty list instead of null.
         */
        public List<FareProduct> getProducts() {
            if (products == null) {
                products = new ArrayList<>();
            }
            return products;
        }

        public List<PaymentMethod> getPaymentMethods() {
            if (paymentMethods == null) {
                paymentMethods = new ArrayList<>();
            }
            return paymentMethods;
        }

        /**
         * super.clone copies each field value as is, so the copy and the original share the same
         * products and paymentMethods lists and Date object. Changing a list's contents through
         * one shows in the other, but assigning a new value to a field does not.
         */
        @Override
        public Order clone() {
            try {
                return (Order) super.clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
            return new Order();
        }

        public boolean isShowing() {
            return isShowing;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getFareMediaId() {
            return fareMediaId;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public Date getOrderDate() {
            return orderDate;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public Double getShippingPrice() {
            return shippingPrice;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setShowing(boolean showing) {
            isShowing = showing;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setFareMediaId(String fareMediaId) {
            this.fareMediaId = fareMediaId;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderDate(Date orderDate) {
            this.orderDate = orderDate;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public void setShippingMethod(String shippingMethod) {
            this.shippingMethod = shippingMethod;
        }

        public void setShippingPrice(Double shippingPrice) {
            this.shippingPrice = shippingPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setProducts(List<FareProduct> products) {
            this.products = products;
        }

        public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
        }
    }
}
