/*
 * A single field of a report form, with a type, an options list, default text and a toggle
 * default, carried by Parcel and Java serialization. Items sort and compare by id alone:
 * compareTo, equals and hashCode all look only at id, so sorted and hashed collections treat two
 * items with the same id as one.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ECReportItemData implements Parcelable, Serializable, Comparable<ECReportItemData>{
	@Expose public String name;
	@Expose public int id;
	@Expose public Boolean required = false;
	@Expose public String type;
	@Expose public List<ECGenericData> list;
	@Expose public String defaultText;
	@Expose public Boolean defaultValue = false; // for toggle
	
	/**
	 * Subtraction gives the order: id 3 against id 5 returns -2, so id 3 sorts first.
	 */
	public int compareTo(ECReportItemData data) {
        return this.id - data.id;
    }
	
	public ECReportItemData(){}
	
	public ECReportItemData(int id, String name){
		this.id = id;
		this.name = name;
	}

	/**
	 * Reads name, id, list, defaultText, defaultValue, required, type; writeToParcel writes in exactly
	 * this order, so both must change together.
	 */
	public ECReportItemData(Parcel parcel){
		this.name = parcel.readString();
		this.id = parcel.readInt();
		
		this.list = new ArrayList<ECGenericData>();
		this.list = parcel.readArrayList(ECGenericData.class.getClassLoader());
		
		this.defaultText = parcel.readString();
		// Booleans arrive as ints, where 1 means true and any other value false, so a null written
		// as 0 comes back as false, not null.
		this.defaultValue = (parcel.readInt() == 1) ? true : false;
		this.required = (parcel.readInt() == 1) ? true : false;
		this.type = parcel.readString();
	}

	public static final Creator<ECReportItemData> CREATOR = new Creator<ECReportItemData>(){
		public ECReportItemData createFromParcel(Parcel in) {
			return new ECReportItemData(in);
		}
		public ECReportItemData[] newArray(int size) {
			return new ECReportItemData[size];
		}
	};	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The class must match exactly, so a subclass instance never equals a base instance even when
	 * the ids are the same.
	 */
	@Override
	public boolean equals(Object obj){

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ECReportItemData other = (ECReportItemData) obj;
		if(this.id == other.id)
			return true;
		else
			return false;
	}	
	
	@Override
	public int hashCode() {
		return this.id;
	}
	
	@Override
	public String toString() {
		// Name and id are joined by a space, e.g. "Report Type 0"; a null name prints as "null".
		return this.name+" "+this.id;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeInt(this.id);
		dest.writeList(this.list);
		
		dest.writeString(this.defaultText);
		// A null defaultValue or required is written as false.
		dest.writeInt(Boolean.TRUE.equals(this.defaultValue) ? 1 : 0);
		dest.writeInt(Boolean.TRUE.equals(this.required) ? 1 : 0);
		dest.writeString(this.type);
	}		
}
