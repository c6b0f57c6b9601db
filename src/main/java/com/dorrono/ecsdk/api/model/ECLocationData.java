/*
 * A named location with an id, plus eventEchoId and an internal state. It can be parcelled or
 * Java-serialized.
 */
package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ECLocationData implements Parcelable, Serializable {
    @Expose
    public String name;
    @Expose
    public int id;

    /**
     * Carries ECDBExpose rather than Expose, so only code that looks for that annotation picks it
     * up.
     */
    @ECDBExpose
    public String eventEchoId;

    /**
     * With serialize = false, Gson filtering on Expose reads state from JSON but never writes it.
     */
    @Expose (serialize = false)
    private int state;

    public ECLocationData() {
    }

    public ECLocationData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ECLocationData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        state = in.readInt();
        eventEchoId = in.readString();
    }

    public static final Creator<ECLocationData> CREATOR = new Creator<ECLocationData>() {
        @Override
        public ECLocationData createFromParcel(Parcel in) {
            return new ECLocationData(in);
        }

        @Override
        public ECLocationData[] newArray(int size) {
            return new ECLocationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries all four fields, including state and eventEchoId, in the order the
        // Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeString(eventEchoId);
    }
}
