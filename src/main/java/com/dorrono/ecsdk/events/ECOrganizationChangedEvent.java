package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

/**
 * Posted when the app's organizations or the active one change; the flags tell how.
 */
public class ECOrganizationChangedEvent {

    public final ECOrganizationData organization;
    /**
     * These fields are not final, so the poster can set previousOrganization, added and removed
     * after construction.
     */
    public ECOrganizationData previousOrganization;
    public boolean added;
    public boolean removed;

    public ECOrganizationChangedEvent(ECOrganizationData organization) {
        this.organization = organization;
    }
}
