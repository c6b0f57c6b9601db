/*
 * Request body that wraps a single username in a nested "account_info" object. The constructor
 * builds that nested object, so callers pass only the username. The nested recaptcha_key is left
 * null by the constructor.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing the request body sent to the MIVARIOKey accounts endpoint for obtaining details about
 * the account.
 */
public class AccountDetailsRequest implements Serializable {

    /**
     * Gson writes this under the key "account_info", giving a body shaped like {"account_info":
     * {"username": ..., "recaptcha_key": ...}}.
     */
    @SerializedName("account_info")
    private AccountInfo accountInfo;

    public AccountDetailsRequest(String username) {
        accountInfo = new AccountInfo(username);
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    private static class AccountInfo implements Serializable {

        /**
         * Has no SerializedName, so its JSON key is the field name "username".
         */
        private String username;

        /**
         * Not set by the constructor, so it stays null until setRecaptchaKey is called on the
         * nested object.
         */
        @SerializedName("recaptcha_key")
        private String recaptchaKey;

        public AccountInfo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public String getRecaptchaKey() {
            return recaptchaKey;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setRecaptchaKey(String recaptchaKey) {
            this.recaptchaKey = recaptchaKey;
        }
    }
}
