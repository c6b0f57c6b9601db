/*
 * Holds one topic row as a Gson-mapped model that can also travel in an Android Parcel or through
 * Java serialization.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * An alert topic of an organization, and whether this client is subscribed to it.
 */
public class ECTopicData implements Parcelable, Serializable {
    @Expose
    public int id;
    @Expose
    public String name;
    @Expose
    public boolean subscribed;

    public ECTopicData() {
    }

    /**
     * Reads in the same order writeToParcel writes (id, name, then the flag as an int), so both
     * must change together.
     */
    public ECTopicData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        subscribed = in.readInt() == 1;
    }

    /**
     * Android's Parcelable contract needs this static field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ECTopicData> CREATOR = new Creator<ECTopicData>() {
        @Override
        public ECTopicData createFromParcel(Parcel in) {
            return new ECTopicData(in);
        }

        @Override
        public ECTopicData[] newArray(int size) {
            return new ECTopicData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // Parcel has no boolean write here, so the flag travels as 1 or 0, and the constructor
        // reads back only 1 as true.
        dest.writeInt(subscribed ? 1 : 0);
    }
}
