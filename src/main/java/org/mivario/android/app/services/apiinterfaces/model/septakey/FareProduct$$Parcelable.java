/*
 * Carries a FareProduct through an Android Parcel by writing its fields one by one in a fixed
 * order and rebuilding it with the 21-argument constructor. writeToParcel passes the wrapped
 * product to write with a new IdentityCollection, and CREATOR calls read with a new one. The
 * collection keys each object, so a repeat is written as its key only and read back as the same
 * instance. write and read must keep the same order and null markers, or every later field is
 * misread.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.mivario.android.app.septakey.keycard.KeycardProductType;

public class FareProduct$$Parcelable implements Parcelable, ParcelWrapper<FareProduct> {

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<FareProduct$$Parcelable> CREATOR = new Parcelable.Creator<FareProduct$$Parcelable>() {
        public FareProduct$$Parcelable createFromParcel(Parcel parcel) {
            return new FareProduct$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public FareProduct$$Parcelable[] newArray(int size) {
            return new FareProduct$$Parcelable[size];
        }
    };
    private FareProduct fareProduct$$0;

    public FareProduct$$Parcelable(FareProduct fareProduct$$2) {
        fareProduct$$0 = fareProduct$$2;
    }

    public static FareProduct read(Parcel parcel, IdentityCollection identityCollection) {
        // The object key that write placed before the fields.
        int int$$0 = parcel.readInt();
        // A known key means the object was already read from this parcel; if its slot is only
        // reserved the object is still being built, so the cycle stops reading with an exception,
        // otherwise the finished instance is returned.
        if (identityCollection.containsKey(int$$0)) {
            if (identityCollection.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FareProduct) identityCollection.get(int$$0);
        } else {
            // Reserving first lets the check above catch a reference back to this object while its
            // fields are still being read.
            int identity$$0 = identityCollection.reserve();
            // Nullable numbers use a flag: negative means null with no value after it, otherwise
            // the next int is the value, e.g. contentType 1 is written as 1, 1 and null as -1
            // alone.
            Integer int$$1 = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            String name$$0 = parcel.readString();
            // Enums travel by name(); Enum.valueOf throws IllegalArgumentException for a name with
            // no constant, so renaming a constant breaks parcels holding the old name.
            KeycardProductType productType$$0 = name$$0 == null ? null : (KeycardProductType) Enum.valueOf(KeycardProductType.class, name$$0);
            String string$$0 = parcel.readString();
            String string$$1 = parcel.readString();
            String string$$2 = parcel.readString();
            String string$$3 = parcel.readString();
            String name$$1 = parcel.readString();
            FareProduct.PassFrequency passFrequency$$ = name$$1 == null ? null : (FareProduct.PassFrequency) Enum.valueOf(FareProduct.PassFrequency.class, name$$1);
            Double double$$0 = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
            String string$$4 = parcel.readString();
            String string$$5 = parcel.readString();
            // Dates go through Java serialization, and null comes back as null.
            Date date$$0 = (Date) parcel.readSerializable();
            Date date$$1 = (Date) parcel.readSerializable();
            Date date$$2 = (Date) parcel.readSerializable();
            String string$$6 = parcel.readString();
            String string$$7 = parcel.readString();
            Integer int$$2 = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            Integer int$$3 = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            // Booleans share the flag scheme, then 1 reads as true and any other int as false.
            Boolean boolean$$0 = parcel.readInt() < 0 ? null : parcel.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
            Boolean boolean$$1 = parcel.readInt() < 0 ? null : parcel.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
            Boolean boolean$$2 = parcel.readInt() < 0 ? null : parcel.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
            // The arguments follow the constructor's parameter order; autoloadAmount, the last
            // field written, is read inline as the final one.
            FareProduct fareProduct$$2 = new FareProduct(int$$1, productType$$0, string$$0, string$$1, string$$2, string$$3, passFrequency$$, double$$0, string$$4, string$$5, date$$0, date$$1, date$$2, string$$6, string$$7, int$$2, int$$3, boolean$$0, boolean$$1, boolean$$2, parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble()));
            // Registered under both the reserved slot and the parcel key, so later references by
            // that key resolve to this instance.
            identityCollection.put(identity$$0, fareProduct$$2);
            identityCollection.put(int$$0, fareProduct$$2);
            return fareProduct$$2;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(fareProduct$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(FareProduct fareProduct, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // A key other than -1 means this product was already written through this collection, so
        // only its key is written.
        int key$$0 = identityCollection.getKey(fareProduct);
        if (key$$0 != -1) {
            parcel.writeInt(key$$0);
        } else {
            // put returns the new key, written before the fields so read registers the instance
            // under it.
            parcel.writeInt(identityCollection.put(fareProduct));
            // Null becomes -1 alone; a value becomes 1 then the value, matching the flag test in
            // read.
            if (fareProduct.contentType == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.contentType.intValue());
            }
            KeycardProductType productType = fareProduct.keycardProductType;
            // writeString carries null itself, so strings and enum names need no flag.
            parcel.writeString(productType == null ? null : productType.name());
            parcel.writeString(fareProduct.productId);
            parcel.writeString(fareProduct.mpdId);
            parcel.writeString(fareProduct.productName);
            parcel.writeString(fareProduct.productType);
            FareProduct.PassFrequency passFrequency = fareProduct.passFrequency;
            parcel.writeString(passFrequency != null ? passFrequency.name() : null);
            if (fareProduct.productPrice == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fareProduct.productPrice.doubleValue());
            }
            parcel.writeString(fareProduct.productCategory);
            parcel.writeString(fareProduct.productDesc);
            parcel.writeSerializable(fareProduct.purchaseDate);
            parcel.writeSerializable(fareProduct.validityStartDate);
            parcel.writeSerializable(fareProduct.validatyEndDate);
            parcel.writeString(fareProduct.saleStart);
            parcel.writeString(fareProduct.saleEnd);
            if (fareProduct.tripUsed == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.tripUsed.intValue());
            }
            if (fareProduct.tripLeft == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.tripLeft.intValue());
            }
            if (fareProduct.autoloadAvailable == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.autoloadAvailable.booleanValue() ? 1 : 0);
            }
            if (fareProduct.autoloadEnabled == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.autoloadEnabled.booleanValue() ? 1 : 0);
            }
            if (fareProduct.forPurchase == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(fareProduct.forPurchase.booleanValue() ? 1 : 0);
            }
            if (fareProduct.autoloadAmount == null) {
                parcel.writeInt(-1);
                return;
            }
            parcel.writeInt(1);
            parcel.writeDouble(fareProduct.autoloadAmount.doubleValue());
        }
    }

    public FareProduct getParcel() {
        return fareProduct$$0;
    }
}
