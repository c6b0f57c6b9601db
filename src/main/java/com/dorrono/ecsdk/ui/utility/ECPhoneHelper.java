/*
 * Shows a dialog offering to dial an emergency or organisation number, and opens the dialer when
 * the user confirms. showCallPrompt picks the number and wording from resources, the active
 * organisation and an optional panic outcome. Its call button goes to placeCall, which first sends
 * a call trigger event through ECSDK.sendEvents and then launches the dial intent. When the server
 * answers, the trigger's result is saved to the local database; send errors are ignored.
 */
package com.dorrono.ecsdk.ui.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ECPhoneHelper {

    public static void showCallPrompt(final Activity activity) {
        // Without a status the prompt is shown as SKIPPED, so no panic line is put in front of the
        // message.
        showCallPrompt(activity, null, ECPanicStatus.SKIPPED);
    }

    public static void showCallPrompt(final Activity activity, @ECPanicStatus int panicSend) {
        showCallPrompt(activity, null, panicSend);
    }

    public static void showCallPrompt(final Activity activity, String callNumber, @ECPanicStatus int panicSend) {
        if (ECUIUtils.isTestDevice(activity)) {
            ECUIUtils.showGenericDialog("Test devices can't use this feature", activity);
            return;
        }

        try {
            // An explicit callNumber wins and is never overridden by the organisation below;
            // otherwise the CALL_NUMBER resource is the default.
            String phoneNumber = callNumber != null ? callNumber : activity.getResources().getString(R.string.CALL_NUMBER);
            String title = activity.getResources().getString(R.string.CALL_TITLE);
            String message = String.format(activity.getResources().getString(R.string.CALL_MESSAGE), formatNumber(phoneNumber));

            ECOrganizationData ecOrganizationData = ECOrganizationHelper.getActiveOrg(activity);
            // The organisation's settings apply only when the user is inside its geofence and no
            // number was passed in.
            if (ecOrganizationData != null &&
                    ECLocationHelper.getInstance(activity).inGeoFence(ecOrganizationData.geoFence)
                    && callNumber == null) {

                // An empty or missing organisation phone keeps the default number.
                if (ecOrganizationData.phone != null && !ecOrganizationData.phone.isEmpty()) {
                    phoneNumber = ecOrganizationData.phone;
                    message = String.format(activity.getResources().getString(R.string.CALL_MESSAGE), formatNumber(phoneNumber));
                }
                if (ecOrganizationData.getPhoneTitle() != null) {
                    title = activity.getResources().getString(R.string.call) + " " + ecOrganizationData.getPhoneTitle();
                    // Message is rebuilt with the possibly replaced number; if the org has no
                    // phone title, the earlier message is kept.
                    message = String.format(activity.getResources().getString(R.string.CALL_MESSAGE_SERVER), formatNumber(phoneNumber));
                }
            }

            String orgName = "";
            // The organisation name is appended only when the SHOW_ORG_SELECTION resource flag is
            // on and there is an active organisation.
            if (activity.getResources().getBoolean(R.bool.SHOW_ORG_SELECTION) && ecOrganizationData != null)
                orgName = ecOrganizationData.name;

            // For SUCCESS or FAILED the status text goes first, followed by a blank line. For
            // example, an org panicSuccessMessage of "Help is coming" gives "Help is coming\n\n"
            // followed by the call message. SUCCESS without an org message uses
            // trigger_panic_prompt.
            if (panicSend != ECPanicStatus.SKIPPED) {
                String successPanicMessage = activity.getString(R.string.trigger_panic_prompt);

                if (ecOrganizationData != null && ecOrganizationData.panicSuccessMessage != null) {
                    successPanicMessage = ecOrganizationData.panicSuccessMessage;
                }

                message = (panicSend == ECPanicStatus.SUCCESS ? successPanicMessage : activity.getString(R.string.trigger_panic_message_failed)) + "\n\n" + message;
            }

            // The chosen number is copied into a final local so the click listener can capture it.
            final String number = phoneNumber;

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // Setting Message
            alertDialog.setMessage(message + "\n" + orgName);
            // Setting Cancel Button
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rechecked at click time, before dialling.
                    if (ECUIUtils.isTestDevice(activity)) {
                        ECUIUtils.showGenericDialog("Test devices can't use this feature", activity);
                        return;
                    }
                    placeCall(activity, number);
                }
            });

            alertDialog.show();
            // The colour can be set only after show(), once the buttons exist.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColorStateList(activity, R.color.ec_c_error).getDefaultColor());
        } catch (Exception e) {
            // Any exception while building the dialog is logged, and nothing is shown.
            Timber.e("Call dialog " + e.getLocalizedMessage());
        }
    }

    public static String formatNumber(String phoneNumber) {
        // A null number falls back to "911". Formatting uses the country of the first system
        // locale and keeps the raw number if the formatter returns null. Spaces are then turned
        // into dashes, so "(555) 123-4567" becomes "(555)-123-4567".
        String defaultNumber = phoneNumber == null ? "911" : phoneNumber;
        String formatted = PhoneNumberUtils.formatNumber(defaultNumber, ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry());
        return (formatted != null ? formatted : defaultNumber).replace(" ", "-");
    }

    public static void placeCall(final Activity activity, final String phoneNumber) {
        try {
            // The trigger is sent before the dialer opens. ACTION_DIAL only fills in the number,
            // and the user still places the call. Only ActivityNotFoundException is caught here.
            sendCallTrigger(activity);
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Timber.e("Call failed " + e.getLocalizedMessage());
        }
    }

    private static void sendCallTrigger(Context ctx) {
        // No trigger is sent unless a non-blank token is saved.
        if (ECPreferenceManager.getString(ctx, "token", "").trim().equalsIgnoreCase(""))
            return;

        final ECTriggerEventData pendingEventData = new ECTriggerEventData();
        pendingEventData.typeId = 6; //call
        pendingEventData.eventType = "trigger";
        pendingEventData.authorName = ctx.getResources().getString(com.dorrono.ecsdk.R.string.event_author_myself);
        pendingEventData.message = ctx.getResources().getString(R.string.trigger_call_message_for_dispatcher);
        pendingEventData.incoming = false;
        pendingEventData.id = 0;
        pendingEventData.echoId = UUID.randomUUID().toString();
        pendingEventData.thread = UUID.randomUUID().toString();
        // Without an active organization no trigger is sent either; the call itself still proceeds.
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(ctx);
        if (activeOrg == null)
            return;
        pendingEventData.organizationId = activeOrg.id;
        pendingEventData.sendingStatus = 3; // Loading
        pendingEventData.timestamp = ECUtils.getGMTDateTime();

        ECGPSData ecgpsData = ECLocationHelper.getInstance(ctx).getGpsData();
        if (ecgpsData != null) {
            pendingEventData.gps = ecgpsData;
        }

        ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx, "token", ""));

        ECSDK.sendEvents(ctx, new ECAPIListener<List<ECEventBaseData>>() {
            // Send errors are dropped: nothing is saved and nobody is told.
            @Override
            public void onAPIError(ECError error) {
            }

            @Override
            public void onAPICompleted(List<ECEventBaseData> list) {
                // As with the panic event, the server's first returned event replaces the local
                // copy if one is present. Both paths save with status 2, the call message, a new
                // thread id and the current time as viewed.
                if (list != null && list.size() != 0) {
                    ECTriggerEventData ecTriggerEventData = (ECTriggerEventData) list.get(0);
                    ecTriggerEventData.sendingStatus = 2;
                    ecTriggerEventData.message = ctx.getResources().getString(R.string.trigger_call_message);
                    ecTriggerEventData.thread = UUID.randomUUID().toString();
                    ecTriggerEventData.viewedTimestamp = new Date();
                    ECDBLoader.getInstance(ctx).saveMessage(ecTriggerEventData);
                } else if (pendingEventData != null) {
                    pendingEventData.sendingStatus = 2;
                    pendingEventData.message = ctx.getResources().getString(R.string.trigger_call_message);
                    pendingEventData.thread = UUID.randomUUID().toString();
                    pendingEventData.viewedTimestamp = new Date();
                    ECDBLoader.getInstance(ctx).saveMessage(pendingEventData);
                }
            }

            @Override
            public void onAPIProgress(long current, long total) {

            }
        }, clientData, Arrays.asList(pendingEventData));
    }
}
