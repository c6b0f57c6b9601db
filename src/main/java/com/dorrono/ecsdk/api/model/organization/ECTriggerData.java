/*
 * Trigger entry with an id, name, display order, int display states and a list of reasons, carried
 * by Parcel and Java serialization.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ECTriggerData implements Parcelable, Serializable {
	@Expose public int id;
	@Expose public String name;
	@Expose public int displayOrder;
	@Expose public int[] displayStates;
	@Expose public List<ECGenericData> reasons;
	
	/**
	 * Reads id, name, displayOrder, displayStates and reasons in the exact order writeToParcel
	 * writes them; this is the only constructor, and it takes a Parcel.
	 */
	public ECTriggerData(Parcel parcel){
		this.id = parcel.readInt();
		this.name = parcel.readString();
		this.displayOrder = parcel.readInt();
		// createIntArray pairs with writeIntArray, which stores the array length before the
		// values.
		this.displayStates = parcel.createIntArray();
		
		this.reasons = new ArrayList<ECGenericData>();
		// Replaces the empty list created above with the one read from the parcel.
		this.reasons = parcel.readArrayList(ECGenericData.class
				.getClassLoader());
	}

	public static final Creator<ECTriggerData> CREATOR = new Creator<ECTriggerData>(){
		public ECTriggerData createFromParcel(Parcel in) {
			return new ECTriggerData(in);
		}
		public ECTriggerData[] newArray(int size) {
			return new ECTriggerData[size];
		}
	};		
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.displayOrder);
		dest.writeIntArray(this.displayStates);
		dest.writeList(this.reasons);
	}	
}
