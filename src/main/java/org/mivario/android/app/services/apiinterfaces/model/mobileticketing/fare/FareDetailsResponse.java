/*
 * Holds the fare-details reply as Gson reads it: a status message and code, and the "result" array
 * mapped to a list of Fares, one per fare option. All values, including price and max_qty, stay as
 * strings and are neither parsed nor checked here. Missing keys leave their fields null.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.fare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
 {
  "status_msg": "string",
  "status_code": "string",
  "result": [
    {
      "ticket_type_id": "string",
      "price": "string",
      "validity_fixed": "string",
      "validity_pattern": "string",
      "rider_type": "string",
      "recurrence_termination": "string",
      "recurrence_activation": "string",
      "discount_type": "string",
      "max_qty": "string"
    }
  ]
}
 */

public class FareDetailsResponse implements Serializable {

    @SerializedName("status_msg")
    private String statusMsg;
    /**
     * Kept as text, so checking the status means comparing strings. The value is null when the key
     * is missing.
     */
    @SerializedName("status_code")
    private String statusCode;
    /**
     * The JSON key is result, but the Java field is fares. It is null when result is missing and
     * empty when result is an empty array, so both cases need handling before reading prices.
     */
    @SerializedName("result")
    private List<Fares> fares = null;

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<Fares> getFares() {
        return fares;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setFares(List<Fares> fares) {
        this.fares = fares;
    }

    /**
     * Each instance maps one fare option from the result array; all nine of its fields are
     * strings.
     */
    public static class Fares implements Cloneable {

        @SerializedName("ticket_type_id")
        private String ticketTypeId;
        /**
         * price is text exactly as sent. Any arithmetic or currency formatting needs a parse by
         * the caller, and the value is null when the key is absent.
         */
        @SerializedName("price")
        private String price;
        /**
         * validity_fixed and validity_pattern are both kept as raw strings; nothing here decides
         * which one applies or reads their format.
         */
        @SerializedName("validity_fixed")
        private String validityFixed;
        @SerializedName("validity_pattern")
        private String validityPattern;
        @SerializedName("rider_type")
        private String riderType;
        @SerializedName("recurrence_termination")
        private String recurrenceTermination;
        @SerializedName("recurrence_activation")
        private String recurrenceActivation;
        @SerializedName("discount_type")
        private String discountType;
        /**
         * max_qty is also a string. A caller limiting a quantity must first parse it to a number
         * and decide what null or non-numeric text means.
         */
        @SerializedName("max_qty")
        private String maxQty;

        public String getPrice() {
            return price;
        }

        public String getTicketTypeId() {
            return ticketTypeId;
        }

        public String getValidityFixed() {
            return validityFixed;
        }

        public String getValidityPattern() {
            return validityPattern;
        }

        public String getRiderType() {
            return riderType;
        }

        public String getRecurrenceTermination() {
            return recurrenceTermination;
        }

        public String getRecurrenceActivation() {
            return recurrenceActivation;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getMaxQty() {
            return maxQty;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTicketTypeId(String ticketTypeId) {
            this.ticketTypeId = ticketTypeId;
        }

        public void setValidityFixed(String validityFixed) {
            this.validityFixed = validityFixed;
        }

        public void setValidityPattern(String validityPattern) {
            this.validityPattern = validityPattern;
        }

        public void setRiderType(String riderType) {
            this.riderType = riderType;
        }

        public void setRecurrenceTermination(String recurrenceTermination) {
            this.recurrenceTermination = recurrenceTermination;
        }

        public void setRecurrenceActivation(String recurrenceActivation) {
            this.recurrenceActivation = recurrenceActivation;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public void setMaxQty(String maxQty) {
            this.maxQty = maxQty;
        }
    }

}
