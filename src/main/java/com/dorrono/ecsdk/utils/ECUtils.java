/*
 * Static helpers shared across the SDK: Gson-based conversion between objects and JSON,
 * "yyyy-MM-dd HH:mm:ss" timestamps in GMT, app and device identification, and a few Android
 * lookups. Every JSON method builds a new Gson with the same adapters for Date, Address and
 * Boolean, so a model round-trips the same way through getAsJSONString, getAsJSONObject and
 * getFromJSON. The date helpers all use the same pattern and zone, so a string from
 * getGMTDateTimeAsString or getDateTimeWithOffset parses back through getDateFromGMTString. The
 * only state is the app info cached on the first call to getAppInfo.
 */
package com.dorrono.ecsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.provider.Settings;

import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.AddressGSONAdapter;
import com.dorrono.ecsdk.api.model.UTCDateGSONAdapter;
import com.dorrono.ecsdk.utils.model.ECAppInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ECUtils {

    /**
     * Cache filled on the first getAppInfo call and returned unchanged after that; null means no
     * lookup has run yet.
     */
    protected static ECAppInfo appInfo = null;

    public static JsonObject getAsJSONObject(Object o) { return getAsJSONObject(o, false); }

    /**
     * Builds a fresh Gson on each call, so there is no shared serializer state between calls. The
     * result must serialize to a JSON object: getAsJsonObject throws IllegalStateException when
     * the tree is a primitive, an array or JsonNull, for example when o is null.
     */
    public static JsonObject getAsJSONObject(Object o, boolean returnNullValues) {

        GsonBuilder gsonBuilder =
                new GsonBuilder()
                    .registerTypeAdapter(Date.class, new UTCDateGSONAdapter())
                    .registerTypeAdapter(Address.class, new AddressGSONAdapter())
                    .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                    .registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter);

        // With returnNullValues false, only fields marked with Gson's @Expose are written; with
        // true, every field goes through, so the flag changes which fields appear, not only how
        // nulls are handled.
        if (!returnNullValues) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        }

        Gson gson = gsonBuilder.create();
        return gson.toJsonTree(o).getAsJsonObject();
    }

    /**
     * getAppInfo
     * Get the application's info
     *
     * @return ECAppInfo containing packagename, version name and SDK info
     */
    public static ECAppInfo getAppInfo() {

        // The info is built once and cached even when the lookups below failed and left empty
        // strings, so a failed first call is not retried later.
        if (appInfo == null) {

            // ActivityThread is not a public API, so it is reached by reflection; any failure here
            // leaves activityThread null and both strings empty.
            Class<?> activityThread = null;
            try {
                activityThread = Class.forName("android.app.ActivityThread");
            } catch (Exception ignored){};
            String packageName = "";
            String appVersion = "";
            if( activityThread != null ) {
                try {
                    // The static method is invoked with the class object as receiver; for a static
                    // method the receiver is ignored.
                    Method method = activityThread.getDeclaredMethod("currentPackageName");
                    packageName = (String) method.invoke(activityThread);
                } catch (Exception ignored) {}
                try {
                    // Needs the package name from the step above: if that lookup failed,
                    // getPackageInfo is called with an empty name, throws, and the version stays
                    // empty.
                    Method method = activityThread.getDeclaredMethod("currentApplication");
                    Application application = (Application) method.invoke(activityThread);
                    PackageManager packageManager = application.getPackageManager();
                    PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                    appVersion = info.versionName;
                } catch (Exception e) {}

            }

            // The last two arguments are fixed values compiled into this class, not read from the
            // host app.
            appInfo = new ECAppInfo(packageName, appVersion, "com.dorrono.ecsdk", "2.1.10");
        }

        return appInfo;

    }

    public static String getAsJSONString(Object o) {

        // Same adapters as getAsJSONObject, but only @Expose fields are written, so the string
        // form matches getAsJSONObject(o, false).
        GsonBuilder gsonBuilder =
                new GsonBuilder()
                    .registerTypeAdapter(Date.class, new UTCDateGSONAdapter())
                    .registerTypeAdapter(Address.class, new AddressGSONAdapter())
                    .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                    .registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter)
                    .excludeFieldsWithoutExposeAnnotation();

        Gson gson = gsonBuilder.create();
        return gson.toJson(o);
    }

    /**
     * Reads a boolean that may be encoded as a JSON boolean, an integer (0 or 1)
     * or the string "1", and writes it back as a JSON boolean.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        // Writes a real JSON boolean, so values this adapter reads as 1 or "1" are written back as
        // true, not in their original form.
        @Override public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
        // Shared by all the Gson instances built in this class, for both Boolean and the primitive
        // boolean type.
        @Override public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any non-zero integer counts as true: 1 and 2 give true, 0 gives false.
                    // nextInt throws NumberFormatException for a non-integral number such as 1.5.
                    return in.nextInt() != 0;
                case STRING:
                    // Only "1" in any case gives true; "true", "0" and "yes" all give false.
                    return in.nextString().equalsIgnoreCase("1");
                default:
                    // Objects and arrays end here, so a malformed boolean field fails the whole
                    // deserialization.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };


    /**
     * Expects "yyyy-MM-dd HH:mm:ss" read as GMT, the same form the other date helpers here
     * produce.
     */
    public static Date getDateFromGMTString(String utcDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date eventDate = null;
        // Checked after the formatter is built; null input returns null without parsing.
        if (utcDate == null) return null;
        try {
            eventDate = dateFormat.parse(utcDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return eventDate;
    }

    /**
     * Returns the current GMT time shifted by the given seconds, in the same pattern as
     * getGMTDateTimeAsString.
     */
    public static String getDateTimeWithOffset(int offsetInSeconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dt = new Date();
        // Multiplying by 1000L does the sum in long arithmetic, so large offsets cannot overflow
        // int: 3600 becomes 3,600,000 ms and gives a time one hour ahead, while -60 gives one
        // minute back.
        dt.setTime(dt.getTime() + (offsetInSeconds * 1000L));
        return dateFormat.format(dt);
    }

    /**
     * An override in ECSDKConfig wins. Otherwise the UUID option makes a new random id on every
     * call, so that id stays the same only if the caller stores it; without that option the
     * platform ANDROID_ID is returned.
     */
    public static String getDeviceId(Context context) {
        if (ECSDKConfig.getOverrideDeviceId() != null) {
            return ECSDKConfig.getOverrideDeviceId();
        } else {
            return ECSDKConfig.useUUIDForDeviceId() ?
                    "dorrono-" + UUID.randomUUID().toString() :
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static <T> T getFromJSON(JsonElement elem, Class<T> objectType) {

        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UTCDateGSONAdapter())
                .registerTypeAdapter(Address.class, new AddressGSONAdapter())
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter)
                .excludeFieldsWithoutExposeAnnotation();

        Gson gson = gsonBuilder.create();
        return gson.fromJson(elem, objectType);
    }

    public static <T> T getFromJSONString(String sJSON, Class<T> objectType) {
        JsonParser parser = new JsonParser();
        // The cast needs the top-level value to be a JSON object; an array or primitive gives
        // ClassCastException, and malformed text makes the parser throw.
        JsonObject jsonObject = (JsonObject) parser.parse(sJSON);
        return getFromJSON(jsonObject, objectType);
    }

    /**
     * Goes through the formatted string on purpose: the round trip truncates the current time to
     * whole seconds, so the Date matches what a later format and parse of the same value gives.
     */
    public static Date getGMTDateTime() {

        String gmtDateTime = getGMTDateTimeAsString();
        return getDateFromGMTString(gmtDateTime);
    }

    public static String getGMTDateTimeAsString() {

        SimpleDateFormat gmtDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmtDateTime.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date now = new Date();
        return gmtDateTime.format(now);
    }

    public static String getGMTOffset() {
        // The Calendar's zone does not change the instant that getTime returns, and the "Z"
        // formatter below uses the default zone, so the result is the device's current offset,
        // such as "+0200" or "-0500".
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("Z");
        String gmtOffset = dateFormat.format(currentLocalTime);
        return gmtOffset;
    }


    /**
     * get the path to the directory where we can store files for the current context.
     *
     * @param context context whose files directory is used
     * @return the directory path, or null when context is null
     */
    public static String getfilePath(Context context) {

        String appFilePath = null;
        if (context == null)
            return appFilePath;
        // Uses the context's private files directory; mkdirs creates it if needed and does nothing
        // if it already exists. Its result is not checked, so the path is returned either way.
        File appFileDir = new File(context.getFilesDir().getPath());
        appFileDir.mkdirs();
        appFilePath = appFileDir.getPath();

        return appFilePath;
    }

    public static boolean isIgnoreListImage(String imgURL) {

        boolean blneIgnore = false;
        // Null or empty URLs return false without building the list.
        if(imgURL == null || imgURL.isEmpty())
            return blneIgnore;

        // The list is rebuilt on every call. Matching is exact and case-sensitive, and some
        // entries are listed in both http and https forms while others are in only one, so the
        // same image under the other scheme, or with a query string added, is not matched.
        List<String> imageIgnoreList = Arrays.asList(
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/2/thumbs/1360606064.jpg",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/wmata.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/2/logos/MBTA.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/18/other_images/police_patch-02.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/21/other_images/nfta_shield.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/24/other_images/vta_default.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/27/mediccross.jpeg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/31/alert/31-alert-20210520131040.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/85/other_images/default-lid-image.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/122/logos/BARTlogo_rgb.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/138/logos/trinity_badge.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/232/logos/cta_logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/281/logos/application_icon_campus_safety.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/285/logos/Umet.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/302/alert/302-alert-20200901155743.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/cats_icon.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/482/logos/dart-badge.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/484/logos/FoothillWatch.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/488/logos/logo1.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/519/logos/sacrt_logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/533/logos/mivario_logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/540/alert/540-alert-20221004181713.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/541/logos/vvta_logo_2019.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/545/logos/tridelta_logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/554/logos/la-logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/562/logos/ATLANTASTCAR_LOGO.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/571/logos/jta_logo-small.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/572/logo/badge.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/575/logo/toav_logo-small.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/576/alert/576-alert-20220623152040.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/586/logos/DDILogologo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/587/alert/587-alert-20220624190554.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/589/logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/592/logos/metra_console_logo.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/596/alert/596-alert-20200908215908.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/606/thumbs/ddart-alert-default.jpg",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/609/thumbs/patco-default-alert.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/615/thumbs/nictd_default_alert.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/617/alert/617-alert-20200625172756.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/618/logo/cap-metro-dispatcher-2.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/625/alert/625-alert-20200901172758.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/629/alert/629-alert-20201203193824.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/630/alert/630-alert-20221004181852.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/632/alert/632-alert-20220315203542.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/635/alert/635-alert-20221004181803.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/643/alert/643-alert-20210521173459.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/647/alert/647-alert-20220628192731.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/648/alert/648-alert-20211130133425.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/649/alert/649-alert-20211130134319.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/650/alert/650-alert-20211220153109.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/651/alert/651-alert-20220307172402.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/652/alert/652-alert-20220801205914.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/653/alert/653-alert-20220630131856.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/655/alert/655-alert-20221109123431.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/656/alert/656-alert-20220801210153.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/659/alert/659-alert-20221116164051.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/660/alert/660-alert-20230113193149.png",
                "https://s3.amazonaws.com/img_dorrono/epio_images/customer/665/alert/665-alert-20230327172627.png");

        blneIgnore = imageIgnoreList.contains(imgURL);

        return blneIgnore;

    }

    public static boolean isTestDevice(Context context) {
        // Reads a named system setting and returns true only when it holds exactly the lowercase
        // string "true"; a missing setting gives null and so false.
        String testLabSetting = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        return "true".equals(testLabSetting);
    }
}
