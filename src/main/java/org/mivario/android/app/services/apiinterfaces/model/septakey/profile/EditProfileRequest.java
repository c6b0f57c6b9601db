/*
 * The caller builds a UserInfo, calls only the setters for the fields being changed, and wraps it
 * in this request. getUserInfo returns that same instance, so a setter called after wrapping still
 * changes what is sent.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for editing the account profile: {"user_info": {...}} holding only the fields that are set
 * (Gson leaves null fields out), so the request carries just the edits.
 */
public class EditProfileRequest implements Serializable {

    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * Stores the given object without copying it; a null userInfo makes Gson write no "user_info"
     * key at all.
     */
    public EditProfileRequest(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Has no getters, so its values are read only by Gson during serialization. Every field starts
     * as null and is left out until its setter is called.
     */
    public static class UserInfo implements Serializable {

        private String title;

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("middlename")
        private String middleName;

        @SerializedName("lastname")
        private String lastName;

        @SerializedName("preferred_language")
        private String preferredLanguage;

        /**
         * Nothing here ties this id to the address fields; the caller decides whether to set it
         * alongside them.
         */
        @SerializedName("address_id")
        private String addressId;

        private String address1;

        private String address2;

        private String city;

        private String state;

        private String zip;

        @SerializedName("preferred_contact_method")
        private String preferredContactMethod;

        private String email;

        @SerializedName("preferred_phone_type")
        private String preferredPhoneType;

        /**
         * The three phone numbers go out under separate keys; preferredPhoneType is a separate
         * field, and nothing here checks that the matching number is set.
         */
        @SerializedName("cell_phone")
        private String cellPhone;

        @SerializedName("home_phone")
        private String homePhone;

        @SerializedName("work_phone")
        private String workPhone;

        /**
         * The security question and answer are set independently, so one can be sent without the
         * other.
         */
        @SerializedName("security_q")
        private String securityQuestion;

        @SerializedName("security_a")
        private String securityAnswer;

        /**
         * An empty string is kept and sent as "", while null drops the key, so the two are not the
         * same for the service.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPreferredLanguage(String preferredLanguage) {
            this.preferredLanguage = preferredLanguage;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public void setPreferredContactMethod(String preferredContactMethod) {
            this.preferredContactMethod = preferredContactMethod;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPreferredPhoneType(String preferredPhoneType) {
            this.preferredPhoneType = preferredPhoneType;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }

        public void setSecurityQuestion(String securityQuestion) {
            this.securityQuestion = securityQuestion;
        }

        /**
         * The answer is sent exactly as given, with no trimming or case change here.
         */
        public void setSecurityAnswer(String securityAnswer) {
            this.securityAnswer = securityAnswer;
        }
    }
}
