package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One field an organization asks for when joining (for example an employee id), with the value
 * the user entered. Fields are the same field when their ids match, whatever their name or value.
 */
public class ECRegistrationFieldData implements Parcelable, Serializable {
    @Expose
    public int id;
    @Expose
    public String name;
    @Expose
    public String value;

    public ECRegistrationFieldData() {
    }

    /**
     * Fields are read in the order writeToParcel writes them (id, name, value), so both methods
     * must change together.
     */
    public ECRegistrationFieldData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<ECRegistrationFieldData> CREATOR = new Creator<ECRegistrationFieldData>() {
        @Override
        public ECRegistrationFieldData createFromParcel(Parcel in) {
            return new ECRegistrationFieldData(in);
        }

        @Override
        public ECRegistrationFieldData[] newArray(int size) {
            return new ECRegistrationFieldData[size];
        }
    };

    /**
     * Only id takes part, so a collection lookup still finds a field after its name or value
     * changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((ECRegistrationFieldData) o).id;
    }

    @Override
    public int hashCode() {
        // The hash is the id, which stays consistent with equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(value);
    }
}
