/*
 * Sets the contact id once in the constructor and has no setters, so the body cannot change after
 * it is built.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for resending an account's activation link: {"activation_info": {"contact_id": ...}}.
 */
public class ResendActivationLinkRequest implements Serializable {

    @SerializedName("activation_info")
    private ActivationInfo activationInfo;

    /**
     * A null contactId still builds the wrapper; Gson then leaves out contact_id and sends
     * {"activation_info": {}}.
     */
    public ResendActivationLinkRequest(String contactId) {
        this.activationInfo = new ActivationInfo(contactId);
    }

    private static class ActivationInfo implements Serializable {

        @SerializedName("contact_id")
        private String contactId;

        ActivationInfo(String contactId) {
            this.contactId = contactId;
        }
    }
}
