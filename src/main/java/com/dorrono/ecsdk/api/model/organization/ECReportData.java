/*
 * Report definition with an id, name, video flag and ordered report items, passed between Android
 * components as a Parcel and also marked for Java serialization and Gson exposure.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ECReportData implements Parcelable, Serializable {
	@Expose public boolean video = true;
	@Expose public int id;
	@Expose public String name;
	@Expose public List<ECReportItemData> items;
	
	public ECReportData(){}

	public ECReportData(Parcel parcel){
		this.id = parcel.readInt();
		this.name = parcel.readString();
		// The video flag travels as an int: 1 means true and any other value false.
		this.video = (parcel.readInt() == 1) ? true : false;
		
		this.items = new ArrayList<ECReportItemData>();
		// The empty list built on the line above is replaced by the list read from the parcel, in
		// the same position writeToParcel wrote it.
		this.items = parcel.readArrayList(ECReportItemData.class.getClassLoader());
	}

	public static final Creator<ECReportData> CREATOR = new Creator<ECReportData>(){
		public ECReportData createFromParcel(Parcel in) {
			return new ECReportData(in);
		}
		public ECReportData[] newArray(int size) {
			return new ECReportData[size];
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
		dest.writeInt((this.video) ? 1 : 0);
		dest.writeList(this.items);
	}
}
