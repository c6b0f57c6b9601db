/*
 * Shows a two-item share dialog (email or SMS) for a message and launches the matching sending
 * activity. showShareOptionsDlg must run first, because it stores the Activity that every other
 * method reads its resources and package manager from. The email path wraps the message in header
 * and footer templates and opens a chooser. The SMS path prefixes a title and opens an smsto:
 * intent, showing an alert instead if the launch throws. Both paths pass ECUIConstants.INTENT_EULA
 * as the request code. Two further helpers search installed ACTION_SEND handlers by package-name
 * prefix and return an intent pinned to the first match, or null.
 */
package com.dorrono.ecsdk.ui.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.R;

import java.util.List;

public class ECShare {
    public Boolean isSkywriter = false;
    /**
     * Null until showShareOptionsDlg assigns it; every helper below dereferences it.
     */
    private Activity activity;
    private ECEventData mAlert;

    /**
     * Asks the package manager for default-category activities that accept a text/plain
     * ACTION_SEND. The first one whose package starts with the single prefix, in the order the
     * package manager returns them, is pinned with setPackage and the intent is returned. Returns
     * null when none match.
     */
    private Intent findFacebookClient() {
        final String[] prefix = new String[] {"com.facebook"};

        final Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("text/plain");

        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(
                mainIntent, PackageManager.MATCH_DEFAULT_ONLY);

        final String pPrefix = prefix[0];
        for (ResolveInfo ri : resInfo) {
            String packageName = ri.activityInfo.packageName;

            if (packageName != null && packageName.startsWith(pPrefix)) {
                mainIntent.setPackage(packageName);
                return mainIntent;
            }
        }

        return null;
    }

    /**
     * The outer loop walks the prefixes in array order, so an earlier prefix wins over list order.
     * For example, if the resolve list holds a "com.twidroid" package before a
     * "com.twitter.android" one, the latter is still chosen. Returns null if no prefix matches.
     */
    private Intent findTwitterClient() {
        final String[] prefix = new String[] {"com.twitter.android", "com.twidroid", "com.handmark.tweetcaster", "com.thedeck.android"};

        final Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("text/plain");

        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(
                mainIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for ( final String pre : prefix ) {
            for (ResolveInfo ri : resInfo) {
                String packageName = ri.activityInfo.packageName;

                if (packageName != null && packageName.startsWith(pre)) {
                    mainIntent.setPackage(packageName);
                    return mainIntent;
                }
            }
        }

        return null;
    }

    /**
     * The subject is SHARE_APP_TITLE formatted with the app name. The body is the header template,
     * a newline, the caller's message, a blank line and then the footer template, each template
     * formatted with the app name. The chooser is titled SHARE_SELECT_EMAIL.
     */
    private void startEmailActivity(String shareMsg) {

        String title = String.format(activity.getResources().getString(R.string.SHARE_APP_TITLE), activity.getResources().getString(R.string.app_name));

        shareMsg = String.format(activity.getResources().getString(R.string.shareMoreEmailTemplateHeader), activity.getResources().getString(R.string.app_name)) + "\n" + shareMsg +"\n\n" + String.format(activity.getString(R.string.shareMoreEmailTemplate),activity.getResources().getString(R.string.app_name));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);

        activity.startActivityForResult(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.SHARE_SELECT_EMAIL)), ECUIConstants.INTENT_EULA);
    }

    /**
     * The body becomes the formatted share title, a space and the message. It is put under both
     * "sms_body" and EXTRA_TEXT, so a messaging app reading either key receives the same text.
     */
    private void startSMSActivity(String shareMsg) {
        try {
            //Get the message text
            shareMsg = String.format(activity.getResources().getString(R.string.SHARE_APP_TITLE), activity.getResources().getString(R.string.app_name))+ " " + shareMsg;

            //Create the send intent
            Uri smsUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);

            //Add the message and invoke the new intent
            sendIntent.putExtra("sms_body", shareMsg);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);

            activity.startActivityForResult(sendIntent, ECUIConstants.INTENT_EULA);
        } catch (Exception e) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setMessage(activity.getResources().getString(R.string.NO_SMS))
                    .setCancelable(true)
                    .setPositiveButton(activity.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Stores the activity and alert before the dialog is built, because the item handler later
     * calls helpers that read this.activity. The item index maps in the same order as the items
     * array: 0 goes to email and 1 to SMS. The shareMsg parameter is captured by the listener.
     */
    public void showShareOptionsDlg(String shareMsg, Activity activity, final ECEventData alert) {
        this.mAlert = alert;
        this.activity = activity;

        final CharSequence[] items = {activity.getResources().getString(R.string.SHARE_WITH_EMAIL), activity.getResources().getString(R.string.SHARE_WITH_SMS)};

        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        dialog.setTitle(this.activity.getString(R.string.SHARE_WITH));
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses the chooser dialog before launching the next activity so it is not
                // left behind it.
                dialog.dismiss();

                switch (id) {
                    case 0:
                        startEmailActivity(shareMsg);
                        break;
                    case 1:
                        startSMSActivity(shareMsg);
                        break;
                }
            }
        });

        dialog.create().show();
    }
}
