/*
 * Request body for adding a keycard. The constructor packs the card number, serial number, alias
 * and PIN into a nested object that Gson writes as the only top-level key, "card_info". All four
 * values are stored as given, with no checks for null or format.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing the request body sent to the MIVARIOKey add keycard endpoint.
 */
public class AddKeycardRequest implements Serializable {

    /**
     * Serialized under "card_info", which wraps all of the card fields.
     */
    @SerializedName("card_info")
    private KeycardCardInfo keycardCardInfo;

    /**
     * All four parameters are strings, so swapping the card number and serial number still
     * compiles but sends the wrong values.
     */
    public AddKeycardRequest(String cardNumber, String serialNumber, String alias, String pin) {
        this.keycardCardInfo = new KeycardCardInfo(cardNumber, serialNumber, alias, pin);
    }

    public KeycardCardInfo getKeycardCardInfo() {
        return keycardCardInfo;
    }

    public void setKeycardCardInfo(KeycardCardInfo keycardCardInfo) {
        this.keycardCardInfo = keycardCardInfo;
    }

    private static class KeycardCardInfo implements Serializable {

        /**
         * Sent as "card_number", while serialNumber below goes out as "serial_no".
         */
        @SerializedName("card_number")
        private String cardNumber;

        @SerializedName("serial_no")
        private String serialNumber;

        /**
         * alias and pin have no SerializedName, so their JSON keys are their field names.
         */
        private String alias;

        private String pin;

        public KeycardCardInfo(String cardNumber, String serialNumber, String alias, String pin) {
            this.cardNumber = cardNumber;
            this.serialNumber = serialNumber;
            this.alias = alias;
            this.pin = pin;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getAlias() {
            return alias;
        }

        public String getPin() {
            return pin;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }

}
