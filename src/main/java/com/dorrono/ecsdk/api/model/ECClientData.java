/*
 * Holds the client's auth token and carries it between Android components as a Parcelable. It can
 * be built empty, from a string, from a JSON object with a "token" key, from the stored "token"
 * preference, or from a parcel.
 */
package com.dorrono.ecsdk.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class ECClientData implements Parcelable {
    @Expose
    public String token;
    public ECClientData(){

    }

    public ECClientData(Context context){
        // If the preference is unset the token stays null, as with the empty constructor.
        if (ECPreferenceManager.getString(context, "token",null) != null)
            this.token = ECPreferenceManager.getString(context, "token",null);
    }

    public ECClientData(Parcel in) {
        token = in.readString();
    }

    public ECClientData(JsonObject clientData) {
        if (clientData.has("token"))
            token = clientData.get("token").getAsString();
    }



    public ECClientData(String token) {
        this.token = token;
    }

    public static final Creator<ECClientData> CREATOR = new Creator<ECClientData>() {
        @Override
        public ECClientData createFromParcel(Parcel in) {
            return new ECClientData(in);
        }

        @Override
        public ECClientData[] newArray(int size) {
            return new ECClientData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token is parcelled, and the Parcel constructor reads it back in one matching
        // step.
        dest.writeString(token);
    }
}
