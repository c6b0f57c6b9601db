/*
 * Lets a TicketStub travel in an Android Parcel through the Parceler library. write puts an
 * identity key first and then the seven fields in a fixed order, reading each out of TicketStub by
 * field name. read takes them back in that same order, builds the object through its five-argument
 * constructor and then sets the last two fields by name. An IdentityCollection passed along in
 * each direction means an object already written is sent as just its key, and read can return the
 * instance it has already rebuilt.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TicketStub$$Parcelable implements Parcelable, ParcelWrapper<org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub> {

    private org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub ticketStub;

    public TicketStub$$Parcelable(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub ticketStub) {
        this.ticketStub = ticketStub;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identity keys are shared only
        // within this one parcel operation.
        TicketStub$$Parcelable.write(this.ticketStub, parcel, flags, new IdentityCollection());
    }

    public static void write(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub ticketStub, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet seen in this collection. Any other value means
        // only that key is written, and the reader resolves it to the instance it already built.
        int identity = identityMap.getKey(ticketStub);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(ticketStub));
            // Fields are looked up by their string names, so renaming a field in TicketStub breaks
            // this at run time, not at compile time. The order of these writes must match the
            // reads in read.
            parcel.writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "masActivationId"));
            parcel.writeLong(((Long) InjectionUtil.getField(long.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "deactivationTime")).longValue());
            parcel.writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "barcode"));
            parcel.writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "colorCode"));
            parcel.writeInt(((Integer) InjectionUtil.getField(int.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "numberOfRiders")).intValue());
            parcel.writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "timeRemaining"));
            // The boolean is written as an int, with true as 1 and false as 0.
            parcel.writeInt(((Boolean) InjectionUtil.getField(boolean.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, ticketStub, "redWarning")).booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub getParcel() {
        return this.ticketStub;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper. Each createFromParcel call
     * reads with its own new IdentityCollection.
     */
    public static final Creator<org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub$$Parcelable> CREATOR = new Creator<org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub$$Parcelable>() {
        @Override
        public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub$$Parcelable createFromParcel(Parcel parcel) {
            return new TicketStub$$Parcelable(TicketStub$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub$$Parcelable[] newArray(int size) {
            return new org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub$$Parcelable[size];
        }
    };

    public static org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is either fully rebuilt, in which case the earlier instance is returned, or
        // only reserved, meaning that object is still being built further up the call chain.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub) identityMap.get(identity);
        }
        // The slot is reserved before any field is read, so a nested reference back to this object
        // during construction is caught as a loop.
        int reservedKey = identityMap.reserve();

        org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub result;

        String masActivationId = parcel.readString();
        long deactivationTime = parcel.readLong();
        String barcode = parcel.readString();
        String colorCode = parcel.readString();
        int numberOfRiders = parcel.readInt();
        // The five values feed the constructor in its parameter order. The long is boxed because
        // that parameter is declared as Long.
        result = new org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub(masActivationId, Long.valueOf(deactivationTime), barcode, colorCode, numberOfRiders);
        identityMap.put(reservedKey, result);
        String timeRemaining = parcel.readString();
        InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, result, "timeRemaining", timeRemaining);
        boolean redWarning;
        // Only 1 reads back as true; 0 or any other int gives false.
        if (parcel.readInt() == 1) {
            redWarning = true;
        } else {
            redWarning = false;
        }
        InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub.class, result, "redWarning", Boolean.valueOf(redWarning));
        // Storing the result under the key read from the parcel lets later references to that key
        // return this same instance.
        identityMap.put(identity, result);
        return result;
    }
}
