package org.mivario.android.app.services.apiinterfaces.model.septakey.encryption;

import com.google.gson.annotations.SerializedName;

/**
 * The service's RSA public key (PEM), used to encrypt card numbers, PINs and passwords.
 */
public class EncryptionResponse {

    @SerializedName("public_key")
    private String publicKey;

    /**
     * This is null when the reply has no "public_key". Check it before encrypting with it.
     */
    public String getPublicKey() {
        return publicKey;
    }
}
