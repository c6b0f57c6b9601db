/*
 * Takes a snapshot of a device location for an event or a media item. Latitude and longitude are
 * always kept; the rest is filled only when ECSDKConfig.getMaxGPSData() is true. The Parcel
 * constructor and writeToParcel both check that same flag, so a Parcel has to be read under the
 * same setting it was written with, or every value after lon is read out of place.
 */
package com.dorrono.ecsdk.api.model.event;

import android.location.Address;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.ECSDKConfig;
import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

public class ECGPSData implements Parcelable
{
	/**
	 * Stays 0 when the Location passed in is null, as does lon.
	 */
	@Expose
	public double lat = 0;
	@Expose
	public double lon = 0;
	@Expose
	public double elevation;
	@Expose
	public float accuracy;
	@Expose
	public int satCount;
	@Expose
	public Address locationDetails;
	@Expose
	public float speed;
	@Expose
	public float course;
	@Expose
	public Date timestamp;
	
	public ECGPSData(final Location location)
	{
		// A null Location leaves all fields at their defaults.
		if (location != null)
		{
			this.lat = location.getLatitude();
			this.lon = location.getLongitude();
			if (ECSDKConfig.getMaxGPSData())
			{
				this.elevation = location.getAltitude();
				this.accuracy = location.getAccuracy();
				this.speed = location.getSpeed();
				long utcTime = location.getTime();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				// The Location time in UTC milliseconds, turned directly into a Date.
				this.timestamp = new Date(utcTime);
			}
		}
	}
	
	public ECGPSData()
	{
	}
	
	public ECGPSData(final Parcel in)
	{
		this.lat = in.readDouble();
		this.lon = in.readDouble();
		if (ECSDKConfig.getMaxGPSData())
		{
			this.elevation = in.readDouble();
			this.accuracy = in.readFloat();
			this.satCount = in.readInt();
			// A timestamp written as 0 because it was null comes back as Date(0).
			this.timestamp = new Date(in.readLong());
			// If reading the Address throws a NullPointerException, the error is logged and
			// locationDetails is set to null. Reading then goes on to speed and course.
			try
			{
				this.locationDetails = in.readParcelable(Address.class.getClassLoader());
			}
			catch (NullPointerException e)
			{
				Timber.e(e);
				this.locationDetails = null;
			}
			this.speed = in.readFloat();
			this.course = in.readFloat();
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
		dest.writeDouble(this.lat);
		dest.writeDouble(this.lon);
		// The same flag check as in the Parcel constructor; the two must stay in step so the
		// reader finds each value where it expects it.
		if (ECSDKConfig.getMaxGPSData())
		{
			dest.writeDouble(this.elevation);
			dest.writeFloat(this.accuracy);
			dest.writeInt(this.satCount);
			dest.writeLong(this.timestamp != null ? this.timestamp.getTime() : 0);
			dest.writeParcelable(this.locationDetails, flags);
			dest.writeFloat(this.speed);
			dest.writeFloat(this.course);
		}
	}
	
	public static final Parcelable.Creator<ECGPSData> CREATOR = new Parcelable.Creator<ECGPSData>()
	{
		@Override
		public ECGPSData createFromParcel(Parcel in)
		{
			return new ECGPSData(in);
		}
		
		@Override
		public ECGPSData[] newArray(int size)
		{
			return new ECGPSData[size];
		}
	};
}
