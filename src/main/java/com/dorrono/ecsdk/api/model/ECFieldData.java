/*
 * Describes one form field: its id, label, display order, whether it is required, a validation
 * pattern, a kind from the FIELD_TYPE constants and a list of ECGenericData options. It is
 * Parcelable so it can be passed between Android components. Its fields are written and read in
 * one fixed order.
 */
package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ECFieldData implements Parcelable {
    public static final int FIELD_TYPE_TEXT = 1;
    public static final int FIELD_TYPE_SELECTION = 2;
    public static final int FIELD_TYPE_SELECTION_REPORT = 3;
    public static final int FIELD_TYPE_SELECTION_LOCATION = 4;
    public static final int FIELD_TYPE_TOGGLE = 5;
    public static final int FIELD_TYPE_TOGGLE_ANONYMOUS = 6;
    public static final int FIELD_TYPE_NO_MAP = 7;
    public static final int FIELD_TYPE_NO_VIDEO = 8;
    public static final int FIELD_TYPE_NO_AUDIO = 9;

    @Expose
    public int id;
    @Expose
    public String name;
    @Expose
    public int display_order;
    @Expose
    public boolean required;
    @Expose
    public String regex;
    @Expose
    public int type;
    @Expose
    public List<ECGenericData> list;

    public ECFieldData() {
    }

    public ECFieldData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        display_order = in.readInt();
        // required travels as an int, 1 for true and 0 for false.
        required = in.readInt() == 1;
        regex = in.readString();
        type = in.readInt();
        list = new ArrayList<>();
        // The option list is read with ECGenericData's class loader so its entries come back as
        // ECGenericData; a list written as null comes back null.
        list = in.readArrayList(ECGenericData.class.getClassLoader());
    }

    public static final Creator<ECFieldData> CREATOR = new Creator<ECFieldData>() {
        @Override
        public ECFieldData createFromParcel(Parcel in) {
            return new ECFieldData(in);
        }

        @Override
        public ECFieldData[] newArray(int size) {
            return new ECFieldData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor exactly, since a parcel carries no
        // field names.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(display_order);
        dest.writeInt(required ? 1 : 0);
        dest.writeString(regex);
        dest.writeInt(type);
        dest.writeList(list);
    }
}
