/*
 * Carries one formatted QR code string, which Gson reads from the JSON key formatted_qr_code and
 * the constructor can also set directly.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode;

import com.google.gson.annotations.SerializedName;

public class QRFormatResponse {

    @SerializedName("formatted_qr_code")
    private String formattedQrCode;

    public QRFormatResponse(String formattedQrCode) {
        this.formattedQrCode = formattedQrCode;
    }

    public String getFormattedQrCode() {
        return formattedQrCode;
    }

    public void setFormattedQrCode(String formattedQrCode) {
        this.formattedQrCode = formattedQrCode;
    }
}
