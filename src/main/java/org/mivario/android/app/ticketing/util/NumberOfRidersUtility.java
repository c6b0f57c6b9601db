package org.mivario.android.app.ticketing.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActiveTicketResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.ticketing.manage.active.TimeRemainingText;

/**
 * Builds and trims the session's list of active ticket stubs.
 */
public class NumberOfRidersUtility {

    private static final String TAG = NumberOfRidersUtility.class.getSimpleName();

    /**
     * Groups the tickets by activation ID into TicketStubs holding the number of riders,
     * deactivation time, barcode, color code and time remaining, and saves them to the session.
     */
    public static List<TicketStub> generateTicketStub(List<MobileTicket> getTicketResponse, ActiveTicketResponse.ActivationDetails activationDetails) {
        // Master list of all the activations
        List<TicketStub> activationList = new ArrayList<>();
        // A list of ticket stubs that will not be displayed to the user
        List<TicketStub> ticketsToRemove = new ArrayList<>();
        // Map to group the TicketStubs based on their activation ID
        Map<String, Integer> ridersPerActivation = new HashMap<>();

        // Record the number riders per activation ID.
        for (MobileTicket ticket : getTicketResponse) {
            // Tickets without an activation ID are ignored and never produce a stub.
            String currentMasActivationId = ticket.getMasActivationId();
            if (currentMasActivationId != null) {
                // Increment the number of riders for this ticket
                if (ridersPerActivation.containsKey(currentMasActivationId)) {
                    int currentNumberOfRiders = ridersPerActivation.get(currentMasActivationId);
                    currentNumberOfRiders++;

                    ridersPerActivation.put(currentMasActivationId, currentNumberOfRiders);
                // First rider for this ticket, add it to the ridersPerActivation HashMap
                } else {
                    // Only the first ticket of an activation creates a stub, so its deactivation
                    // time represents the whole group.
                    ridersPerActivation.put(currentMasActivationId, 1);

                    // Create a ticket stub that contains the deactivation time for the ticket
                    TicketStub currentStub  = new TicketStub();
                    currentStub.setMasActivationId(currentMasActivationId);
                    currentStub.setDeactivationTime(DateTimeUtils.getUnixEpochFromString(ticket.getDeactivationTime()));

                    activationList.add(currentStub);
                }
            }
        }
        Log.i(TAG, "Number of riders per mas_activation_ID: " +
                Collections.singletonList(ridersPerActivation).toString());

        // Any null in the activation details stops filling the remaining stubs; already collected
        // stubs are still filtered and saved.
        try {
            // Fill in barcode, color, number of riders and time remaining for each activation
            for (TicketStub ticket : activationList) {
                String masActivationId = ticket.getMasActivationId();

                // Search through list of barcodes
                List<ActiveTicketResponse.Barcode> barcodes = activationDetails.getBarcodes();
                // Stays empty when no barcode matches, which marks the stub for removal.
                String barcode = "";
                for (int i = 0; i < barcodes.size(); i++) {
                    if (barcodes.get(i).getBarcodeId().equals(masActivationId)) {
                        barcode = barcodes.get(i).getBarcode();
                        ticket.setBarcode(barcode);
                        break;
                    }
                }
                if (barcode.isEmpty()) {
                    // No barcode for this activation. Filter out later!
                    ticketsToRemove.add(ticket);
                    continue;
                }

                // Search through list of activation colors
                List<ActiveTicketResponse.ActivationDetails.ActivationColors> activationColors = activationDetails.getActivationColors();
                // With no color match this stays empty and the calendar lookup below normally
                // finds nothing, leaving the color code unset.
                String color_calendar_id = "";
                for (int i = 0; i < activationColors.size(); i++) {
                    if (activationColors.get(i).getMasActivationId().equals(masActivationId)) {
                        color_calendar_id = activationColors.get(i).getCalendarId();
                        break;
                    }
                }

                // Search through list of color calendars
                List<ActiveTicketResponse.ColorCalendars> colorCalendars = activationDetails.getColorCalendars();
                for (int i = 0; i < colorCalendars.size(); i++) {
                    if (colorCalendars.get(i).getCalendarId().equals(color_calendar_id)) {
                        ticket.setColorCode(colorCalendars.get(i).getColorCode());
                        break;
                    }
                }

                // Every stub came from this map, so a count of at least 1 is expected here.
                Integer currentNumberOfRiders = ridersPerActivation.get(masActivationId);
                // Add the number of riders
                if (currentNumberOfRiders != null) {
                    ticket.setNumberOfRiders(currentNumberOfRiders);
                }

                // Determine time remaining
                TimeRemainingText timeRemainingText = DateTimeUtils.getTimeUntilExpired(ticket.getDeactivationTime(), System.currentTimeMillis());
                // Time remaining is computed against the current clock, so the saved text is only
                // accurate at the time of this call.
                ticket.setTimeRemaining(timeRemainingText.timeRemainingText);
                ticket.setRedWarning(timeRemainingText.redWarning);
            }
        } catch (NullPointerException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Could not parse the /get_active_tickets response: " + e);
        }

        // Filter out activations without a barcode
        activationList.removeAll(ticketsToRemove);

        // Save the result to the SessionManager
        SessionManager.getSession().setActiveTicketList(activationList);
        return activationList;
    }

    /**
     * Removes the first stub with the given activation ID from the session list and writes the
     * list back; an unknown ID leaves the list unchanged.
     */
    public static void removeExpiredActiveTicket(String ActiveTicketId) {
        List<TicketStub> activeTicketList = SessionManager.getSession().getActiveTicketList();

        int indexToDelete = -1;
        for (int i = 0; i < activeTicketList.size(); i++) {
            if (activeTicketList.get(i).getMasActivationId().equals(ActiveTicketId)) {
                indexToDelete = i;
                break;
            }
        }

        // Remove the expired ticket from the list of active tickets
        if (indexToDelete > -1) {
            activeTicketList.remove(indexToDelete);
        }

        SessionManager.getSession().setActiveTicketList(activeTicketList);
    }
}
