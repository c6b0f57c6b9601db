package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for registering a new account, filled in step by step by the registration screens. The
 * user fields go under "user_info"; the reCAPTCHA answer and the device registration's token and
 * key sit at the top level.
 */
public class CreateAccountRequest implements Serializable {

    @SerializedName("recaptcha_key")
    private String recaptchaKey;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("db_key_id")
    private String dbKeyId;

    /**
     * Built eagerly so each setter can fill its part in any order without a null check. It is
     * never null.
     */
    @SerializedName("user_info")
    private UserInfo userInfo = new UserInfo();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Each setter writes only its own group of fields. Calling one again replaces that group's
     * earlier values.
     */
    public void setAccountDetails(String username, String password, String securityQuestion, String securityAnswer) {
        userInfo.username = username;
        userInfo.password = password;
        userInfo.securityQuestion = securityQuestion;
        userInfo.securityAnswer = securityAnswer;
    }

    public void setPersonalInformation(String firstName, String lastName, String email, String cellPhone) {
        userInfo.firstName = firstName;
        userInfo.lastName = lastName;
        userInfo.email = email;
        userInfo.cellPhone = cellPhone;
    }

    /**
     * The reCAPTCHA answer comes in with the last form, but it lands at the top level of the body,
     * not under "user_info".
     */
    public void setShippingAddress(String address1, String address2, String city, String state, String zip, String recaptchaKey) {
        userInfo.address1 = address1;
        userInfo.address2 = address2;
        userInfo.city = city;
        userInfo.state = state;
        userInfo.zip = zip;
        this.recaptchaKey = recaptchaKey;
    }

    /**
     * Both values go at the top level of the body, next to "recaptcha_key".
     */
    public void setDeviceRegistration(String tokenId, String dbKeyId) {
        this.tokenId = tokenId;
        this.dbKeyId = dbKeyId;
    }

    /**
     * Language, contact method and phone type are not asked for; they are English, email and
     * cell phone, and every new account can use mobile tickets.
     */
    public static class UserInfo implements Serializable {

        private String username;

        private String password;

        @SerializedName("security_q")
        private String securityQuestion;

        @SerializedName("security_a")
        private String securityAnswer;

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("lastname")
        private String lastName;

        private String email;

        @SerializedName("cell_phone")
        private String cellPhone;

        private String address1;

        private String address2;

        private String city;

        private String state;

        private String zip;

        /**
         * There are no setters for these four fields, so every request sends exactly these
         * defaults.
         */
        @SerializedName("preferred_language")
        private String preferredLanguage = "English";

        @SerializedName("preferred_contact_method")
        private String preferredContactMethod = "Email";

        @SerializedName("preferred_phone_type")
        private String preferredPhoneType = "Cell";

        @SerializedName("mobile_ticket_enabled")
        private boolean mobileTicketEnabled = true;

        /**
         * Username is the only field that can be read back. The rest leave only through
         * serialization.
         */
        public String getUsername() {
            return username;
        }
    }
}
