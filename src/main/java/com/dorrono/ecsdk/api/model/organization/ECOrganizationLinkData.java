/*
 * A name and URL pair for an organization link, carried through Gson, Java serialization and
 * Parcels in name-then-URL order, with a field copy and ordering by name against ECGenericData.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ECOrganizationLinkData implements Parcelable, Serializable, Comparable<ECGenericData> {

    @Expose
    public String name;

    @Expose
    public String url;

    public ECOrganizationLinkData() {

    }

    public ECOrganizationLinkData(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public ECOrganizationLinkData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Returns a new instance holding the same name and url references; Strings cannot change, so
     * reassigning a field on either object leaves the other as it was.
     */
    public ECOrganizationLinkData copy() {
        ECOrganizationLinkData data = new ECOrganizationLinkData();
        data.name = name;
        data.url = url;
        return data;
    }

    /**
     * Compares by name with String.compareTo, so "Maps" sorts before "Tickets"; a null name on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(ECGenericData another){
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

    public static final Creator<ECOrganizationLinkData> CREATOR = new Creator<ECOrganizationLinkData>() {
        @Override
        public ECOrganizationLinkData createFromParcel(Parcel in) {
            return new ECOrganizationLinkData(in);
        }

        @Override
        public ECOrganizationLinkData[] newArray(int size) {
            return new ECOrganizationLinkData[size];
        }
    };
}
