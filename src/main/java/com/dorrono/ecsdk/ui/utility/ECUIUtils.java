/*
 * Static helpers for the SDK's UI: opening URLs, choosing event tint colors, turning content and
 * document URIs into file paths, mapping media types to MIME types, previewing media, saving
 * images, naming triggers, detecting test devices and checking Play services. The openBrowser
 * overloads chain together. The type-based one builds a Uri through ECURIBuilder from the client
 * token and the active organization, and the Uri one adjusts that Uri and picks a custom tab or a
 * plain view intent. getFullPath dispatches by document authority to queries in
 * getDataColumnValue. saveImage writes into the directory that getImagePath creates.
 */
package com.dorrono.ecsdk.ui.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.ui.ECUIElementColor;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECURIBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * UI utilities for the SDK
 */
public class ECUIUtils {
    /**
     * Passed as the request code to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public ECUIUtils() {
    }

    /**
     * The string is passed as the type argument of the three-argument overload with a null
     * orgType, so it goes through ECURIBuilder.uriForType. openBrowserWithString is the overload
     * that parses a literal URL.
     */
    public static void openBrowser(Context context, String url) {
        openBrowser(context, url, null);
    }

    /**
     * An explicit orgType wins; otherwise the active organization's orgType is used. With no
     * active organization, orgType stays as passed and id is null.
     */
    public static void openBrowser(Context context, String type, String orgType) {
        String token = new ECClientData(context).token;
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(context);

        Integer id = activeOrg != null ? activeOrg.id : null;

        if (activeOrg != null) {
            orgType = orgType == null ? activeOrg.orgType : orgType;
        }

        openBrowser(context, ECURIBuilder.uriForType(type, orgType, token, id));
    }

