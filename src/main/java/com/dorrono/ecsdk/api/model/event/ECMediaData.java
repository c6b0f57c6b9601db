/*
 * Holds one media attachment of an event: its type, remote and local urls, date, gps and sending
 * status. Each new instance gets a random uuid, and sendingStatus starts as COMPLETE unless the
 * waiting constructor sets WAITING. equals counts two items as the same when they belong to the
 * same event and share any one of url, localUrl or uuid. A Parcel carries most fields but not
 * eventId or sendingStatus.
 */
package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECDBExpose;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.UUID;

public class ECMediaData implements Parcelable
{
	@ECDBExpose
	public int eventId;
	@Expose
	public int id;
	@Expose
	public String type;
	@Expose(serialize = false)
	public String hash;
	@Expose(serialize = false)
	public String url;
	@Expose
	public boolean library;
	@Expose
	public String localUrl;
	@Expose
	public Date date;
	@Expose
	public ECGPSData gps;
	@ECDBExpose
	public String eventEchoId;
	/**
	 * Read from JSON but never sent.
	 */
	@Expose(serialize = false)
	public int retryCount;
	
	// Used to track if this media data has really been sent or not.
	@ECDBExpose
	public int sendingStatus = ECEventDataSendingStatus.COMPLETE;
	
	/**
	 * Each new instance starts with its own random uuid; the Parcel constructor replaces it with
	 * the uuid that was written.
	 */
	@ECDBExpose
	public String uuid = UUID.randomUUID().toString();
	
	public ECMediaData()
	{
	}
	
	/**
	 * The type match is case-sensitive, so "Video" is not a video.
	 */
	public boolean isVideo()
	{
		return ECMediaDataType.VIDEO.equals(this.type);
	}
	
	/**
	 * The MIME type the media is uploaded as (see ECHTTP.upload); null while the type is unknown.
	 */
	public String getMimeType()
	{
		if (this.type == null)
		{
			return null;
		}
		// For example, "photo" returns "image/jpeg"; so does "profile" or any other type that is
		// not video or audio.
		switch (this.type)
		{
			case ECMediaDataType.VIDEO:
				return "video/mp4";
			case ECMediaDataType.AUDIO:
				return "audio/*";
			default:
				return "image/jpeg";
		}
	}
	
	/**
	 * When waiting is false, sendingStatus keeps its default, COMPLETE.
	 */
	public ECMediaData(final boolean waiting)
	{
		if (waiting)
		{
			this.sendingStatus = ECEventDataSendingStatus.WAITING;
		}
	}
	
	/**
	 * eventId and sendingStatus are not in the Parcel, so they keep their defaults, 0 and
	 * COMPLETE. A null date written as 0 comes back as Date(0).
	 */
	public ECMediaData(final Parcel in)
	{
		this.id = in.readInt();
		this.type = in.readString();
		this.hash = in.readString();
		this.url = in.readString();
		this.library = in.readInt() == 1;
		this.localUrl = in.readString();
		this.date = new Date(in.readLong());
		this.gps = in.readParcelable(ECGPSData.class.getClassLoader());
		this.eventEchoId = in.readString();
		this.retryCount = in.readInt();
		this.uuid = in.readString();
	}
	
	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o)
	{
		ECMediaData media = (ECMediaData) o;
		
		if (media == null)
		{
			return false;
		}
		
		// compareStrings() treats a null value as not equal.
		boolean urlEqual = compareStrings(this.url, media.url);
		boolean localUrlEqual = compareStrings(this.localUrl, media.localUrl);
		boolean uuidEqual = compareStrings(this.uuid, media.uuid);
		
		// Within the same event, a match on any of url, localUrl or uuid is enough.
		return this.eventId == media.eventId && (urlEqual || localUrlEqual || uuidEqual);
	}
	
	/**
	 * Compares case-sensitively and returns false if either value is null, so two null urls do not
	 * count as a match.
	 */
	private boolean compareStrings(final String one, final String two)
	{
		if (one == null || two == null)
		{
			return false;
		}
		
		return one.equals(two);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int i)
	{
		dest.writeInt(this.id);
		dest.writeString(this.type);
		dest.writeString(this.hash);
		dest.writeString(this.url);
		dest.writeInt(this.library ? 1 : 0);
		dest.writeString(this.localUrl);
		dest.writeLong(this.date != null ? this.date.getTime() : 0);
		dest.writeParcelable(this.gps, i);
		dest.writeString(this.eventEchoId);
		dest.writeInt(this.retryCount);
		dest.writeString(this.uuid);
	}
	
	public static final Parcelable.Creator<ECMediaData> CREATOR = new Parcelable.Creator<ECMediaData>()
	{
		@Override
		public ECMediaData createFromParcel(Parcel in)
		{
			return new ECMediaData(in);
		}
		
		@Override
		public ECMediaData[] newArray(int size)
		{
			return new ECMediaData[size];
		}
	};
}
