package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for validating a new account's personal information; the name and email are checked
 * together under "personal_info" (account details go under "account_info" to the same path).
 */
public class PersonalInformationRequest implements Serializable {

    @SerializedName("personal_info")
    private PersonalInfo personalInfo;

    /**
     * Nothing is checked here. Null or empty values are stored as given and go to the service as
     * they are.
     */
    public PersonalInformationRequest(String firstName, String lastName, String email) {
        this.personalInfo = new PersonalInfo(firstName, lastName, email);
    }

    /**
     * Private and without getters, so the values cannot be read or changed after construction.
     */
    private static class PersonalInfo implements Serializable {

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("lastname")
        private String lastName;

        private String email;

        PersonalInfo(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }
}
