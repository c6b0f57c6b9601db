/*
 * Body for the hotlist endpoint. The constructor wraps one reason string in a nested object,
 * producing {"report_lost_info": {"reason": ...}}. The reason passes through without any check.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.keycard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing the request sent to the MIVARIOKey hotlist endpoint.
 */
public class HotlistRequest implements Serializable {

    @SerializedName("report_lost_info")
    private ReportLostInfo reportLostInfo;

    public HotlistRequest(String reason) {
        this.reportLostInfo = new ReportLostInfo(reason);
    }

    public ReportLostInfo getReportLostInfo() {
        return reportLostInfo;
    }

    public void setReportLostInfo(ReportLostInfo reportLostInfo) {
        this.reportLostInfo = reportLostInfo;
    }

    private static class ReportLostInfo implements Serializable {

        /**
         * Has no SerializedName, so its key is "reason". A null reason stays null.
         */
        private String reason;

        public ReportLostInfo(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }
}
