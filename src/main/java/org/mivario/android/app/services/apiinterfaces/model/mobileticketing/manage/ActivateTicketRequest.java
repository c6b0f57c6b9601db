/*
 * Holds the JSON body Gson builds for ticket activation: one product_id plus a ticketlist of
 * entries, each pairing a tt_id with a ticket_version. Callers fill it through the constructors,
 * and the setters can change either field afterwards.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivateTicketRequest {
    @SerializedName("product_id")
    private String productId;
    /**
     * Sent under the key ticketlist; the constructor stores the list reference as passed, so later
     * changes the caller makes to that list show up in what is serialized.
     */
    @SerializedName("ticketlist")
    private List<TicketProperties> ticketList;

    public ActivateTicketRequest(String productId, List<TicketProperties> ticketList) {
        this.productId = productId;
        this.ticketList = ticketList;
    }

    public String getProductId() {
        return productId;
    }

    public List<TicketProperties> getTicketList() {
        return ticketList;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTicketList(List<TicketProperties> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * One entry of ticketlist, serialized as an object with tt_id and ticket_version keys.
     */
    public static class TicketProperties {
        @SerializedName("tt_id")
        private String ttId;
        @SerializedName("ticket_version")
        private String ticketVersion;

        public TicketProperties(String ttId, String ticketVersion) {
            this.ttId = ttId;
            this.ticketVersion = ticketVersion;
        }

        public String getTtId() {
            return ttId;
        }

        public String getTicketVersion() {
            return ticketVersion;
        }

        public void setTtId(String ttId) {
            this.ttId = ttId;
        }

        public void setTicketVersion(String ticketVersion) {
            this.ticketVersion = ticketVersion;
        }
    }
}
