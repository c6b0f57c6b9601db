/*
 * Describes the JSON body sent to buy mobile tickets, mapped field by field through Gson
 * SerializedName keys. The outer object holds a "data" block with the purchase number, product id
 * and ticket list, plus a "payment_profiles" list that says how the total is paid. The outer
 * constructor builds the data block from its arguments. The caller builds each payment profile
 * with one of two constructors: one takes a full new card, the other a stored profile id plus its
 * CVV. No code here checks or copies any value.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.buy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;

public class TicketPurchaseRequest {
    @SerializedName("data")
    private TicketData data;

    @SerializedName("payment_profiles")
    private List<MobileTicketPaymentProfile> paymentProfiles;

    /**
     * The token argument becomes the product_id of the data block rather than a field of its own.
     * The tickets list and the payment profile list are kept as the same objects, so later changes
     * the caller makes to them show up in the request.
     */
    public TicketPurchaseRequest(String purchaseID, String token, ArrayList<MobileTicket> tickets, List<MobileTicketPaymentProfile> paymentProfiles) {
        data = new TicketData(purchaseID, token, tickets);
        this.paymentProfiles = paymentProfiles;
    }

    public TicketData getData() {
        return data;
    }

    public List<MobileTicketPaymentProfile> getPaymentProfiles() {
        return paymentProfiles;
    }

    public void setData(TicketData data) {
        this.data = data;
    }

    public void setPaymentProfiles(List<MobileTicketPaymentProfile> paymentProfiles) {
        this.paymentProfiles = paymentProfiles;
    }

    public static class TicketData implements java.io.Serializable {

        @SerializedName("purchase_no")
        private String purchaseNo;
        @SerializedName("product_id")
        private String productId;
        /**
         * The null initializer is always overwritten by the constructor's argument. If that
         * argument is null, the field stays null, and a default Gson instance then leaves
         * ticketlist out of the JSON.
         */
        @SerializedName("ticketlist")
        private List<MobileTicket> ticketList = null;

        public TicketData(String purchaseNo, String productId, List<MobileTicket> ticketList) {
            this.purchaseNo = purchaseNo;
            this.productId = productId;
            this.ticketList = ticketList;
        }

        public String getPurchaseNo() {
            return purchaseNo;
        }

        public String getProductId() {
            return productId;
        }

        public List<MobileTicket> getTicketList() {
            return ticketList;
        }

        public void setPurchaseNo(String purchaseNo) {
            this.purchaseNo = purchaseNo;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setTicketList(List<MobileTicket> ticketList) {
            this.ticketList = ticketList;
        }
    }

    public static class MobileTicketPaymentProfile implements java.io.Serializable {
        @SerializedName("payment_amount")
        private double paymentAmount;
        @SerializedName("payment_method")
        private String paymentMethod;
        /**
         * Both constructors set this to 1; only setLineItemNumber gives it another value.
         */
        @SerializedName("line_item_number")
        private int lineItemNumber;
        @SerializedName("credit_card_info")
        private CreditCard creditCard;
        @SerializedName("payment_profile_id")
        private String paymentProfileId;

        /**
         * Used for a card given in full, so payment_profile_id stays null. The Double amount is
         * unboxed into the primitive field, so a null amount throws NullPointerException here.
         */
        public MobileTicketPaymentProfile(String paymentMethod, Double paymentAmount, CreditCard creditCard) { // Add new credit card
            this.paymentMethod = paymentMethod;
            this.paymentAmount = paymentAmount;
            this.creditCard = creditCard;
            this.lineItemNumber = 1;
        }

        /**
         * Used for a stored profile. A fresh CreditCard carries only the CVV, and its other fields
         * stay as CreditCard leaves them. The same Double unboxing applies to the amount.
         */
        public MobileTicketPaymentProfile(String paymentMethod, Double paymentAmount, String paymentProfileId, String cvv) { // Existing credit card
            this.paymentMethod = paymentMethod;
            this.paymentAmount = paymentAmount;
            this.paymentProfileId = paymentProfileId;
            this.creditCard = new CreditCard();
            this.creditCard.setCvv(cvv);
            this.lineItemNumber = 1;
        }

        public int getLineItemNumber() {
            return lineItemNumber;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public CreditCard getCreditCard() {
            return creditCard;
        }

        public String getPaymentProfileId() {
            return paymentProfileId;
        }

        public void setLineItemNumber(int lineItemNumber) {
            this.lineItemNumber = lineItemNumber;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public void setCreditCard(CreditCard creditCard) {
            this.creditCard = creditCard;
        }

        public void setPaymentProfileId(String paymentProfileId) {
            this.paymentProfileId = paymentProfileId;
        }
    }
}
