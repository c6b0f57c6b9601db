/*
 * A name and URL pair for an organization map, shaped like the link type: Gson fields, Java
 * serialization, a Parcel holding name then URL, a field copy, and ordering by name against
 * ECGenericData.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ECOrganizationMapData implements Parcelable, Serializable, Comparable<ECGenericData> {
    @Expose
    public String name;

    @Expose
    public String url;

    public ECOrganizationMapData() {

    }

    /**
     * Reads name before url, mirroring writeToParcel; swapping either side swaps the two values.
     */
    public ECOrganizationMapData(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public ECOrganizationMapData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Returns a new instance with the same name and url; there are no other fields to copy.
     */
    public ECOrganizationMapData copy() {
        ECOrganizationMapData data = new ECOrganizationMapData();
        data.name = name;
        data.url = url;
        return data;
    }

    @Override
    public int compareTo(ECGenericData another){
        // In String.compareTo, uppercase letters sort before lowercase, so "Zone" precedes
        // "annex"; a null name throws.
        return this.name.compareTo(another.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    public static final Creator<ECOrganizationMapData> CREATOR = new Creator<ECOrganizationMapData>() {
        @Override
        public ECOrganizationMapData createFromParcel(Parcel in) {
            return new ECOrganizationMapData(in);
        }

        @Override
        public ECOrganizationMapData[] newArray(int size) {
            return new ECOrganizationMapData[size];
        }
    };
}
