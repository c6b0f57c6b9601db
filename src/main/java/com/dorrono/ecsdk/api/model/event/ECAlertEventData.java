/*
 * Models an alert event by adding a title, an optional expiry and an anonymous flag to
 * ECEventData, and sets eventType to ALERT in both constructors. Its Parcel data is the
 * ECEventData layout followed by these three values, so the reader calls super(in) first and
 * writeToParcel calls super first. An alert rebuilt from a Parcel always has a non-empty thread.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.UUID;

public class ECAlertEventData extends ECEventData
{
	@Expose
	public String title;
	@Expose
	public Date expiresTimestamp;
	@Expose
	public boolean anonymous;
	
	public ECAlertEventData()
	{
		super();
		// The no-argument constructor leaves thread unset; only the Parcel path creates one.
		this.eventType = ECEventDataType.ALERT;
	}
	
	public ECAlertEventData(final Parcel in)
	{
		super(in);
		title = in.readString();
		// A null expiry was written as 0, so 0 is read back as null.
		final long expires = in.readLong();
		expiresTimestamp = expires != 0 ? new Date(expires) : null;
		// The flag travels as an int, 1 for true and 0 for false.
		anonymous = in.readInt() == 1;
		this.eventType = ECEventDataType.ALERT;
		// A null or empty thread read from the Parcel is replaced with a random UUID, so the
		// rebuilt alert always has a thread id.
		if (this.thread == null || this.thread.isEmpty())
		{
			this.thread = UUID.randomUUID().toString();
		}
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeLong(expiresTimestamp != null ? expiresTimestamp.getTime() : 0);
		dest.writeInt(anonymous ? 1 : 0);
	}
	
	public static final Parcelable.Creator<ECAlertEventData> CREATOR = new Parcelable.Creator<ECAlertEventData>()
	{
		@Override
		public ECAlertEventData createFromParcel(Parcel in)
		{
			return new ECAlertEventData(in);
		}
		
		@Override
		public ECAlertEventData[] newArray(int size)
		{
			return new ECAlertEventData[size];
		}
	};
}
