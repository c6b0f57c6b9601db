package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the service to format a ticket's barcode for display as a QR code.
 */
public class QRFormatRequest {

    @SerializedName("qr_code")
    private String qrCode;

    /**
     * The code can only be set here, so the request stays fixed once built.
     */
    public QRFormatRequest(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }
}
