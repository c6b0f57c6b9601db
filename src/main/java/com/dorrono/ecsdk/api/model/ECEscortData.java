package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Tracks one escort session, and escort_action holds one of the ESCORT_ constants below.
 */
@SuppressWarnings("WeakerAccess")
public class ECEscortData implements Parcelable {
    //starting an escort report
    public static final int ESCORT_START = 1;
    //escort update
    public static final int ESCORT_UPDATE = 2;
    //ended the escort in a safe manner
    public static final int ESCORT_END_OK = 3;
    //end the escort asking for help
    public static final int ESCORT_END_HELP = 4;
    //end escort asking for help because a timeout expired
    public static final int ESCORT_END_HELP_TIMEOUT = 5;
    //app exited, ending the escort in a safe manner
    public static final int ESCORT_OK_APP_QUIT = 6;
    //app exited, ending the escort asking for help
    public static final int ESCORT_HELP_APP_QUIT = 7;
    //escort event was canceled by the user
    public static final int ESCORT_CANCEL = 8;
    //sent when the server cancels the escort because its finished
    public static final int ESCORT_FINISHED = 9;
    //got an update from the escort while it was in help mode
    public static final int ESCORT_HELP_UPDATE = 10;

    @Expose
    public int customer_id;

    @Expose
    public int escort_id;

    @Expose
    public int escort_action;

    @Expose
    public Date client_time;

    @Expose
    public ECGPSData gps_data;

    @Expose
    public boolean monitored;

    public ECEscortData() {
    }

    public ECEscortData(Parcel in) {
        customer_id = in.readInt();
        escort_id = in.readInt();
        escort_action = in.readInt();
        // A time of 0 read back gives the epoch and not null, so a null time does not survive
        // parcelling.
        client_time = new Date(in.readLong());
        gps_data = in.readParcelable(ECGPSData.class.getClassLoader());
        monitored = in.readInt() == 1;
    }

    public static final Creator<ECEscortData> CREATOR = new Creator<ECEscortData>() {
        @Override
        public ECEscortData createFromParcel(Parcel in) {
            return new ECEscortData(in);
        }

        @Override
        public ECEscortData[] newArray(int size) {
            return new ECEscortData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(customer_id);
        dest.writeInt(escort_id);
        dest.writeInt(escort_action);
        // The writes must keep the same order as the reads in the Parcel constructor.
        dest.writeLong(client_time != null ? client_time.getTime() : 0);
        dest.writeParcelable(gps_data, flags);
        dest.writeInt(monitored ? 1 : 0);
    }
}
