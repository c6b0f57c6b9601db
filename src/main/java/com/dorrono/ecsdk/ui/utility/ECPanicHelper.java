/*
 * Sends a panic alert for the active organisation and drives the dialogs around it.
 * showPanicPrompt asks for location permission if needed, requires a saved user phone number, then
 * shows a confirm dialog. Its send button calls sendPanic, and sendPanic's outcome opens the call
 * prompt in ECPhoneHelper with a success or failure status. sendPanic builds a panic trigger
 * event, sends it through ECSDK.sendEvents, and saves the resulting event to the local database as
 * failed or sent before passing the result on to the caller's listener.
 */
package com.dorrono.ecsdk.ui.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.R;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class ECPanicHelper {

    public static void sendPanic(Context ctx, ECAPIListener<List<ECEventBaseData>> completion){

        // Returns without calling completion at all, so a caller waiting on the listener gets no
        // callback in this case.
        if (ECOrganizationHelper.getActiveOrg(ctx) == null || !ECOrganizationHelper.getActiveOrg(ctx).enablePanic ) {
            return; // we don't have active organization or active organization doesn't have panic enabled
        }

        ECTriggerEventData pendingEventData = new ECTriggerEventData();
        pendingEventData .typeId = 7; //panic
        pendingEventData .eventType = "trigger";
        pendingEventData .authorName = ctx.getResources().getString(R.string.event_author_myself);
        pendingEventData .message = ctx.getResources().getString(com.dorrono.ecsdk.ui.R.string.trigger_panic_message_for_dispatcher);
        pendingEventData .incoming = false;
        pendingEventData .id = 0;
        // Each event gets fresh random thread and echo ids.
        pendingEventData .thread = UUID.randomUUID().toString();
        pendingEventData .echoId = UUID.randomUUID().toString();
        pendingEventData .organizationId = ECOrganizationHelper.getActiveOrg(ctx).id;
        // Stays loading until the send callback rewrites both the status and the message.
        pendingEventData .sendingStatus = 3; // Loading
        pendingEventData .timestamp = ECUtils.getGMTDateTime();

        ECGPSData ecgpsData = ECLocationHelper.getInstance(ctx).getGpsData();
        // Location is attached only when the location helper returns data; otherwise the event is
        // sent without GPS.
        if (ecgpsData != null) {
            pendingEventData .gps = ecgpsData;
        }

        // The token comes from preferences and defaults to an empty string if none is saved.
        ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx,"token",""));
        ECSDK.sendEvents(ctx, new ECAPIListener<List<ECEventBaseData>>() {
            @Override
            public void onAPIError(ECError error) {
                // On failure the locally built event is saved with status 0 and the failure
                // message, then the error is passed on. completion must be non-null, since it is
                // called without a check.
                pendingEventData.sendingStatus = 0;
                pendingEventData.message = ctx.getResources().getString(com.dorrono.ecsdk.ui.R.string.trigger_panic_message_failed);
                ECDBLoader.getInstance(ctx).saveMessage(pendingEventData);
                completion.onAPIError(error);
            }

            @Override
            public void onAPICompleted(List<ECEventBaseData> list) {
                ECTriggerEventData ecTriggerEventData = pendingEventData;
                // If the server returns events, the first one is cast to ECTriggerEventData and
                // saved in place of the local copy; a null or empty list falls back to saving the
                // local event. Either way the saved event gets status 2, the sent message, a new
                // thread id and the current time as viewed. The caller receives the list exactly
                // as returned.
                if (list != null && list.size() != 0) {
                    ecTriggerEventData = (ECTriggerEventData) list.get(0);
                    ecTriggerEventData.sendingStatus = 2;
                    ecTriggerEventData.message = ctx.getResources().getString(com.dorrono.ecsdk.ui.R.string.trigger_panic_message);
                    ecTriggerEventData.thread = UUID.randomUUID().toString();
                    ecTriggerEventData.viewedTimestamp = new Date();
                    ECDBLoader.getInstance(ctx).saveMessage(ecTriggerEventData);
                } else {
                    pendingEventData.sendingStatus = 2;
                    pendingEventData.message = ctx.getResources().getString(com.dorrono.ecsdk.ui.R.string.trigger_panic_message);
                    pendingEventData.thread = UUID.randomUUID().toString();
                    pendingEventData.viewedTimestamp = new Date();
                    ECDBLoader.getInstance(ctx).saveMessage(pendingEventData);
                }
                completion.onAPICompleted(list);
            }

            @Override
            public void onAPIProgress(long current, long total) {
                completion.onAPIProgress(current, total);
            }
        }, clientData, Arrays.asList(pendingEventData));
    }

    /**
     * Builds a dialog whose settings button opens this app's details page in the system settings.
     * The new-task flag starts that screen in a new task.
     */
    private static void showOpenSettingsPrompt(final Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setMessage("Location was denied and is required to send a panic message. Please enable it in your Android Settings")
                .setTitle(activity.getResources().getString(com.dorrono.ecsdk.ui.R.string.permissions_location_title))
                .setCancelable(true)
                .setPositiveButton(activity.getResources().getString(com.dorrono.ecsdk.ui.R.string.text_settings),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                i.setData(uri);
                                activity.startActivity(i);

                                dialog.dismiss();
                            }
                        });
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public static void showPanicPrompt(final Activity activity) {
        try {
            final String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            // hasPermissions is true only when both location permissions are granted. Otherwise a
            // request with code 123 is issued and location_accepted is stored as true right away,
            // before any answer arrives. The steps below are not held back while the request is
            // pending.
            if (!EasyPermissions.hasPermissions(activity, perms)) {
                EasyPermissions.requestPermissions(activity, activity.getString(com.dorrono.ecsdk.ui.R.string.permissions_location_description),
                        123, perms);
                ECPreferenceManager.putBoolean(activity, "location_accepted", true);
            }

            ECUserData user = new ECUserData(activity);
            String phone = user.phone;
            // A missing or empty phone on the stored user stops here with a notice instead of the
            // panic dialog.
            if (phone == null || phone.isEmpty()) {
                ECUIUtils.showGenericDialog(activity.getString(com.dorrono.ecsdk.ui.R.string.phone_required), activity);
                return;
            }

            String title = activity.getResources().getString(com.dorrono.ecsdk.ui.R.string.panic_title);
            String orgName = "";

            ECOrganizationData ecOrganizationData = ECOrganizationHelper.getActiveOrg(activity);
            if (ecOrganizationData != null) {
                // The org name line stays empty when there is no active organisation or it has no
                // name.
                if (ecOrganizationData.name != null)
                    orgName = ecOrganizationData.name;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // Setting Message
            alertDialog.setMessage(title + "\n" + orgName);
            // Setting Cancel Button
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(com.dorrono.ecsdk.ui.R.string.text_cancel), new DialogInterface.OnClickListener() {
                // Cancel does nothing beyond the dialog's own dismissal.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(com.dorrono.ecsdk.ui.R.string.action_send), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Test devices are blocked again at send time, before any event is built.
                    if (ECUIUtils.isTestDevice(activity)) {
                        ECUIUtils.showGenericDialog("Test devices can't use this feature", activity);
                        return;
                    }

                    sendPanic(activity, new ECAPIListener<List<ECEventBaseData>>() {

                        @Override
                        public void onAPIProgress(long current, long total) {

                        }

                        @Override
                        public void onAPICompleted(List<ECEventBaseData> object) {
                            // Each outcome leads to the call prompt, marked SUCCESS or FAILED. If
                            // sendPanic returned early for lack of an organisation with panic
                            // enabled, neither callback runs and no call prompt appears.
                            if (activity != null) {
                                ECPhoneHelper.showCallPrompt(activity, ECPanicStatus.SUCCESS);
                            }
                        }

                        @Override
                        public void onAPIError(ECError error) {
                            if (activity != null) {
                                ECPhoneHelper.showCallPrompt(activity, ECPanicStatus.FAILED);
                            }
                        }
                    });

                }
            });

            alertDialog.show();
            // The colour is set after show() because AlertDialog creates its buttons only when it
            // is shown.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColorStateList(activity, com.dorrono.ecsdk.ui.R.color.ec_c_error).getDefaultColor());

        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged, and the prompt is
            // skipped.
            Timber.e("Panic dialog " + e.getLocalizedMessage());
        }
    }
}
