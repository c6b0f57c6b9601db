/*
 * A report event payload that adds a numeric report type and its name to the message event fields,
 * with Gson exposure and Parcel support; the parcel holds the superclass fields first, then type
 * and typeName.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

public class ECReportEventData extends ECMessageEventData {
    @Expose
    public int type = -1;

    @Expose
    public String typeName;

    public ECReportEventData() {
        super();
        eventType = "report";
    }

    public ECReportEventData(Parcel in) {
        super(in);
        type = in.readInt();
        typeName = in.readString();
        // Assigned after super(in), so "report" replaces any value the parent constructor set.
        eventType = "report";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: parent fields, then type, then typeName.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(typeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECReportEventData> CREATOR = new Creator<ECReportEventData>() {
        @Override
        public ECReportEventData createFromParcel(Parcel in) {
            return new ECReportEventData(in);
        }

        @Override
        public ECReportEventData[] newArray(int size) {
            return new ECReportEventData[size];
        }
    };
}