    public static void openBrowser(Context context, Uri path) {
        ECOrganizationData activeOrganization = ECOrganizationHelper.getActiveOrg(context);
        boolean showGDoc = false;
        // The extension check takes everything after the last '.' in the whole path. For
        // "/files/report.pdf" it takes ".pdf", which contains "pdf", so showGDoc becomes true.
        if(path.getPath().contains(".")) {
            String fileEnding;

            fileEnding = path.getPath().substring(path.getPath().lastIndexOf("."));

            if(fileEnding.contains("pdf")) {
                showGDoc = true;
            }
        }
        if(activeOrganization != null) {
            // Only non-PDF links with a nonzero organization id get the organization query
            // parameter. PDF links are instead appended whole as the url value of a document
            // viewer address.
            if(activeOrganization.id != 0 && !showGDoc) {
                path = path.buildUpon().appendQueryParameter("oranizationId", String.valueOf(activeOrganization.id)).build();
            }
        }
        if(showGDoc) {
            path = Uri.parse("http://docs.google.com/gview?embedded=true&url=" + path.toString());
        }
        // A custom tab is used when any ACTION_VIEW handler for the path also offers a
        // CustomTabsService, and its toolbar is tinted with ec_c_action_bar. Otherwise a plain
        // view intent is sent, and a missing handler shows a generic dialog.
        if (isCustomTabSupported(context, path)) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            int toolbarColor = context.getResources().getColor(R.color.ec_c_action_bar, context.getTheme());
            intentBuilder.setToolbarColor(toolbarColor);
            CustomTabsIntent tabsIntent = intentBuilder.build();
            tabsIntent.launchUrl(context, path);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, path);
            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                ECUIUtils.showGenericDialog("Unable to find Activity to open URL", context);
            }
        }
    }

    public static void openBrowserWithString(Context context, String url) {
        openBrowser(context, Uri.parse(url));
    }

    /**
     * The escanner flag overrides the event type. eventType must be non-null, since a switch on a
     * null String throws NullPointerException. Unlisted types get the default message colors.
     */
    public static ECUIElementColor accentAndTextColor(Context context, ECEventBaseData event) {
        int backgroundTint;
        int textTint;

        // Override everything else with escanner
        if(event.escanner) {
            backgroundTint = context.getColor(R.color.ec_escanner_accent_tint);
            textTint = context.getColor(R.color.ec_escanner_accent_text_tint);
        } else {
            switch (event.eventType) {
                case "alert":
                    backgroundTint = context.getColor(R.color.ec_c_alert_accent);
                    textTint = context.getColor(R.color.ec_c_alert_accent_text);
                    break;
                case "trigger":
                    backgroundTint = context.getColor(R.color.ec_c_trigger_accent);
                    textTint = context.getColor(R.color.ec_c_trigger_accent_text);
                    break;
                case "report":
                case "message":
                    // Events whose type is "report" or "message" must be ECMessageEventData
                    // instances, or this cast throws ClassCastException.
                    backgroundTint = reportColor(context, (ECMessageEventData)event);
                    textTint = context.getColor(R.color.ec_c_message_accent_text);
                    break;
                default:
                    backgroundTint = context.getColor(R.color.ec_c_default_message_accent);
                    textTint = context.getColor(R.color.ec_c_default_message_accent_text);
                    break;
            }
        }

        return  new ECUIElementColor(backgroundTint, textTint);
    }

    /**
     * The base tint depends on the anonymous flag. Sending status 0 replaces the base with the
     * error color, whether or not the report is anonymous. Status 3 keeps the base color but sets
     * its alpha to 85 of 255, about one third opaque. Statuses 1, 2 and any others leave the base
     * unchanged.
     */
    public static int reportColor(Context context, ECMessageEventData report) {
        int backgroundTint = context.getColor(report.anonymous ? R.color.ec_c_report_anonymous_accent : R.color.ec_c_report_accent);

        switch (report.sendingStatus) {
            case 0:
                backgroundTint = context.getColor(R.color.ec_c_report_accent_error);
                break;
            case 3:
                backgroundTint = ColorUtils.setAlphaComponent(backgroundTint, 85);
                break;
            case 1:
            case 2:
            default:
                break;
        }

        return backgroundTint;
    }

    /**
     * Queries only the DATA column and reads it from the first row. Returns null when the cursor
     * is null, the result has no rows or any exception occurs; the exception is logged at priority
     * 6, which is Log.ERROR. The finally block closes the cursor on every path.
     */
    public static String getDataColumnValue(Context context, Uri uri, String selection, String[] selectionArgs) {
        String arg = null;
        Cursor cursor = null;

        try {
            String intentData = MediaStore.Files.FileColumns.DATA;
            String[] filePathColumn = new String[]{intentData};
            cursor = context.getContentResolver().query(uri, filePathColumn, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(intentData);
                arg = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            Timber.log(6, "Error Loading: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arg;
    }

    public static String getFullPath(Context context, Uri uri) {
        String arg = null;
        // Document URIs are resolved by provider authority. External storage ids such as
        // "primary:Download/a.txt" become the external storage directory plus "/Download/a.txt",
        // and ids on other volumes leave the result null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String type;
            if (uriIsExternalStorageDocument(uri)) {
                type = DocumentsContract.getDocumentId(uri);
                String[] parts = type.split(":");
                type = parts[0];
                if ("primary".equalsIgnoreCase(type)) {
                    type = parts[1];
                    arg = Environment.getExternalStorageDirectory() + "/" + type;
                }
            } else if (uriIsDownloadsDocument(uri)) {
                type = DocumentsContract.getDocumentId(uri);
                // The download document id is parsed as a number; a non-numeric id leaves the
                // path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(type).longValue());
                    arg = getDataColumnValue(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            } else if (uriIsMediaDocument(uri)) {
                // Media ids have the form "type:rowId". For example, "image:42" selects the images
                // table with "_id=?" bound to "42". Types other than image, video or audio give a
                // null table URI.
                type = DocumentsContract.getDocumentId(uri);
                String[] parts = type.split(":");
                type = parts[0];
                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{parts[1]};
                arg = getDataColumnValue(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            arg = getDataColumnValue(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            arg = uri.getPath();
        }

        return arg;
    }

    public static boolean uriIsExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean uriIsDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean uriIsMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Non-bitmap drawables, such as vectors, are drawn into a new ARGB_8888 bitmap at their
     * intrinsic size. A nonpositive size, which drawables without an intrinsic size report as -1,
     * is raised to 1 so createBitmap gets valid dimensions. Drawing changes the drawable's bounds
     * as a side effect.
     */
    public static Bitmap getBitmap(Drawable vectorDrawable) {
        Bitmap bitmap;

        if (vectorDrawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) vectorDrawable).getBitmap();
        } else {
            int width = vectorDrawable.getIntrinsicWidth();
            if(width <= 0) width = 1;
            int height = vectorDrawable.getIntrinsicHeight();
            if(height <= 0) height = 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Builds an "alert_images" folder under the app's internal files directory and returns its
     * path. The mkdirs result is ignored, so the path is returned even if the folder was not
     * created. A null context returns null.
     */
    public static String getImagePath(Context ctx) {
        if ( ctx == null ) return null;

        final File path = new File(ctx.getFilesDir().getPath() + "/alert_images");
        path.mkdirs();

        return path.getPath();
    }

    public static String getfilePath(Context ctx) {
        if ( ctx == null ) return null;

        final File path = new File(ctx.getFilesDir().getPath() );
        path.mkdirs();

        return path.getPath();
    }

    /**
     * Recursively sums the lengths of the files under f; directory entries add nothing themselves.
     * For a plain file it returns that file's length.
     */
    public static long getFolderSize(File f) {
        long size = 0;

        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);
            }
        } else {
            size=f.length();
        }

        return size;
    }

    /**
     * Returns a raw list of ResolveInfo entries, not package names, for ACTION_VIEW handlers of
     * the uri whose package also resolves the CustomTabsService action. isCustomTabSupported only
     * checks that this list is non-empty.
     */
    public static ArrayList getCustomTabsPackages(Context context, Uri uri) {
        PackageManager pm = context.getPackageManager();

        Intent filter = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(filter, 0);
        ArrayList packagesSupportingCustomTabs = new ArrayList();

        for (ResolveInfo info : resolveInfos) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if(pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }

        return packagesSupportingCustomTabs;
    }

    public static boolean isCustomTabSupported(Context context, Uri uri) {
        return getCustomTabsPackages(context, uri).size() > 0;
    }

    public static String getMIMEForMediaType(String type) {
        String mime = "image/*";

        switch (type) {
            case "video":
                mime = "video/*";
                break;

            case "photo":
                mime = "image/*";
                break;

            case "audio":
                mime = "audio/*";
                break;
        }

        return mime;
    }

    public static String getMediaMIMEForUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.getType(uri);
    }

    /**
     * Uses only the top-level part of the resolver's MIME type. A null MIME type returns "video",
     * and an unlisted type such as "application/pdf" returns "photo".
     */
    public static String getMediaTypeForUri(Context context, Uri uri) {
        String fullMIMEType = getMediaMIMEForUri(context, uri);

        if (fullMIMEType == null) {
            return "video";
        }

        String mimeType = fullMIMEType.split("/")[0];

        // This is really the image type, not photo
        if ("image".equalsIgnoreCase(mimeType)) {
            return "photo";
        }

        if ("video".equalsIgnoreCase(mimeType)) {
            return "video";
        }

        if ("audio".equalsIgnoreCase(mimeType)) {
            return "audio";
        }

        return "photo";
    }

    /**
     * A local file is preferred over a remote URL. It is exposed through FileProvider under the
     * authority "<package>.ecsdk.provider", and the read-grant flag lets the viewer open it. If
     * FileProvider throws, the error is logged and nothing opens. The intent is started only when
     * some activity resolves it; otherwise the call does nothing.
     */
    public static void previewMedia(Context context, ECMediaData media) {
        if (media == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = null;

        if (media.localUrl != null) {
            Timber.d("Open Media URI: %s", media.localUrl);
            File imageFile = new File(media.localUrl);
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ecsdk.provider", imageFile);
            }catch (Exception e){
                Timber.e(e);
            }
        } else if (media.url != null) {
            Timber.d("Open Media URL: %s", media.url);
            uri = Uri.parse(media.url);
        }

        if (uri != null) {
            intent.setDataAndType(uri, ECUIUtils.getMIMEForMediaType(media.type));

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. Any exception while
     * building or showing the dialog is logged and not rethrown.
     */
    public static void showGenericDialog(String message, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * filePrefix is used as the complete file name inside the alert_images folder. The bitmap is
     * written as PNG, and the path is returned even when opening or writing the file failed and
     * only a stack trace was printed.
     */
    public static String saveImage(Context ctx, final String filePrefix, Bitmap output) {
        final String destImagePath;
        final String imgPath = getImagePath(ctx);
        final File imageFile = new File(imgPath, filePrefix);
        destImagePath = imageFile.getPath();
        FileOutputStream fileOutStream;

        try {
            fileOutStream = new FileOutputStream(imageFile);
            output.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);
            fileOutStream .flush();
            fileOutStream .close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return destImagePath;
    }

    /**
     * Trigger ids 1 to 7 map to their string resources, and any other id yields trigger_unknown.
     */
    public static String getTriggerName(Context context, int triggerId) {
        int resource;

        switch (triggerId) {
            case 1:
                resource = R.string.trigger_lockdown;
                break;

            case 2:
                resource = R.string.trigger_shelter;
                break;

            case 3:
                resource = R.string.trigger_evacuate;
                break;

            case 4:
                resource = R.string.trigger_alert;
                break;

            case 5:
                resource = R.string.trigger_end_alert;
                break;

            case 6:
                resource = R.string.trigger_call;
                break;

            case 7:
                resource = R.string.trigger_panic;
                break;

            default:
                resource = R.string.trigger_unknown;
                break;
        }

        return context.getString(resource);
    }


    /**
     * A "firebase.test.lab" system setting equal to "true" returns true straight away. Otherwise
     * all four stored profile fields must match the configured test strings, ignoring case.
     */
    public static boolean isTestDevice(Context context) {
        boolean isTestLab = "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));

        if (isTestLab) {
            return true;
        }

        ECUserData userData = new ECUserData(context);

        boolean isTestAccount =
                        context.getString(R.string.auto_test_first).equalsIgnoreCase(userData.firstName) &&
                        context.getString(R.string.auto_test_last).equalsIgnoreCase(userData.lastName) &&
                        context.getString(R.string.auto_test_email).equalsIgnoreCase(userData.email) &&
                        context.getString(R.string.auto_test_phone).equalsIgnoreCase(userData.phone);

        return isTestAccount;
    }

    /**
     * Returns true only when Play services reports SUCCESS. On a user-resolvable error it shows
     * the library's error dialog with the request code above; any other error is logged as a
     * warning. Both failure cases return false.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode))
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else
                Timber.log(Log.WARN, "This device is not supported.");

            return false;
        }

        return true;
    }
}
