/*
 * Holds the reply to a ticket purchase as Gson reads it from JSON. The top level has the order
 * identifiers, site id and ticket version, and "ticketlist" holds one TicketList entry per ticket.
 * Every value is kept as the string the server sent, except same_target_account, which is a
 * boolean. Nothing is parsed, checked or converted here, so the caller must read dates, amounts
 * and durations itself. Fields the JSON lacks keep their Java defaults: null for strings and the
 * list, false for the boolean.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.buy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
{
  "site_id": "string",
  "ticket_version": "string",
  "ticketlist": [
    {
      "trx_no": "string",
      "sale_no": "string",
      "start_validity": "string",
      "end_validity": "string",
      "printed_serial_number": "string",
      "additional_data": "string",
      "active_ticket_duration": "string",
      "exception_data": "string",
      "same_target_account": false,
      "ticket_version": "string",
      "trx_version": "string",
      "ticket_no": "string",
      "ticket_amount": "string",
      "tt_id": "string",
      "additional_data_flag": "string"
    }
  ],
  "order_id": "string",
  "order_number": "string"
}
 */
public class TicketPurchaseResponse implements Serializable {
    @SerializedName("site_id")
    private String siteId;
    /**
     * This is the top-level ticket_version. Each TicketList entry carries its own ticket_version
     * in a separate field, and the two are never compared or synced here.
     */
    @SerializedName("ticket_version")
    private String ticketVersion;
    /**
     * Null when the reply has no ticketlist key, and an empty list when the key holds an empty
     * array, so callers must check for both before reading entries.
     */
    @SerializedName("ticketlist")
    private List<TicketList> ticketList = null;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_number")
    private String orderNumber;

    public String getSiteId() {
        return siteId;
    }

    public String getTicketVersion() {
        return ticketVersion;
    }

    public List<TicketList> getTicketList() {
        return ticketList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTicketVersion(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }

    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Each instance maps one element of the ticketlist array, not the whole list. This class and
     * the outer class both implement Serializable, so a response and its entries can be written
     * with Java serialization.
     */
    public static class TicketList implements Serializable {
        @SerializedName("trx_no")
        private String trxNo;
        @SerializedName("sale_no")
        private String saleNo;
        /**
         * start_validity and end_validity stay as raw strings in whatever format the server sends;
         * nothing here parses them.
         */
        @SerializedName("start_validity")
        private String startValidity;
        @SerializedName("end_validity")
        private String endValidity;
        @SerializedName("printed_serial_number")
        private String printedSerialNumber;
        @SerializedName("additional_data")
        private String additionalData;
        /**
         * Kept as a string, not a number or Duration. A caller needing arithmetic must parse it
         * and handle null when the key is missing.
         */
        @SerializedName("active_ticket_duration")
        private String activeTicketDuration;
        @SerializedName("exception_data")
        private String exceptionData;
        /**
         * The only primitive field. A missing or null same_target_account reads as false, so its
         * absence cannot be told apart from an explicit false.
         */
        @SerializedName("same_target_account")
        private boolean sameTargetAccount;
        @SerializedName("ticket_version")
        private String ticketVersion;
        @SerializedName("trx_version")
        private String trxVersion;
        @SerializedName("ticket_no")
        private String ticketNo;
        /**
         * ticket_amount is a string too, so sums or comparisons need an explicit parse. A null or
         * non-numeric value is not caught here.
         */
        @SerializedName("ticket_amount")
        private String ticketAmount;
        @SerializedName("tt_id")
        private String ttId;
        @SerializedName("additional_data_flag")
        private String additionalDataFlag;

        public String getTrxNo() {
            return trxNo;
        }

        public String getSaleNo() {
            return saleNo;
        }

        public String getStartValidity() {
            return startValidity;
        }

        public String getEndValidity() {
            return endValidity;
        }

        public String getPrintedSerialNumber() {
            return printedSerialNumber;
        }

        public String getAdditionalData() {
            return additionalData;
        }

        public String getActiveTicketDuration() {
            return activeTicketDuration;
        }

        public String getExceptionData() {
            return exceptionData;
        }

        public boolean isSameTargetAccount() {
            return sameTargetAccount;
        }

        public String getTicketVersion() {
            return ticketVersion;
        }

        public String getTrxVersion() {
            return trxVersion;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public String getTicketAmount() {
            return ticketAmount;
        }

        public String getTtId() {
            return ttId;
        }

        public String getAdditionalDataFlag() {
            return additionalDataFlag;
        }

        public void setTrxNo(String trxNo) {
            this.trxNo = trxNo;
        }

        public void setSaleNo(String saleNo) {
            this.saleNo = saleNo;
        }

        public void setStartValidity(String startValidity) {
            this.startValidity = startValidity;
        }

        public void setEndValidity(String endValidity) {
            this.endValidity = endValidity;
        }

        public void setPrintedSerialNumber(String printedSerialNumber) {
            this.printedSerialNumber = printedSerialNumber;
        }

        public void setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
        }

        public void setActiveTicketDuration(String activeTicketDuration) {
            this.activeTicketDuration = activeTicketDuration;
        }

        public void setExceptionData(String exceptionData) {
            this.exceptionData = exceptionData;
        }

        public void setSameTargetAccount(boolean sameTargetAccount) {
            this.sameTargetAccount = sameTargetAccount;
        }

        public void setTicketVersion(String ticketVersion) {
            this.ticketVersion = ticketVersion;
        }

        public void setTrxVersion(String trxVersion) {
            this.trxVersion = trxVersion;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public void setTicketAmount(String ticketAmount) {
            this.ticketAmount = ticketAmount;
        }

        public void setTtId(String ttId) {
            this.ttId = ttId;
        }

        public void setAdditionalDataFlag(String additionalDataFlag) {
            this.additionalDataFlag = additionalDataFlag;
        }
    }
}
