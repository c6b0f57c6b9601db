/*
 * Builds a JSON body with a recaptcha_key string and a user_info object that holds contact_id,
 * security_q and security_a. The constructor takes all four values and packs the three user values
 * into the nested UserInfo. UserInfo is private, so outside code cannot construct one and supplies
 * those values through this constructor.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {

    @SerializedName("recaptcha_key")
    private String recaptchaKey;

    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * All four parameters are Strings, so the compiler will not catch swapped arguments. The first
     * three go into user_info in that order, and the last becomes recaptcha_key.
     */
    public ResetPasswordRequest(String contactId, String securityQuestion, String securityAnswer, String recaptchaKey) {
        this.recaptchaKey = recaptchaKey;
        this.userInfo = new UserInfo(contactId, securityQuestion, securityAnswer);
    }

    public String getRecaptchaKey() {
        return recaptchaKey;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRecaptchaKey(String recaptchaKey) {
        this.recaptchaKey = recaptchaKey;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Gson reads and writes the private fields directly by reflection, so these getters and
     * setters are not needed for serialization.
     */
    private static class UserInfo implements Serializable {

        @SerializedName("contact_id")
        private String contactId;

        @SerializedName("security_q")
        private String securityQuestion;

        @SerializedName("security_a")
        private String securityAnswer;

        public UserInfo(String contactId, String securityQuestion, String securityAnswer) {
            this.contactId = contactId;
            this.securityQuestion = securityQuestion;
            this.securityAnswer = securityAnswer;
        }

        public String getContactId() {
            return contactId;
        }

        public String getSecurityQuestion() {
            return securityQuestion;
        }

        public String getSecurityAnswer() {
            return securityAnswer;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setSecurityQuestion(String securityQuestion) {
            this.securityQuestion = securityQuestion;
        }

        public void setSecurityAnswer(String securityAnswer) {
            this.securityAnswer = securityAnswer;
        }
    }
}
