/*
 * Gson target for the login response. The "data" object becomes a TokenResponse holding the access
 * token and the password flags, and the "user" object becomes a Metadata holding identity claims
 * and the exp and iat times. Either part is null when its key is missing, so callers check it
 * before use. Metadata.getFullName builds a display name from two of the parsed fields.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing a response from the MIVARIOKey login endpoint.
 */
public class LoginResponse {

    /**
     * Named tokenResponse in Java but read from the JSON key "data".
     */
    @SerializedName("data")
    private TokenResponse tokenResponse;

    /**
     * Read from the JSON key "user".
     */
    @SerializedName("user")
    private Metadata metadata;

    public Metadata getMetadata() {
        return metadata;
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setTokenResponse(TokenResponse tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    public static class TokenResponse {

        @SerializedName("access_token")
        private String accessToken;

        @SerializedName("token_type")
        private String tokenType;

        /**
         * Boxed Boolean, so it stays null rather than false when "change_pwd" is missing. Unboxing
         * it straight into a boolean would then throw a NullPointerException.
         */
        @SerializedName("change_pwd")
        private Boolean changePassword;

        /**
         * Follows the same null rule as changePassword when "pwd_expired" is missing.
         */
        @SerializedName("pwd_expired")
        private Boolean passwordExpired;

        public String getAccessToken() {
            return accessToken;
        }

        public String getTokenType() {
            return tokenType;
        }

        public Boolean getChangePassword() {
            return changePassword;
        }

        public Boolean getPasswordExpired() {
            return passwordExpired;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public void setChangePassword(Boolean changePassword) {
            this.changePassword = changePassword;
        }

        public void setPasswordExpired(Boolean passwordExpired) {
            this.passwordExpired = passwordExpired;
        }
    }

    public static class Metadata {

        /**
         * Primitive long, so a missing "exp" key leaves 0 rather than null. The value is kept
         * exactly as sent, with no unit conversion.
         */
        private long exp;

        /**
         * The username is read from the "sub" key.
         */
        @SerializedName("sub")
        private String username;

        @SerializedName("contact_id")
        private String contactId;

        @SerializedName("lastname")
        private String lastName;

        @SerializedName("firstname")
        private String firstName;

        /**
         * Read from "mas_ut" and kept as a raw string.
         */
        @SerializedName("mas_ut")
        private String masUt;

        /**
         * Like exp, this primitive defaults to 0 when "iat" is missing.
         */
        private long iat;

        /**
         * String concatenation turns a null part into the text "null". For example, firstName "Jo"
         * with no lastname gives "Jo null", and an absent user block would instead fail earlier
         * when getMetadata returns null.
         */
        public String getFullName() {
            return firstName + " " + lastName;
        }

        public long getExp() {
            return exp;
        }

        public String getUsername() {
            return username;
        }

        public String getContactId() {
            return contactId;
        }

        public String getLastName() {
            return lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getMasUt() {
            return masUt;
        }

        public long getIat() {
            return iat;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setMasUt(String masUt) {
            this.masUt = masUt;
        }

        public void setIat(long iat) {
            this.iat = iat;
        }
    }
}
