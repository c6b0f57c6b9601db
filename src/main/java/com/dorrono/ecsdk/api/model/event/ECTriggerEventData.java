/*
 * A trigger event payload that adds a type id and name, plus a reason id and text, to the base
 * event fields; it goes through Gson and through a Parcel whose field order the reading
 * constructor and writeToParcel share.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

public class ECTriggerEventData extends ECEventData {
    /**
     * Defaults to 4, which is ALERT in ECTriggerEventDataType.
     */
    @Expose
    public int typeId = 4;

    @Expose
    public String typeName;

    @Expose
    public int reasonId = -1;

    @Expose
    public String reason;

    public ECTriggerEventData() {
        super();
        eventType = "trigger";
    }

    public ECTriggerEventData(Parcel in) {
        super(in);
        typeId = in.readInt();
        typeName = in.readString();
        reasonId = in.readInt();
        reason = in.readString();
        eventType = "trigger";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; reordering either side shifts
        // every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeInt(reasonId);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECTriggerEventData> CREATOR = new Creator<ECTriggerEventData>() {
        @Override
        public ECTriggerEventData createFromParcel(Parcel in) {
            return new ECTriggerEventData(in);
        }

        @Override
        public ECTriggerEventData[] newArray(int size) {
            return new ECTriggerEventData[size];
        }
    };
}
