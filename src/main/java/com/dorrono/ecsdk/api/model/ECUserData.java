/*
 * Holds a user's profile, push token and device id, and moves them between three places: Android
 * preferences, a Parcel, and Gson JSON for the fields marked @Expose. saveData writes six profile
 * values to ECPreferenceManager, and the Context constructor reads them back along with the push
 * token. The push token is read from a separate key, registrationId, which saveData does not
 * write. The Parcel constructor and writeToParcel carry eight strings in a fixed order that both
 * sides must keep.
 */
package com.dorrono.ecsdk.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ECUserData implements Parcelable
{
	/**
	 * Preference key that the Context constructor reads pushToken from.
	 */
	@SuppressWarnings({ "unused", "WeakerAccess" })
	public final static String PROPERTY_REG_ID = "registrationId";
	
	@Expose
	public String pushToken;
	public String groupCode;
	/**
	 * Always "FCM" because it is final; it is not written to a Parcel, and every instance reports
	 * the same value.
	 */
	@Expose
	public final String pushTokenType = "FCM";
	@Expose
	public String firstName;
	@Expose
	public String lastName;
	@Expose
	public String email;
	@Expose
	public String phone;
	@Expose
	public String deviceId;
	
	public String badge;
	
	/**
	 * Not carried through a Parcel, so it is null on an instance rebuilt by CREATOR.
	 */
	@Expose
	public List<Map<String, String>> fields;
	
	public ECUserData()
	{
	
	}
	
	/**
	 * Stores six values in one putMultiple call: the names, email, phone, badge and groupCode.
	 * With a null context it logs an error and returns without writing anything.
	 */
	public void saveData(final Context context)
	{
		if (context == null)
		{
			Timber.e("Context should not be null with saving data");
			return;
		}
		
		HashMap<String, Object> hm = new HashMap<>();
		hm.put("firstName", this.firstName);
		hm.put("lastName", this.lastName);
		hm.put("email", this.email);
		hm.put("phone", this.phone);
		hm.put("badge", this.badge);
		hm.put("groupCode", this.groupCode);
		ECPreferenceManager.putMultiple(context, hm);
	}
	
	/**
	 * Each key is copied only when its stored value is non-null, so a missing key leaves the field
	 * null. A null context gives an object as empty as the no-argument constructor's.
	 */
	public ECUserData(final Context context)
	{
		if (context == null)
		{
			return;
		}
		
		if (ECPreferenceManager.getString(context, "firstName", null) != null)
		{
			this.firstName = ECPreferenceManager.getString(context, "firstName", null);
		}
		if (ECPreferenceManager.getString(context, "lastName", null) != null)
		{
			this.lastName = ECPreferenceManager.getString(context, "lastName", null);
		}
		if (ECPreferenceManager.getString(context, "email", null) != null)
		{
			this.email = ECPreferenceManager.getString(context, "email", null);
		}
		if (ECPreferenceManager.getString(context, "phone", null) != null)
		{
			this.phone = ECPreferenceManager.getString(context, "phone", null);
		}
		if (ECPreferenceManager.getString(context, "badge", null) != null)
		{
			this.badge = ECPreferenceManager.getString(context, "badge", null);
		}
		if (ECPreferenceManager.getString(context, "groupCode", null) != null)
		{
			this.groupCode = ECPreferenceManager.getString(context, "groupCode", null);
		}
		
		if (ECPreferenceManager.getString(context, PROPERTY_REG_ID, null) != null)
		{
			this.pushToken = ECPreferenceManager.getString(context, PROPERTY_REG_ID, null);
		}
	}
	
	public static final Parcelable.Creator<ECUserData> CREATOR = new Parcelable.Creator<ECUserData>()
	{
		@Override
		public ECUserData createFromParcel(Parcel in)
		{
			return new ECUserData(in);
		}
	
		@Override
		public ECUserData[] newArray(int size)
		{
			return new ECUserData[size];
		}
	};
	
	/**
	 * True as soon as any one of the four contact fields is non-null; for example, an instance
	 * with only email set returns true. badge, groupCode and pushToken do not count.
	 */
	public boolean hasBeenSet()
	{
		return this.firstName != null || this.lastName != null || this.email != null || this.phone != null;
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes, starting with deviceId; reordering either
	 * side shifts every later field.
	 */
	public ECUserData(final Parcel in)
	{
		deviceId = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		email = in.readString();
		phone = in.readString();
		pushToken = in.readString();
		badge = in.readString();
		groupCode = in.readString();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(deviceId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(pushToken);
		dest.writeString(badge);
		dest.writeString(groupCode);
	}
}
