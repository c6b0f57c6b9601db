/*
 * Concrete event type that writes and reads its Parcel field by field itself, without calling the
 * base Parcel code. Its layout is the same as ECEventBaseData's up to and including thread, but it
 * stops there, without showNotification. ECAlertEventData and ECMessageEventData call this class's
 * super methods, so their own fields follow thread.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECLocationData;

import java.util.ArrayList;
import java.util.Date;

public class ECEventData extends ECEventBaseData implements Parcelable
{
	public ECEventData()
	{
	
	}
	
	/**
	 * The base no-argument constructor runs implicitly, so the base Parcel constructor is not used
	 * here; a field added to the base layout must also be added to this constructor and to
	 * writeToParcel. showNotification is not read and keeps its default, false.
	 */
	@SuppressWarnings("unchecked")
	public ECEventData(final Parcel in)
	{
		this.id = in.readInt();
		this.organizationId = in.readInt();
		this.echoId = in.readString();
		this.message = in.readString();
		this.authorName = in.readString();
		this.authorRoleId = in.readInt();
		this.media = new ArrayList<>();
		this.media = in.readArrayList(ECMediaData.class.getClassLoader());
		// A null timestamp written as 0 comes back as Date(0), not null.
		this.timestamp = new Date(in.readLong());
		long viewedTimeStamp = in.readLong();
		if (viewedTimeStamp != 0)
		{
			this.viewedTimestamp = new Date(viewedTimeStamp);
		}
		this.status = in.readInt();
		this.sendingStatus = in.readInt();
		this.eventType = in.readString();
		this.priority = in.readInt();
		this.locations = new ArrayList<>();
		// The list is read with ECLocationData's class loader so its elements can be rebuilt.
		this.locations = in.readArrayList(ECLocationData.class.getClassLoader());
		this.allowReply = in.readInt() == 1;
		this.allowShare = in.readInt() == 1;
		this.gps = in.readParcelable(ECGPSData.class.getClassLoader());
		this.threadId = in.readInt();
		this.threadCount = in.readInt();
		this.incoming = in.readInt() == 1;
		this.escanner = in.readInt() == 1;
		this.retryCount = in.readInt();
		this.thread = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public String toString()
	{
		return this.authorName;
	}
	
	/**
	 * Subclasses append their values right after thread, so any change here moves where their
	 * fields sit in the Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.id);
		dest.writeInt(this.organizationId);
		dest.writeString(this.echoId);
		dest.writeString(this.message);
		dest.writeString(this.authorName);
		dest.writeInt(this.authorRoleId);
		dest.writeList(this.media);
		if (this.timestamp != null)
		{
			dest.writeLong(timestamp.getTime());
		}
		else
		{
			dest.writeLong(0);
		}
		if (this.viewedTimestamp != null)
		{
			dest.writeLong(this.viewedTimestamp.getTime());
		}
		else
		{
			dest.writeLong(0);
		}
		dest.writeInt(status);
		dest.writeInt(sendingStatus);
		dest.writeString(this.eventType);
		dest.writeInt(this.priority);
		dest.writeList(this.locations);
		dest.writeInt(this.allowReply ? 1 : 0);
		dest.writeInt(this.allowShare ? 1 : 0);
		dest.writeParcelable(this.gps, flags);
		dest.writeInt(this.threadId);
		dest.writeInt(this.threadCount);
		dest.writeInt(this.incoming ? 1 : 0);
		dest.writeInt(this.escanner ? 1 : 0);
		dest.writeInt(this.retryCount);
		dest.writeString(this.thread);
	}
	
	/**
	 * Builds a plain ECEventData. The subclasses have their own CREATORs that read the values they
	 * add.
	 */
	public static final Parcelable.Creator<ECEventData> CREATOR = new Parcelable.Creator<ECEventData>()
	{
		@Override
		public ECEventData createFromParcel(Parcel in)
		{
			return new ECEventData(in);
		}
		
		@Override
		public ECEventData[] newArray(int size)
		{
			return new ECEventData[size];
		}
	};
}
