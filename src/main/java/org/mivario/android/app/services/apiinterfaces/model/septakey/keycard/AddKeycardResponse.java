/*
 * Gson target for the add-keycard result. It holds the id of the new fare media and whether that
 * card can join the partner program.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing a response from the MIVARIOKey add keycard endpoint.
 */
public class AddKeycardResponse implements Serializable {

    @SerializedName("fare_media_id")
    private String fareMediaId;

    /**
     * Boxed Boolean, so it is null when the key is missing. Unboxing it into a boolean without a
     * check would throw.
     */
    @SerializedName("eligible_for_partner_program")
    private Boolean eligibleForPartnerProgram;

    public String getFareMediaId() {
        return fareMediaId;
    }

    public Boolean getEligibleForPartnerProgram() {
        return eligibleForPartnerProgram;
    }

    public void setFareMediaId(String fareMediaId) {
        this.fareMediaId = fareMediaId;
    }

    public void setEligibleForPartnerProgram(Boolean eligibleForPartnerProgram) {
        this.eligibleForPartnerProgram = eligibleForPartnerProgram;
    }
}
