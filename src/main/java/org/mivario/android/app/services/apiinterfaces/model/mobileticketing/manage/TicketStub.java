/*
 * Holds one ticket's activation state as a plain bean: ids, barcode, color code, rider count,
 * remaining-time text and a warning flag. It can be Java-serialized, cloned or passed through
 * Parceler. Parceler builds it with the five-argument constructor and sets timeRemaining and
 * redWarning by field afterwards; other callers set them through the setters.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class TicketStub implements Serializable, Cloneable {
    private String masActivationId;
    private long deactivationTime;
    private String barcode;
    private String colorCode;
    private int numberOfRiders;
    private String timeRemaining;
    private boolean redWarning;

    /**
     * Leaves every field at its default: strings null, numbers zero and redWarning false.
     */
    public TicketStub() {

    }

    @ParcelConstructor
    public TicketStub(String masActivationId, Long deactivationTime, String barcode, String colorCode, int numberOfRiders) {
        this.masActivationId = masActivationId;
        this.deactivationTime = deactivationTime;
        this.barcode = barcode;
        this.colorCode = colorCode;
        this.numberOfRiders = numberOfRiders;
    }

    @Override
    public TicketStub clone() {
        try {
            final TicketStub cloned = (TicketStub) super.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new TicketStub();
        }
    }

    public String getMasActivationId() {
        return masActivationId;
    }

    public long getDeactivationTime() {
        return deactivationTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getNumberOfRiders() {
        return numberOfRiders;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public boolean isRedWarning() {
        return redWarning;
    }

    public void setMasActivationId(String masActivationId) {
        this.masActivationId = masActivationId;
    }

    public void setDeactivationTime(long deactivationTime) {
        this.deactivationTime = deactivationTime;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setNumberOfRiders(int numberOfRiders) {
        this.numberOfRiders = numberOfRiders;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setRedWarning(boolean redWarning) {
        this.redWarning = redWarning;
    }
}
