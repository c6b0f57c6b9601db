/*
 * Gson model for a ticket update reply: full MobileTicket lists for active and inactive tickets, a
 * summary list of inactive tickets and a ticket_version string. The list keys are camelCase, while
 * the version uses snake_case. That is the same ticket_version key that TicketUpdatesRequest and
 * ActivateTicketRequest.TicketProperties send.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;

public class TicketUpdateResponse {
    @SerializedName("activeTickets")
    private List<MobileTicket> activeTickets;
    @SerializedName("inactiveTickets")
    private List<MobileTicket> inactiveTickets;
    /**
     * Each entry carries only a tt_id, product name and count rather than a full MobileTicket.
     * Like the other lists, it is null when the key is missing.
     */
    @SerializedName("aggregateInactiveTickets")
    private List<AggregateInactiveTickets> aggregateInactiveTickets;
    @SerializedName("ticket_version")
    private String ticketVersion;

    public List<MobileTicket> getActiveTickets() {
        return activeTickets;
    }

    public List<MobileTicket> getInactiveTickets() {
        return inactiveTickets;
    }

    public List<AggregateInactiveTickets> getAggregateInactiveTickets() {
        return aggregateInactiveTickets;
    }

    public String getTicketVersion() {
        return ticketVersion;
    }

    public void setActiveTickets(List<MobileTicket> activeTickets) {
        this.activeTickets = activeTickets;
    }

    public void setInactiveTickets(List<MobileTicket> inactiveTickets) {
        this.inactiveTickets = inactiveTickets;
    }

    public void setAggregateInactiveTickets(List<AggregateInactiveTickets> aggregateInactiveTickets) {
        this.aggregateInactiveTickets = aggregateInactiveTickets;
    }

    public void setTicketVersion(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }
}
