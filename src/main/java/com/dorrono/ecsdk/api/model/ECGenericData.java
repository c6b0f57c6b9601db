/*
 * A named item with id, url, display order, organization id and a nested list of child items of
 * the same type, so items form a tree. It can be parcelled, Java-serialized, sorted by
 * display_order and deep-copied.
 */
package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ECGenericData implements Parcelable, Serializable, Comparable<ECGenericData> {
    @Expose
    public String name;
    @Expose
    public int id;
    @Expose
    public String url;
    @Expose
    public int display_order;
    @Expose
    public int organizationId;
    @Expose
    public List<ECGenericData> list;

    @Override
    public int compareTo(ECGenericData another) {
        // Sorts in ascending display_order: an item with order 3 compared with one of order 5
        // returns -2, so it comes first.
        return this.display_order - another.display_order;
    }

    public ECGenericData() {
    }

    public ECGenericData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the fields in the order name, id, organizationId, list, display_order, url, which is
     * not the declaration order and must match writeToParcel.
     */
    public ECGenericData(Parcel in) {
        name = in.readString();
        id = in.readInt();
        organizationId = in.readInt();
        list = new ArrayList<>();
        // The class loader lets each child be rebuilt through CREATOR, so the whole tree is
        // restored.
        list = in.readArrayList(ECGenericData.class.getClassLoader());
        display_order = in.readInt();
        url = in.readString();
    }

    public static final Creator<ECGenericData> CREATOR = new Creator<ECGenericData>() {
        @Override
        public ECGenericData createFromParcel(Parcel in) {
            return new ECGenericData(in);
        }

        @Override
        public ECGenericData[] newArray(int size) {
            return new ECGenericData[size];
        }
    };

    /**
     * Deep-copies the tree by copying each child recursively, so changes to the copy's list or its
     * items don't reach the original. A null list becomes an empty list in the copy.
     */
    public ECGenericData copy() {
        ECGenericData copy = new ECGenericData();
        copy.name = name;
        copy.display_order = display_order;
        copy.id = id;
        copy.organizationId = organizationId;
        copy.url = url;
        copy.list = new ArrayList<>();
        if (list != null) {
            for (ECGenericData genericData : list) {
                copy.list.add(genericData.copy());
            }
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(organizationId);
        dest.writeList(list);
        dest.writeInt(display_order);
        dest.writeString(url);
    }
}
