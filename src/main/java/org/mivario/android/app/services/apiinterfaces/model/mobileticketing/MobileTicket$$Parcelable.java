/*
 * Lets a MobileTicket be written to and rebuilt from an Android Parcel. The Parcelable entry
 * points, CREATOR.createFromParcel and writeToParcel, each start a fresh IdentityCollection and
 * hand off to the static read and write methods, which do the real work. write emits an identity
 * key and then the ticket's private fields, pulled by name through InjectionUtil. read takes the
 * same key and fields in the same order and sets them back by name. The two field sequences must
 * stay in lockstep, and every field-name string must match a field declared in MobileTicket.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MobileTicket$$Parcelable
    implements Parcelable, ParcelWrapper<org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket>
{

    /**
     * The wrapped ticket: set by the constructor, serialized by writeToParcel and handed back by
     * getParcel.
     */
    private org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket mobileTicket$$0;

    /**
     * Android uses this to rebuild the wrapper from a Parcel; each call starts a new
     * IdentityCollection, so identity keys from one parcel never mix with another's.
     */
    public static final Parcelable.Creator<MobileTicket$$Parcelable> CREATOR = new Parcelable.Creator<MobileTicket$$Parcelable>() {


        @Override
        public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket$$Parcelable createFromParcel(Parcel parcel) {
            return new org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket$$Parcelable[] newArray(int size) {
            return new org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket$$Parcelable[size];
        }

    }
    ;

    /**
     * Holds the ticket by reference, so any change made to it before writeToParcel runs is what
     * gets written.
     */
    public MobileTicket$$Parcelable(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket mobileTicket$$2) {
        mobileTicket$$0 = mobileTicket$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Because the collection is fresh here, a repeated instance is only recognised within this
        // one write call tree.
        write(mobileTicket$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Takes the IdentityCollection from the caller, so an enclosing writer can share one
     * collection across several objects. The output is either a lone int key, when the ticket was
     * already written, or a new key followed by twenty values: nineteen strings and one int for
     * isSelected.
     */
    public static void write(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket mobileTicket$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        // getKey answers -1 for an instance not yet in the collection; any other value means this
        // same instance was written earlier in this pass.
        int identity$$0 = identityCollection$$0 .getKey(mobileTicket$$1);
        if (identity$$0 != -1) {
            // Only the back-reference key goes out; read finds that key in its own collection and
            // returns the instance it already built.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The ticket is registered before its fields are written, and the key that put returns
            // is the one read will later look up.
            parcel$$1 .writeInt(identityCollection$$0 .put(mobileTicket$$1));
            // Fields are fetched reflectively by their declared names, bypassing the getters;
            // renaming a MobileTicket field without changing this string breaks parceling at
            // runtime rather than at compile time.
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "noOfZones"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "tariffType"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "endValidity"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "startValidity"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "ttId"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "deactivationTime"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "sameTargetAccount"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "endZone"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "additionalDataFlag"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "ticketAmount"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "ticketNo"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "startZone"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "activeTicketDuration"));
            // The boolean travels as an int: true as 1, false as 0.
            parcel$$1 .writeInt((((Boolean) InjectionUtil.getField(boolean.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "isSelected")).booleanValue())?1 :0);
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "ticketVersion"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "discountType"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "masActivationId"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "activationTime"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "ticketFare"));
            parcel$$1 .writeString((String) InjectionUtil.getField(String.class, org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$1, "riderType"));
        }
    }

    @Override
    public int describeContents() {
        // Only strings and ints are written, never file descriptors, so no special-content flag is
        // reported.
        return  0;
    }

    /**
     * Returns the very instance passed to the constructor or rebuilt by CREATOR, not a copy.
     */
    @Override
    public org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket getParcel() {
        return mobileTicket$$0;
    }

    /**
     * Inverse of write: it consumes the key first, then either resolves a back-reference or builds
     * a new ticket from the twenty values that follow. Values must be read in exactly write's
     * order; a mismatch assigns later values to the wrong fields.
     */
    public static org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A known key means this instance was already read earlier in the same pass.
        if (identityCollection$$1 .containsKey(identity$$1)) {
            // A reserved key marks an instance whose construction has not finished, so read throws
            // instead of returning it.
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket) identityCollection$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the still-empty ticket is stored under it before any field is
            // read, so a back-reference met while reading resolves to this same object.
            int key$$0 = identityCollection$$1 .reserve();
            // Relies on MobileTicket's no-argument constructor; the fields are then filled by
            // reflection.
            org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket mobileTicket$$3 = new org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket();
            identityCollection$$1 .put(key$$0, mobileTicket$$3);
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "noOfZones", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "tariffType", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "endValidity", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "startValidity", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "ttId", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "deactivationTime", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "sameTargetAccount", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "endZone", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "additionalDataFlag", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "ticketAmount", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "ticketNo", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "startZone", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "activeTicketDuration", parcel$$2 .readString());
            // Only an exact 1 reads as true; 0 or any other int gives false.
            boolean isSelected$$0 = (parcel$$2 .readInt() == 1);
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "isSelected", Boolean.valueOf(isSelected$$0));
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "ticketVersion", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "discountType", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "masActivationId", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "activationTime", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "ticketFare", parcel$$2 .readString());
            InjectionUtil.setField(org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket.class, mobileTicket$$3, "riderType", parcel$$2 .readString());
            // Also registers the ticket under the key read from the parcel, so later
            // back-references carrying that key return this instance.
            identityCollection$$1 .put(identity$$1, mobileTicket$$3);
            return mobileTicket$$3;
        }
    }

}
