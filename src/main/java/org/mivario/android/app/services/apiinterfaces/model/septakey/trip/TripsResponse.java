/*
 * Gson maps one page of trips into this class: the count and index fields, then the "result" array
 * into tripsTaken, with each element becoming a KeycardTrip. The boxed Integer counts stay null
 * when the JSON lacks them. Each trip carries its entry and exit times and stops, route, mode,
 * vehicle, amount, balance and trip type.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.trip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One page of a keycard's trips: the total number of trips matching the filters and the trips
 * from start_index to end_index.
 */
public class TripsResponse implements Serializable {

    private Integer total;

    @SerializedName("start_index")
    private Integer startIndex;

    @SerializedName("end_index")
    private Integer endIndex;

    /**
     * The JSON key is "result". A missing key leaves the list null, not empty, so callers must
     * handle null.
     */
    @SerializedName("result")
    private List<KeycardTrip> tripsTaken;

    public Integer getTotal() {
        return total;
    }

    public List<KeycardTrip> getTripsTaken() {
        return tripsTaken;
    }

    /**
     * One tap on (and off) a vehicle or station paid with the keycard.
     */
    public static class KeycardTrip implements Serializable {

        @SerializedName("trip_id")
        private String tripId;

        /**
         * Gson turns the entry and exit times into Date using the date handling of the Gson
         * instance that parses the response.
         */
        @SerializedName("entry_time")
        private Date entryTime;

        @SerializedName("entry_stop")
        private String entryStop;

        @SerializedName("entry_route")
        private String entryRoute;

        /**
         * Null when the JSON has no "exit_time" key.
         */
        @SerializedName("exit_time")
        private Date exitTime;

        @SerializedName("exit_stop")
        private String exitStop;

        private String mode;

        @SerializedName("vehicle_no")
        private String vehicleNumber;

        /**
         * Amount and balance are primitive doubles, so a missing key reads as 0.0 and cannot be
         * told apart from a real zero.
         */
        private double amount;

        private double balance;

        @SerializedName("trip_type")
        private String tripType;

        /**
         * The JSON key "trip_product" maps to a field named as a product id.
         */
        @SerializedName("trip_product")
        private String tripProductId;

        public String getTripId() {
            return tripId;
        }

        public Date getEntryTime() {
            return entryTime;
        }

        public String getEntryStop() {
            return entryStop;
        }

        public String getEntryRoute() {
            return entryRoute;
        }

        public Date getExitTime() {
            return exitTime;
        }

        public String getExitStop() {
            return exitStop;
        }

        public String getMode() {
            return mode;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public double getAmount() {
            return amount;
        }

        public double getBalance() {
            return balance;
        }

        public String getTripType() {
            return tripType;
        }

        public String getTripProductId() {
            return tripProductId;
        }
    }
}
