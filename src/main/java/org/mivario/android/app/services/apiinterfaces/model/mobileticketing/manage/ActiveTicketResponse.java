/*
 * Maps the JSON returned for ticket activation into plain objects that Gson fills field by field,
 * using the key given in each @SerializedName. The top level carries status_msg and status_code as
 * strings, a ticketlist of TicketStub entries and one activation_details object. ActivationDetails
 * groups three lists, for activation colors, barcodes and color calendars. ActivationColors and
 * ColorCalendars both carry a calendar_id key. Barcode and ColorCalendars are declared on the
 * outer class but are used here only as element types inside ActivationDetails.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveTicketResponse {
    @SerializedName("status_msg")
    private String statusMsg;
    /**
     * The status code is kept as text, so any comparison against a numeric code has to be made on
     * the string.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("ticketlist")
    private List<TicketStub> ticketList;
    /**
     * Gson leaves this and every other field here null when its key is absent from the JSON, so
     * callers must check before reading into it.
     */
    @SerializedName("activation_details")
    private ActivationDetails activationDetails;

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<TicketStub> getTicketList() {
        return ticketList;
    }

    public ActivationDetails getActivationDetails() {
        return activationDetails;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTicketList(List<TicketStub> ticketList) {
        this.ticketList = ticketList;
    }

    public void setActivationDetails(ActivationDetails activationDetails) {
        this.activationDetails = activationDetails;
    }

    /**
     * Each of its three lists is null when the key is missing and may also arrive empty.
     */
    public static class ActivationDetails {
        @SerializedName("activation_colors")
        private List<ActivationColors> activationColors;
        @SerializedName("barcodes")
        private List<Barcode> barcodes;
        @SerializedName("color_calendars")
        private List<ColorCalendars> colorCalendars;

        public List<ActivationColors> getActivationColors() {
            return activationColors;
        }

        public List<Barcode> getBarcodes() {
            return barcodes;
        }

        public List<ColorCalendars> getColorCalendars() {
            return colorCalendars;
        }

        public void setActivationColors(List<ActivationColors> activationColors) {
            this.activationColors = activationColors;
        }

        public void setBarcodes(List<Barcode> barcodes) {
            this.barcodes = barcodes;
        }

        public void setColorCalendars(List<ColorCalendars> colorCalendars) {
            this.colorCalendars = colorCalendars;
        }

        /**
         * Pairs an activation id with a calendar_id; ColorCalendars uses the same key name for its
         * own calendar_id.
         */
        public static class ActivationColors {
            @SerializedName("mas_activation_id")
            private String masActivationId;
            @SerializedName("calendar_id")
            private String calendarId;

            public String getMasActivationId() {
                return masActivationId;
            }

            public String getCalendarId() {
                return calendarId;
            }

            public void setMasActivationId(String masActivationId) {
                this.masActivationId = masActivationId;
            }

            public void setCalendarId(String calendarId) {
                this.calendarId = calendarId;
            }
        }
    }

    /**
     * Holds one barcode value together with its barcode_id, both as plain strings.
     */
    public static class Barcode {
        @SerializedName("barcode")
        private String barcode;
        @SerializedName("barcode_id")
        private String barcodeId;

        public String getBarcodeId() {
            return barcodeId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcodeId(String barcodeId) {
            this.barcodeId = barcodeId;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }

    /**
     * One color calendar entry: ids and values for a color band and a color code, plus start and
     * end kept as raw strings. Nothing here parses start or end, so their format is left to
     * whoever reads them.
     */
    public static class ColorCalendars {
        @SerializedName("calendar_id")
        private String calendarId;
        @SerializedName("color_band_id")
        private String colorBandId;
        @SerializedName("color_code_id")
        private String colorCodeId;
        @SerializedName("color_band")
        private String colorBand;
        @SerializedName("color_code")
        private String colorCode;
        @SerializedName("start")
        private String start;
        @SerializedName("end")
        private String end;

        public String getCalendarId() {
            return calendarId;
        }

        public String getColorBand() {
            return colorBand;
        }

        public String getColorBandId() {
            return colorBandId;
        }

        public String getColorCode() {
            return colorCode;
        }

        public String getColorCodeId() {
            return colorCodeId;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public void setCalendarId(String calendarId) {
            this.calendarId = calendarId;
        }

        public void setColorBand(String colorBand) {
            this.colorBand = colorBand;
        }

        public void setColorBandId(String colorBandId) {
            this.colorBandId = colorBandId;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public void setColorCodeId(String colorCodeId) {
            this.colorCodeId = colorCodeId;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
