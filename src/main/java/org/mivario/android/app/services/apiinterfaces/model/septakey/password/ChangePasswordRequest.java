/*
 * All three values are fixed by the constructor, with no setters or getters, so Gson reads the
 * nested private fields directly when it writes the body.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.password;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for changing a known password: {"user_info": {"username", "old_password", "new_password"}};
 * both passwords go encrypted.
 */
public class ChangePasswordRequest implements Serializable {

    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * Both passwords are stored exactly as given; any encryption has to be done by the caller
     * before they reach this constructor.
     */
    public ChangePasswordRequest(String username, String oldPassword, String newPassword) {
        this.userInfo = new UserInfo(username, oldPassword, newPassword);
    }

    /**
     * Private, so only this class can build it; username has no SerializedName and goes out under
     * its Java name.
     */
    private static class UserInfo implements Serializable {

        private String username;

        @SerializedName("old_password")
        private String oldPassword;

        @SerializedName("new_password")
        private String newPassword;

        UserInfo(String username, String oldPassword, String newPassword) {
            this.username = username;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }
}
