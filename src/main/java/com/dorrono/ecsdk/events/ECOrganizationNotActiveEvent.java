package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

import java.util.List;

/**
 * Posted when the list of joined organizations still waiting for activation changes.
 */
public class ECOrganizationNotActiveEvent {

    public final List<ECOrganizationData> organizations;
    /**
     * This flag is set by the poster after construction. It stays false unless assigned.
     */
    public boolean removed;

    public ECOrganizationNotActiveEvent(List<ECOrganizationData> organizations) {
        this.organizations = organizations;
    }
}
