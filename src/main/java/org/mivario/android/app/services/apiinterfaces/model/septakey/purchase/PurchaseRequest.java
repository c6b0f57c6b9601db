/*
 * Builds the JSON body of a keycard quick order for Gson. The outer object holds only the nested
 * OrderInfo under "order_info", and the public constructor builds it from its four arguments.
 * OrderInfo carries the fare media id, the cart type, the products with prices and the payment
 * profiles. The caller builds each profile through one of three PaymentProfile constructors, and
 * the choice decides which card fields get sent. Both lists are kept as passed, not copied.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.purchase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;

/**
 * Body for a quick order on a keycard: {"order_info": {fare_media_id, cart_type, products,
 * payment_profiles}}.
 */
public class PurchaseRequest implements Serializable {

    @SerializedName("order_info")
    private OrderInfo orderInfo;

    /**
     * OrderInfo's constructor is package-private, so code outside this package builds an order
     * through this constructor.
     */
    public PurchaseRequest(String fareMediaId, String cartType, List<OrderInfo.Product> products,
                           List<OrderInfo.PaymentProfile> paymentProfiles) {
        this.orderInfo = new OrderInfo(fareMediaId, cartType, products, paymentProfiles);
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfo implements Serializable {

        @SerializedName("fare_media_id")
        private String fareMediaId;

        @SerializedName("cart_type")
        private String cartType;

        private List<Product> products;

        @SerializedName("payment_profiles")
        private List<PaymentProfile> paymentProfiles;

        /**
         * Stores the lists by reference, so later changes to the caller's lists show up in the
         * body Gson writes.
         */
        OrderInfo(String fareMediaId, String cartType, List<Product> products, List<PaymentProfile> paymentProfiles) {
            this.fareMediaId = fareMediaId;
            this.cartType = cartType;
            this.products = products;
            this.paymentProfiles = paymentProfiles;
        }

        public List<Product> getProducts() {
            return products;
        }

        public List<PaymentProfile> getPaymentProfiles() {
            return paymentProfiles;
        }

        public static class Product implements Serializable {

            @SerializedName("product_id")
            private String productId;

            /**
             * A boxed Double; by default Gson leaves a null price out of the output instead of
             * writing 0.
             */
            @SerializedName("product_price")
            private Double productPrice;

            public Product(String productId, Double productPrice) {
                this.productId = productId;
                this.productPrice = productPrice;
            }

            public String getProductId() {
                return productId;
            }
        }

        /**
         * Pays with a stored card (profile id and CVV), a new card (full card details) or, with
         * neither, the keycard's Travel Wallet.
         */
        public static class PaymentProfile implements Serializable {

            @SerializedName("payment_method")
            private String paymentMethod;

            @SerializedName("payment_amount")
            private Double paymentAmount;

            @SerializedName("payment_profile_id")
            private String paymentProfileId;

            @SerializedName("credit_card_info")
            private CreditCard creditCard;

            /**
             * Sets only method and amount. The profile id and card stay null, and Gson omits null
             * fields, so no card data is sent.
             */
            public PaymentProfile(String paymentMethod, Double paymentAmount) {
                this.paymentMethod = paymentMethod;
                this.paymentAmount = paymentAmount;
            }

            /**
             * Builds a new CreditCard from the given one through its one-argument constructor; the
             * profile id stays null.
             */
            public PaymentProfile(String paymentMethod, Double paymentAmount, CreditCard creditCard) {
                this(paymentMethod, paymentAmount);
                this.creditCard = new CreditCard(creditCard);
            }

            /**
             * Names a stored card by its profile id. A fresh CreditCard holds only the CVV, so the
             * CVV is the only card info this sets.
             */
            public PaymentProfile(String paymentMethod, Double paymentAmount, String paymentProfileId, String cvv) {
                this(paymentMethod, paymentAmount);
                this.paymentProfileId = paymentProfileId;
                this.creditCard = new CreditCard();
                this.creditCard.setCvv(cvv);
            }

            public Double getPaymentAmount() {
                return paymentAmount;
            }

            public CreditCard getCreditCard() {
                return creditCard;
            }
        }
    }
}
