/*
 * Request body with a single ticket_version string, set at construction and changeable through the
 * setter.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import com.google.gson.annotations.SerializedName;

public class TicketUpdatesRequest {

    @SerializedName("ticket_version")
    private String ticketVersion;

    public TicketUpdatesRequest(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }

    public String getTicketVersion() {
        return ticketVersion;
    }

    public void setTicketVersion(String ticketVersion) {
        this.ticketVersion = ticketVersion;
    }
}
