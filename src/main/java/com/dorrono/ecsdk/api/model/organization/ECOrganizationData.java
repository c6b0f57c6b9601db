/*
 * Holds one organization's settings as received through Gson and passes them between Android
 * components as a Parcel. The maps, links, shortCodes and ticketUrls members arrive as raw strings
 * and are parsed on first request into cached collections, which the parcel then carries. The
 * parcel starts with a version number, and the reader reads each later block only when that number
 * is high enough. Identity, hashing and ordering use the id alone.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.api.model.ECGeoFence;
import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ECOrganizationData implements Parcelable, Serializable, Comparable<ECOrganizationData> {

    /**
     * Sorts by ascending id, matching equals; for ids 3 and 7 the result is -4.
     */
    @Override
    public int compareTo(ECOrganizationData org) {
        return this.id - org.id;
    }

    /**
     * Written first in the parcel. The reader replaces it with the sender's number and skips every
     * block above it, so a new field goes at the end of writeToParcel under the next number, with
     * this default raised to match.
     */
    @Expose
    public int version = 16;

    @Expose
    public int id;

    @Expose
    public String name;

    @Expose
    public List<ECGeoFence> geoFence;

    @Expose
    public List<ECLocationData> locations;

    @Expose
    public String phone;

    /**
     * Goes through both Gson and the parcel; getPhoneTitle falls back to phone_title when this is
     * null.
     */
    @Expose()
    private String phoneTitle;

    // alternate spelling of phoneTitle, read only as a fallback
    @Expose(serialize = false)
    private String phone_title;

    @Expose
    public String badgeImageUrl;

    // backgroundImageUrl
    @Expose
    public String backgroundImageUrl;

    @Expose
    public int roleId;

    @Expose
    public List<ECTriggerData> triggers;

    @Expose
    public ECReportData report;

    @Expose
    public boolean checkIn = false;

    @Expose
    public List<ECRegistrationFieldData> registrationFields;

    @Expose
    public ECCoordsData coords;

    @Expose
    public String eventSuccessMessage;

    @Expose
    public String eventSuccessNumber;

    @Expose
    public String eventErrorMessage;

    @Expose
    public String eventErrorNumber;

    // eventDetailSuccessMessage
    @Expose
    public String eventDetailSuccessMessage;

    // state
    @Expose
    public String state = "Not Available";

    /**
     * Holds one of the ECOrganizationCategory strings; unknown values still get the OTHER label
     * and placeholder icon from the helper.
     */
    @Expose
    public String orgType = ECOrganizationCategory.OTHER;

    @Expose
    public String reportPlaceholderText;

    // mediaLimit
    @Expose
    public int mediaLimit = 6;

    // allowedLanguages
    @Expose
    public String allowedLanguages;

    // maps - array
    @Expose
    private String maps;

    /**
     * Not exposed to Gson; getMaps fills it from the maps JSON string, or the parcel reader sets
     * it directly.
     */
    private List<ECOrganizationMapData> mapArray;

    @Expose
    public String shortCode;

    /**
     * Nullable Boolean; writeToParcel writes null as false, and setupRequiredTypes copies it onto
     * the matching report item.
     */
    @Expose
    public Boolean requireReportType = Boolean.FALSE ;

    @Expose
    public Boolean requireReportLocation = Boolean.FALSE ;

    @Expose
    public String  accessCode = null ;

    @Expose
    public Boolean enablePanic = Boolean.FALSE ;

    /**
     * Mapped to the JSON key "private", which cannot be a Java field name.
     */
    @Expose
    @SerializedName("private")
    public Boolean isPrivate = Boolean.FALSE;

    //links
    @Expose
    private String links;

    //shortCodes
    @Expose
    private String shortCodes;
    private List<String> shortCodesArray;

    //ticketURls
    @Expose
    private String ticketUrls;
    private HashMap<String, String> ticketUrlsMap;


    private List<ECOrganizationLinkData> linksArray;

    // panic
    @Expose
    public String panicSuccessMessage;

    @Expose
    public Boolean allowAnonymous = Boolean.TRUE;

    @Expose
    public String reportTitle;

    @Expose
    public int escanner = 0;

    public ECOrganizationData() {

    }

    /**
     * Copies the value of each own field that equals a field in rFields and leaves everything else
     * as it is. When this object has no list yet, it takes rFields itself, and the loop then
     * copies each value onto itself. A null rFields does nothing.
     */
    public void copyRegistrationFieldValues(List<ECRegistrationFieldData> rFields) {
        if(rFields == null) {
            return;
        }

        if(registrationFields == null) {
            registrationFields = rFields;
        }

        for(ECRegistrationFieldData registrationField : registrationFields) {
            // contains and indexOf both use ECRegistrationFieldData.equals; with duplicates in
            // rFields, the first match supplies the value.
            if(rFields.contains(registrationField)) {
                int index = rFields.indexOf(registrationField);
                ECRegistrationFieldData rField = rFields.get(index);
                registrationField.value = rField.value;
            }
        }
    }

    public ECOrganizationData(int id) {
        this.id = id;
    }
    /**
     * Reads in exactly the order writeToParcel writes. Fields up to eventDetailSuccessMessage are
     * present at every version, and the rest come in numbered blocks.
     */
    public ECOrganizationData(Parcel in) {
        version = in.readInt();

        id = in.readInt();
        name = in.readString();

        geoFence = new ArrayList<ECGeoFence>();
        in.readList(geoFence, ECGeoFence.class.getClassLoader());

        locations = new ArrayList<ECLocationData>();
        // The app class loader is needed so Parcel can find ECLocationData.
        in.readList(locations, ECLocationData.class.getClassLoader());
        phone = in.readString();
        phoneTitle = in.readString();
        badgeImageUrl = in.readString();
        backgroundImageUrl = in.readString();
        roleId = in.readInt();
        triggers = new ArrayList<ECTriggerData>();
        triggers = in.readArrayList(ECTriggerData.class.getClassLoader());
        // A null written by writeParcelable reads back as null, so report and coords may be null
        // here.
        report = (ECReportData) in.readParcelable(ECReportData.class.getClassLoader());
        checkIn = in.readInt() == 1;
        registrationFields = new ArrayList<ECRegistrationFieldData>();
        registrationFields = in.readArrayList(ECRegistrationFieldData.class.getClassLoader());
        coords = (ECCoordsData) in.readParcelable(ECCoordsData.class.getClassLoader());
        eventSuccessMessage = in.readString();
        eventSuccessNumber = in.readString();
        eventErrorMessage = in.readString();
        eventErrorNumber = in.readString();
        eventDetailSuccessMessage = in.readString();

        // For example, a parcel stamped version 5 reads through shortCode and stops, so
        // requireReportType stays FALSE, allowAnonymous stays TRUE and escanner stays 0 from their
        // initializers.
        if(version >= 1){
            state = in.readString();
            orgType = in.readString();
            reportPlaceholderText = in.readString();
        }
        if(version >= 2){
            mediaLimit = in.readInt();
        }
        if(version >= 3){
            allowedLanguages = in.readString();
        }
        if(version >= 4){
            mapArray = new ArrayList<ECOrganizationMapData>();
            // The parsed map list is restored directly; the raw maps string is not parcelled, so
            // getMaps returns this list without parsing again.
            mapArray = in.readArrayList(ECOrganizationMapData.class.getClassLoader());
        }

        if(version >= 5) {
            shortCode = in.readString();
        }

        if(version >= 6) {
            requireReportType = in.readInt() == 1;
            requireReportLocation = in.readInt() == 1;
        }

        if(version >= 7) {
            accessCode = in.readString();
        }

        if(version >= 8) {
            enablePanic = in.readInt() == 1;
        }

        if(version >= 9) {
            linksArray = new ArrayList<ECOrganizationLinkData>();
            linksArray = in.readArrayList(ECOrganizationLinkData.class.getClassLoader());
        }

        if(version >= 10) {
            panicSuccessMessage = in.readString();
        }

        if(version >= 11) {
            isPrivate = in.readInt() == 1;
        }

        if(version >= 12) {
            allowAnonymous = in.readInt() == 1;
        }

        if(version >= 13) {
            shortCodes = in.readString();
            shortCodesArray = new ArrayList<String>();
            // Both the raw comma string and its split list come back, in that order.
            shortCodesArray = in.readArrayList(String.class.getClassLoader());
        }

        if(version >= 14) {
            ticketUrls = in.readString();
            ticketUrlsMap = new HashMap<>();
            ticketUrlsMap = (HashMap) in.readSerializable();
        }

        if(version >= 15) {
            reportTitle = in.readString();
        }

        if(version >= 16) {
            escanner = in.readInt();
        }
    }
    /**
     * On the first call, parses the links JSON array, turns each element into a link through
     * ECUtils.getFromJSON and caches the list; later calls return that same list object. A null
     * links string caches an empty list, and a string that is not a JSON array fails the JsonArray
     * cast.
     */
    public List<ECOrganizationLinkData> getLinks() {
        if(linksArray != null) {
            return linksArray;
        }
        JsonParser parser = new JsonParser();
        linksArray = new ArrayList<ECOrganizationLinkData>();
        if(this.links != null) {
            JsonArray jsonArray = (JsonArray) parser.parse(this.links);
            for(JsonElement jsonElement : jsonArray) {
                ECOrganizationLinkData linkData = ECUtils.getFromJSON(jsonElement, ECOrganizationLinkData.class);
                linksArray.add(linkData);
            }
        }
        return linksArray;

    }
    /**
     * Works like getLinks on the maps string and returns the cached mapArray after the first call.
     */
    public List<ECOrganizationMapData> getMaps() {
        if(mapArray != null) {
            return mapArray;
        }
        JsonParser parser = new JsonParser();
        mapArray = new ArrayList<ECOrganizationMapData>();
        if(this.maps != null) {
            JsonArray jsonArray = (JsonArray) parser.parse(this.maps);
            for(JsonElement jsonElement : jsonArray) {
                ECOrganizationMapData mapData = ECUtils.getFromJSON(jsonElement, ECOrganizationMapData.class);
                mapArray.add(mapData);
            }
        }
        return mapArray;
    }

    /**
     * Splits on commas with no trimming and no caching: "en,fr" gives [en, fr], while "en, fr"
     * gives "en" and " fr".
     */
    public List<String> getAllowedLanguages() {
        if(this.allowedLanguages != null) {
            return new ArrayList<>(Arrays.asList(this.allowedLanguages.split(",")));
        }

        return new ArrayList<>();
    }

    /**
     * Caches the comma split of shortCodes, a fixed-size list from Arrays.asList; a null string
     * caches an empty ArrayList. "A1,B2" gives [A1, B2].
     */
    public List<String> getShortCodes() {
        if(shortCodesArray != null) {
            return shortCodesArray;
        }

        shortCodesArray = new ArrayList<String>();

        if(this.shortCodes != null) {
            shortCodesArray = Arrays.asList(this.shortCodes.split(","));
        }

        return shortCodesArray;
    }

    /**
     * Parses ticketUrls as a JSON object and reads each value with getAsString, so {"adult":"u1"}
     * maps adult to u1. An empty cached map is rebuilt on every call.
     */
    public HashMap<String, String> getTicketUrls() {
        if(ticketUrlsMap != null && ticketUrlsMap.size() > 0) {
            return ticketUrlsMap;
        }

        ticketUrlsMap = new HashMap<>();

        if(this.ticketUrls != null) {
            JsonObject ticketsObject = (JsonObject) JsonParser.parseString(this.ticketUrls);
            for(
                    String key : ticketsObject.keySet()) {
                ticketUrlsMap.put(key, ticketsObject.get(key).getAsString());
            }
        }

        return ticketUrlsMap;

    }

    /**
     * Equality rests on id alone, so two instances with different names but id 12 are equal in
     * list lookups and hash sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ECOrganizationData that = (ECOrganizationData) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Gives the name, a space and the id, e.g. "Campus 12"; a null name prints as "null".
     */
    @Override
    public String toString() {
        return this.name + " " + this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes version first, then every field in the reader's order; all blocks are always written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);

        dest.writeInt(id);
        dest.writeString(name);
        dest.writeList(geoFence);
        dest.writeList(locations);
        dest.writeString(phone);
        dest.writeString(phoneTitle);
        dest.writeString(badgeImageUrl);
        dest.writeString(backgroundImageUrl);
        dest.writeInt(roleId);
        dest.writeList(triggers);
        dest.writeParcelable(report, flags);
        dest.writeInt(checkIn ? 1 : 0);
        dest.writeList(registrationFields);
        dest.writeParcelable(coords, flags);
        dest.writeString(eventSuccessMessage);
        dest.writeString(eventSuccessNumber);
        dest.writeString(eventErrorMessage);
        dest.writeString(eventErrorNumber);
        dest.writeString(eventDetailSuccessMessage);

        dest.writeString(state);
        dest.writeString(orgType);
        dest.writeString(reportPlaceholderText);
        dest.writeInt(mediaLimit);
        dest.writeString(allowedLanguages);
        // Calls getMaps so the parsed list is written even if nothing has asked for it yet; the
        // reader stores it straight into mapArray.
        dest.writeList(this.getMaps());
        dest.writeString(shortCode);

        // A null Boolean is written as false.
        dest.writeInt(Boolean.TRUE.equals(requireReportType) ? 1 : 0);
        dest.writeInt(Boolean.TRUE.equals(requireReportLocation) ? 1 : 0);
        dest.writeString(accessCode);
        dest.writeInt(Boolean.TRUE.equals(enablePanic) ? 1 : 0);
        dest.writeList(this.getLinks());
        dest.writeString(panicSuccessMessage);

        dest.writeInt(Boolean.TRUE.equals(isPrivate) ? 1 : 0);
        dest.writeInt(Boolean.TRUE.equals(allowAnonymous) ? 1 : 0);

        dest.writeString(shortCodes);
        dest.writeList(this.getShortCodes());

        dest.writeString(ticketUrls);
        // Writes the cached map field as it is, not through getTicketUrls, so it can be null.
        dest.writeSerializable(ticketUrlsMap);

        dest.writeString(reportTitle);

        dest.writeInt(escanner);
    }

    public static final Creator<ECOrganizationData> CREATOR = new Creator<ECOrganizationData>() {
        @Override
        public ECOrganizationData createFromParcel(Parcel in) {
            return new ECOrganizationData(in);
        }

        @Override
        public ECOrganizationData[] newArray(int size) {
            return new ECOrganizationData[size];
        }
    };

    /**
     * Returns phoneTitle, or phone_title when phoneTitle is null; both may be null.
     */
    public String getPhoneTitle() {
        if(phoneTitle != null) {
            return phoneTitle;
        }
        // fall back to the alternate spelling
        return phone_title;
    }

    /**
     * Sets both spellings, so getPhoneTitle returns the new value whichever one Gson filled
     * before.
     */
    public void setPhoneTitle(String phoneTitle) {
        this.phoneTitle = phoneTitle;
        this.phone_title = phoneTitle;
    }

    /**
     * Copies the two require flags onto report items whose type is "reportLocation" or
     * "reportType"; other items, and a missing report or item list, are left alone. The flags are
     * read at call time, so set them first.
     */
    public void setupRequiredTypes() {
        if(report == null || report.items == null) {
            return ;
        }

        for(ECReportItemData reportItem : report.items) {
            switch(reportItem.type) {
                case "reportLocation":
                    reportItem.required = requireReportLocation;
                    break;
                case "reportType":
                    reportItem.required = requireReportType;
                break;
            }
        }
    }

    /**
     * Merges registration fields from a JSON object only when its "id" equals this id; the object
     * must have an "id" member, or getAsInt is called on null. Matched fields get only the new
     * name, unknown ones are appended, and an empty own list is replaced outright.
     */
    public void updateRegistrationFields(JsonObject jsonObject) {
        if(jsonObject == null) {
            return;
        }

        // if this matches then it is the one we would be updating, otherwise exit
        if(jsonObject.get("id").getAsInt() != id) {
            return;
        }

        // pull the registration fields from the json if available
        JsonArray rFieldsArray = jsonObject.getAsJsonArray("registrationFields");
        if(rFieldsArray == null) {
            return;
        }

        ArrayList<ECRegistrationFieldData> newFields = new ArrayList<>();

        // parse each one of the fields and add it to the list of new fields
        for(JsonElement element: rFieldsArray) {
            newFields.add(ECUtils.getFromJSON(element, ECRegistrationFieldData.class));
        }

        // see what needs to get updated in the list

        if(newFields.isEmpty()) {
            return;
        }

        if(registrationFields == null || registrationFields.isEmpty()) {
            registrationFields = newFields;
            return;
        }

        // For example, own fields A and B with incoming B2 (equal to B) and C give A, then B with
        // B2's name and its old value, then C appended.
        for(ECRegistrationFieldData newField : newFields) {
            if(registrationFields.contains(newField)) {
                int index = registrationFields.indexOf(newField);
                ECRegistrationFieldData origField = registrationFields.get(index);
                origField.name = newField.name;
            } else {
                registrationFields.add(newField);
            }
        }
    }
}
