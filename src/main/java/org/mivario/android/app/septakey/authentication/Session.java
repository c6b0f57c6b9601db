/*
 * Holds the signed-in user's state in memory: token, contact ID, names, ticket lists, ticketing
 * flag and keycard details keyed by fare media ID. A non-null token means logged in, and
 * invalidateSession wipes most of this at logout. The primary fare media ID is cached here and
 * also persisted per contact through SharedPreferencesMivarioKeyUtil, so the contact ID must be
 * set before that value can be saved or read back.
 */
package org.mivario.android.app.septakey.authentication;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;

public class Session {
    public static final String TAG = Session.class.getSimpleName();

    private String token;
    private String contactId;
    private String fullName;
    private String username;
    private String primaryFareMediaId;
    private List<MobileTicket> inactiveTicketList = new ArrayList<>();
    private List<TicketStub> activeTicketList = new ArrayList<>();
    private boolean isMobileTicketingEnabled;
    private String ticketVersion;

    private final HashMap<String, KeycardDetails> keycardMap = new HashMap<>();

    /**
     * Package-private, so code outside this package gets a Session through
     * SessionManager.getSession.
     */
    Session() {
        //Default constructor for Session class
    }

    /**
     * Logs an error but still returns null when no token is set, so callers must check the result.
     */
    public synchronized String getToken() {
        if (this.token == null){
            Log.e(TAG, "No JWT available");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContactId() {
        if (this.contactId == null){
            Log.e(TAG, "No contact ID available");
        }
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getUsername() {
        if (this.username == null){
            Log.e(TAG, "No username available");
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isMobileTicketingEnabled() {
        return isMobileTicketingEnabled;
    }

    public void setMobileTicketingEnabled(boolean mobileTicketingEnabled) {
        isMobileTicketingEnabled = mobileTicketingEnabled;
    }

    public void setInactiveTicketList(List<MobileTicket> inactiveTicketList) {
        this.inactiveTicketList = inactiveTicketList;
    }

    public List<MobileTicket> getInactiveTicketList() {
        // A null list from the setter is replaced here by a fresh empty list that is not stored,
        // so items added to the returned list are lost.
        return inactiveTicketList == null ? new ArrayList<>() : inactiveTicketList;
    }

    public void setActiveTicketList(List<TicketStub> activeTicketList) {
        this.activeTicketList = activeTicketList;
    }

    public List<TicketStub> getActiveTicketList() {
        return activeTicketList == null ? new ArrayList<>() : activeTicketList;
    }

    public void setTicketVersion(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }

    public String getTicketVersion() {
        return this.ticketVersion;
    }

    /**
     * When nothing is cached and a contact ID is set, this loads the stored value and caches it.
     * Example: contact "C1" with saved "F9" returns "F9". With no saved entry, storage yields "",
     * so later calls read storage again. Without a contact ID it returns "" and never touches
     * storage.
     */
    public String getPrimaryFareMediaId(Context context) {
        if (this.primaryFareMediaId == null || this.primaryFareMediaId.isEmpty()) {
            if (this.contactId != null && !this.contactId.isEmpty()) {
                Log.d(TAG, "No primary fare media ID available, checking SharedPreferences for contact ID: " + contactId);
                this.primaryFareMediaId = SharedPreferencesMivarioKeyUtil.getPrimaryKeycard(context, this.contactId);
            }
        }
        if (primaryFareMediaId == null) {
            primaryFareMediaId = "";
        }

        return primaryFareMediaId;
    }

    /**
     * Memory is updated on every call, but storage is written only once a contact ID is known,
     * because stored entries are keyed by contact.
     */
    public void setPrimaryFareMediaId(Context context, String primaryFareMediaId) {
        this.primaryFareMediaId = primaryFareMediaId;
        if (this.contactId != null && !this.contactId.isEmpty()) {
            SharedPreferencesMivarioKeyUtil.savePrimaryKeycard(context, this.contactId, primaryFareMediaId);
        }
    }

    /**
     * Get the primary keycard
     * @return a KeycardDetails object representing the primary keycard, or null if the primary
     * keycard has not been set or is not found within the keycardMap
     */
    public KeycardDetails getPrimaryKeycard() {
        // Only null counts as unset. After getPrimaryFareMediaId has turned null into "", the
        // lookup below still runs and returns null.
        if (this.primaryFareMediaId == null) {
            Log.e(TAG, "No primary keycard set");
            return null;
        }

        if (this.keycardMap.isEmpty()) {
            Log.e(TAG, "No keycards found for this account");
            return null;
        }

        return this.keycardMap.get(this.primaryFareMediaId);
    }

    public void addKeycardToMap(String key, KeycardDetails details) {
        keycardMap.put(key, details);
    }

    public void clearKeycardMap() {
        this.keycardMap.clear();
    }

    /**
     * Returns the first fare media ID whose keycard alias equals aliasName, or "" if none matches.
     * aliasName must be non-null, and when aliases are duplicated the match depends on HashMap
     * iteration order.
     */
    public String getFareMediaIdFor(String aliasName) {
        for (String fareMediaId : keycardMap.keySet()) {
            KeycardDetails keycard = keycardMap.get(fareMediaId);
            if (keycard != null && aliasName.equals(keycard.getAliasName())) {
                return fareMediaId;
            }
        }

        return "";
    }

    public List<KeycardDetails> getKeycardDetails() {
        // A copy, so callers may change the list without touching the map.
        return new ArrayList<>(keycardMap.values());
    }

    public boolean isLoggedIn() {
        return this.token != null;
    }

    /**
     * Called from SessionManager.endSession. Without a token it only logs and changes nothing.
     */
    void invalidateSession(){
        if (!this.isLoggedIn()){
            Log.e(TAG, "Could not log out, no active session");
        }
        else{
            this.token = null;
            this.fullName = null;
            this.contactId = null;
            this.primaryFareMediaId = null;
            keycardMap.clear();
            activeTicketList.clear();
            inactiveTicketList.clear();
            isMobileTicketingEnabled = false;
            ticketVersion = null;
        }
        Log.i(TAG, "Session variables invalidated");
    }
}
