/*
 * Holds a circular area given by a latitude, longitude and integer radius, all 0 by default. It
 * can be passed between components as a Parcelable or with Java serialization.
 */
package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ECGeoFence implements Parcelable, Serializable {
    @Expose
    public double lat = 0;
    @Expose
    public double lon = 0;
    @Expose
    public int radius = 0;

    public ECGeoFence() {
    }


    public ECGeoFence(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        radius = in.readInt();
    }

    public static final Creator<ECGeoFence> CREATOR = new Creator<ECGeoFence>() {
        @Override
        public ECGeoFence createFromParcel(Parcel in) {
            return new ECGeoFence(in);
        }

        @Override
        public ECGeoFence[] newArray(int size) {
            return new ECGeoFence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes lat, lon, radius in this order, which the Parcel constructor must read back in
        // the same order.
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(radius);
    }
}
