/*
 * Fixes the three identity fields at construction and checks none of them, so blank values go to
 * the service as given. Null values are left out under Gson's default.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for looking up a forgotten password's account by name and email:
 * {"user_info": {"firstname", "lastname", "email"}}.
 */
public class ForgotPasswordRequest implements Serializable {

    @SerializedName("user_info")
    private UserInfo userInfo;

    public ForgotPasswordRequest(String firstName, String lastName, String email) {
        this.userInfo = new UserInfo(firstName, lastName, email);
    }

    /**
     * Uses the same "firstname" and "lastname" keys as PersonalInformationRequest, but they sit
     * under "user_info" instead of "personal_info".
     */
    private static class UserInfo implements Serializable {

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("lastname")
        private String lastName;

        private String email;

        UserInfo(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }
}
