/*
 * Latitude, longitude and radius as doubles, all defaulting to 0, carried through Gson, Java
 * serialization and Parcels.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ECCoordsData implements Parcelable, Serializable {
    @Expose
    public double lat = 0;

    @Expose
    public double lon = 0;

    @Expose
    public double radius = 0;

    /**
     * Reads the three doubles in the order writeToParcel writes them: lat, lon, radius.
     */
    public ECCoordsData(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        radius = in.readDouble();
    }

    public static final Creator<ECCoordsData> CREATOR = new Creator<ECCoordsData>() {
        @Override
        public ECCoordsData createFromParcel(Parcel in) {
            return new ECCoordsData(in);
        }

        @Override
        public ECCoordsData[] newArray(int size) {
            return new ECCoordsData[size];
        }
    };

    /**
     * Leaves every value at 0, for Gson or for filling by hand.
     */
    public ECCoordsData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeDouble(radius);
    }
}
