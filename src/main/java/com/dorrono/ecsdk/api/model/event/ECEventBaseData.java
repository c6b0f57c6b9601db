/*
 * Abstract base for all event models: the fields that Gson sends or receives (@Expose), the
 * local-only fields marked ECDBExpose, and time ordering. compareTo orders events by timestamp,
 * and DESCENDING_COMPARATOR reverses that order. equals and hashCode treat two events as the same
 * when their types match ignoring case and either their ids match or, when an id is zero, their
 * echo ids match. The Parcel constructor and writeToParcel share one field order that ends with
 * thread and showNotification. CREATOR builds an ECEventData, because this class is abstract.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECDBExpose;
import com.dorrono.ecsdk.api.model.ECLocationData;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class ECEventBaseData implements Comparable<ECEventBaseData>, Parcelable
{
	@Expose
	public int id;
	@Expose
	public int organizationId;
	@Expose
	public String echoId;
	@Expose
	public String message;
	@Expose
	public String authorName;
	@Expose
	public int authorRoleId;
	@Expose
	public List<ECMediaData> media;
	@Expose
	public Date timestamp;
	/**
	 * Sent to the server but never filled from incoming JSON.
	 */
	@Expose(deserialize = false)
	public Date viewedTimestamp;
	/**
	 * The opposite of viewedTimestamp: read from JSON but never sent.
	 */
	@Expose(serialize = false)
	@ECDBExpose
	public int status;
	@ECDBExpose
	public int sendingStatus;
	@ECDBExpose
	public String eventType;
	@ECDBExpose
	public int priority;
	@Expose
	public List<ECLocationData> locations;
	@Expose(serialize = false)
	public boolean allowReply;
	@Expose(serialize = false)
	public boolean allowShare;
	@Expose
	public ECGPSData gps;
	@Expose
	public String thread;
	@Deprecated
	public int threadId;
	public int threadCount;
	/**
	 * Starts as true, so an event built locally counts as incoming until code sets the flag to
	 * false.
	 */
	@ECDBExpose
	public boolean incoming = true;
	@ECDBExpose
	public boolean showNotification = false;
	@Expose
	public boolean escanner;
	@ECDBExpose
	public int retryCount;
	
	/**
	 * Puts the newest event first: b.compareTo(a) returns 1 when a is earlier.
	 */
	public static final Comparator<ECEventBaseData> DESCENDING_COMPARATOR = new Comparator<ECEventBaseData>()
	{
		public int compare(ECEventBaseData a, ECEventBaseData b)
		{
			// Compare in reverse order.
			return b.compareTo(a);
		}
	};
	
	public ECEventBaseData()
	{
	
	}
	
	/**
	 * Returns -1 when this timestamp is before the other, 1 when it is after, and 0 when they are
	 * equal, when either timestamp is null, or when the argument is null. For example, 10:00
	 * compared with 11:00 gives -1.
	 */
	@Override
	public int compareTo(ECEventBaseData eventData)
	{
		int result = 0;
		// Compare timestamps.
		if (eventData != null)
		{
			if (!(this.timestamp == null || eventData.timestamp == null))
			{
				if (this.timestamp.before(eventData.timestamp))
				{
					result = -1;
				}
				if (eventData.timestamp.before(this.timestamp))
				{
					result = 1;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Must mirror writeToParcel field for field, including the flags that travel as ints with 1
	 * meaning true.
	 */
	@SuppressWarnings("unchecked")
	public ECEventBaseData(final Parcel in)
	{
		this.id = in.readInt();
		this.organizationId = in.readInt();
		this.echoId = in.readString();
		this.message = in.readString();
		this.authorName = in.readString();
		this.authorRoleId = in.readInt();
		this.media = new ArrayList<>();
		this.media = in.readArrayList(ECMediaData.class.getClassLoader());
		// A null timestamp was written as 0, so it comes back as Date(0), the epoch, rather than
		// null. viewedTimestamp maps 0 back to null instead.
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
		this.showNotification = in.readInt() == 1;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		
		if (o == null)
		{
			return false;
		}
		
		if (!(o instanceof ECEventBaseData))
		{
			return false;
		}
		
		ECEventBaseData other = (ECEventBaseData) o;
		
		// Events of different types are never equal, so an alert and a message with the same ids
		// still differ.
		if (!(this.eventType.equalsIgnoreCase(other.eventType)))
		{
			return false;
		}
		
		// If one's id isn't set yet we use the echo id.
		if (this.id != 0 && other.id != 0)
		{
			return this.id == other.id;
		}

		return ((this.id != 0 && other.id != 0) || this.echoId.equalsIgnoreCase(other.echoId));
	}
	
	/**
	 * Based only on the event type, ignoring case, since equal events may differ in id or echo id.
	 */
	@Override
	public int hashCode()
	{
		int result = 0;
		if (this.eventType != null)
		{
			for (int i = 0; i < this.eventType.length(); i++)
			{
				// Upper-casing and then lower-casing each character makes "ALERT" and "alert" hash
				// alike, which matches the case-blind type check in equals. For example, "ab"
				// gives 31*97+98 = 3105.
				result = 31 * result + Character.toLowerCase(Character.toUpperCase(this.eventType.charAt(i)));
			}
		}
		return result;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public String toString()
	{
		// Returns the author's name, which may be null.
		return this.authorName;
	}
	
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
		// Null dates are written as 0 so the reader always finds a long in this position.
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
		dest.writeInt(this.showNotification ? 1 : 0);
	}
	
	/**
	 * Builds an ECEventData, whose own reader stops after thread.
	 */
	public static final Parcelable.Creator<ECEventBaseData> CREATOR = new Parcelable.Creator<ECEventBaseData>()
	{
		@Override
		public ECEventBaseData createFromParcel(Parcel in)
		{
			return new ECEventData(in);
		}
		
		@Override
		public ECEventBaseData[] newArray(int size)
		{
			return new ECEventBaseData[size];
		}
	};
}
