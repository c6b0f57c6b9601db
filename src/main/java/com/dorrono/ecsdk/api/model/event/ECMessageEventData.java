/*
 * Models a message event by adding a reply id, a sent time and an anonymous flag to ECEventData.
 * The eventType is fixed to MESSAGE for every instance. Its Parcel data is the ECEventData layout
 * followed by these three values, and a null sentTimestamp travels as 0.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ECMessageEventData extends ECEventData
{
	/**
	 * Starts at -1 when no reply id has been set.
	 */
	@Expose
	public int replyId = -1;
	@Expose
	public Date sentTimestamp;
	@Expose
	public boolean anonymous;
	
	{
		// Instance initializer: it runs in every constructor right after the superclass
		// constructor, so even a no-argument message is already of type MESSAGE.
		this.eventType = ECEventDataType.MESSAGE;
	}
	
	public ECMessageEventData()
	{
		super();
	}
	
	public ECMessageEventData(final Parcel in)
	{
		super(in);
		this.replyId = in.readInt();
		long sentTimestampLong = in.readLong();
		if (sentTimestampLong != 0)
		{
			this.sentTimestamp = new Date(sentTimestampLong);
		}
		this.anonymous = in.readInt() == 1;
		// Overrides the type read from the Parcel, so the rebuilt object is always a MESSAGE.
		this.eventType = ECEventDataType.MESSAGE;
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
		dest.writeInt(this.replyId);
		// 0 stands for a null sentTimestamp, and the reader turns 0 back into null.
		dest.writeLong(this.sentTimestamp != null ? this.sentTimestamp.getTime() : 0);
		dest.writeInt(this.anonymous ? 1 : 0);
	}
	
	public static final Parcelable.Creator<ECMessageEventData> CREATOR = new Parcelable.Creator<ECMessageEventData>()
	{
		@Override
		public ECMessageEventData createFromParcel(Parcel in)
		{
			return new ECMessageEventData(in);
		}
		
		@Override
		public ECMessageEventData[] newArray(int size)
		{
			return new ECMessageEventData[size];
		}
	};
}
