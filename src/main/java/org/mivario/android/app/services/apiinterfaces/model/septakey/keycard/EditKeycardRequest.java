/*
 * Edit request body that carries only an alias and a PIN inside a nested "card_info" object.
 * Unlike AddKeycardRequest's nested type of the same name, it has no card or serial number, so
 * nothing in this body identifies the card.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing the request body for the MIVARIOKey edit keycard endpoint.
 */
public class EditKeycardRequest implements Serializable {

    @SerializedName("card_info")
    private KeycardCardInfo keycardCardInfo;

    /**
     * Both values are stored as given, so a null alias or PIN stays null in the nested object.
     */
    public EditKeycardRequest(String alias, String pin) {
        this.keycardCardInfo = new KeycardCardInfo(alias, pin);
    }

    public KeycardCardInfo getKeycardCardInfo() {
        return keycardCardInfo;
    }

    public void setKeycardCardInfo(KeycardCardInfo keycardCardInfo) {
        this.keycardCardInfo = keycardCardInfo;
    }

    private static class KeycardCardInfo implements Serializable {

        /**
         * Has no SerializedName, so the JSON keys are "alias" and "pin".
         */
        private String alias;

        private String pin;

        public KeycardCardInfo(String alias, String pin) {
            this.alias = alias;
            this.pin = pin;
        }

        public String getAlias() {
            return alias;
        }

        public String getPin() {
            return pin;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }
}
