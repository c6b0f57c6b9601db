/*
 * Exposes a static entry point for the SDK: initialize builds the single ECSDK instance, stores
 * the key and product, restores the dev-API and debug switches from preferences, and registers the
 * instance on the default EventBus. Most public calls just construct an API request object that
 * takes the context, a listener and the data. Queued messages and media are sent by WorkManager
 * workers. A process-lifecycle observer tracks foreground state and, on each return to the
 * foreground, re-queues unsent items. When a send-result event reports no error, the send path
 * moves on from messages to media.
 */
package com.dorrono.ecsdk;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.client.ECRegister;
import com.dorrono.ecsdk.api.client.ECUpdate;
import com.dorrono.ecsdk.api.event.ECSend;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.api.organization.ECJoin;
import com.dorrono.ecsdk.api.organization.ECLeave;
import com.dorrono.ecsdk.api.organization.ECList;
import com.dorrono.ecsdk.api.organization.activation.ECRemove;
import com.dorrono.ecsdk.api.organization.activation.ECResend;
import com.dorrono.ecsdk.api.organization.topic.ECSubscribe;
import com.dorrono.ecsdk.api.organization.topic.ECUnsubscribe;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.utils.ECDebugTree;
import com.dorrono.ecsdk.utils.ECFileLoggingTree;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.workers.ECMediaSendWorker;
import com.dorrono.ecsdk.workers.ECMessageSendWorker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Only one instance is meant to exist, held in the static instance field; the static methods read
 * its application and foreground flag.
 */
public class ECSDK implements LifecycleObserver {

    /**
     * Stays null until initialize runs, so the sender methods throw and isInBackground reports
     * true before then.
     */
    private static ECSDK instance = null;

    public static final String sdkVersion = "2.1.10";

    /**
     * Set only as the last step of initialize, after the instance is registered on the event bus.
     */
    public static boolean isInitialized = false;

    public static final String apiDevHost = "https://api-dev.ecsdk.example/";

    public static final String apiHost = "https://webapi.ecsdk.example/";

    public static final String apiVersion = "2.0";

    public static final String API_TEST_MODE_BROADCAST = "api-test-mode";

    public static final String API_STATE_BROADCAST = "api-state";

    public static final String API_PROMPT_BROADCAST = "api-prompt";

    public static ECLocaleManager localeManager;

    /**
     * Application whose context the workers and the database loader use; the sender methods throw
     * if it is null.
     */
    private Application mApplication;

    /**
     * Written only by the lifecycle observer: true after the process stops, false again once it
     * starts.
     */
    private boolean inBackground = false;

    public static final int API_RESULT_ERROR = 200;

    /*********************
     * Public API
     ********************/

    // Initialize
    public static void initialize(String apiKey, String product, final Application application) {
        // The instance is created first because its constructor hooks the process lifecycle and
        // the later steps register it.
        instance = new ECSDK(application);

        setApiKey(apiKey);
        ECSDKConfig.setProduct(product);
        // Setting an active organization applies its languages through this manager, which may
        // happen before any SDK screen has opened.
        localeManager = new ECLocaleManager(application);
        // The default bus is installed before the instance registers on it; with subscriber
        // exceptions not rethrown, a RuntimeException thrown from onEvent does not reach the
        // posting code.
        EventBus.builder().throwSubscriberException(false).installDefaultEventBus();
        // A stored dev URL that is non-empty is reapplied and kept; an empty one resets the URL to
        // the built-in value.
        String appDevApiUrl = ECPreferenceManager.getString(application.getApplicationContext(), "DEV_API_URL", null);
        // Values saved in preferences win over the config defaults, so a switch made in an earlier
        // run survives a restart.
        enableDebugAPI(
                ECPreferenceManager.getBoolean(application.getApplicationContext(), "USE_DEV_API", ECSDKConfig.getUseDevApi()),
                appDevApiUrl,
                application.getApplicationContext());
        enableDebugMode(
                ECPreferenceManager.getBoolean(application.getApplicationContext(), "IS_DEBUG", ECSDKConfig.getIsDebug()),
                application.getApplicationContext());
        Timber.d("Starting ECSDK");
        // Registration enables onEvent, which reacts to send results.
        EventBus.getDefault().register(instance);
        isInitialized = true;
    }

    public static void setApiKey(String apiKey) {
        ECSDKConfig.API_KEY = apiKey;
    }

    /**
     * Same as the four-argument form with a null token.
     */
    public static void register(Context context, ECAPIListener<ECClientData> listener, ECUserData userData) {
        new ECRegister(context, listener, userData, null);
    }

    public static void register(Context context, ECAPIListener<ECClientData> listener, ECUserData userData, String token) {
        new ECRegister(context, listener, userData, token);
    }

    public static void clientUpdate(final Context context, final ECAPIListener<ECUserData> listener, final ECUserData userData, final ECClientData clientData) {
        new ECUpdate(context, listener, userData, clientData);
    }

    /**
     * Stores the token under "token" and switches device-id handling to UUIDs; getClientToken
     * reads the same key back.
     */
    public static void login(Context context, String token) {
        ECSDKConfig.setUseUUIDForDeviceId(true);
        ECPreferenceManager.putString(context, "token", token);
    }

    /**
     * Clears every stored preference, including the token and the saved debug and dev-API
     * switches, but the in-memory values in ECSDKConfig other than the override device id keep
     * their current settings.
     */
    public static void logout(Context context) {
        ECSDKConfig.setOverrideDeviceId(null);
        ECPreferenceManager.removeAllPreferences(context);
        ECOrganizationHelper.clearSelectedOrgsList(context);
    }

    public static void listOrganizations(Context context, ECAPIListener<Map<String, List<ECOrganizationData>>> listener, ECClientData clientData) {
        listOrganizations(context, listener, clientData, false);
    }

    /**
     * The shorter overload passes false for fetchAll.
     */
    public static void listOrganizations(Context context, ECAPIListener<Map<String, List<ECOrganizationData>>> listener, ECClientData clientData, Boolean fetchAll) {
        new ECList(context, listener, clientData, fetchAll);
    }

    public static void listTopics(Context context, ECAPIListener<Map<String, List<ECTopicData>>> listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        new com.dorrono.ecsdk.api.organization.topic.ECList(context, listener, clientData, organizations);
    }

    public static void joinOrganizations(Context context, ECAPIListener<JsonArray> listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        new ECJoin(context, listener, clientData, organizations);
    }

    public static void leaveOrganizations(Context context, ECAPIListener<Boolean> listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        new ECLeave(context, listener, clientData, organizations);
    }

    public static void subscribeToTopics(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization, List<ECTopicData> topics) {
        new ECSubscribe(context, listener, clientData, organization, topics);
    }

    public static void unsubscribeToTopics(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization, List<ECTopicData> topics) {
        new ECUnsubscribe(context, listener, clientData, organization, topics);
    }

    public static void removeActivation(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization) {
        new ECRemove(context, listener, clientData, organization);
    }

    public static void resendActivation(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization) {
        new ECResend(context, listener, clientData, organization);
    }

    public static void listEvents(Context context, ECAPIListener<List<ECEventBaseData>> listener, ECClientData clientData, Date timestamp, Boolean allOrgSelected) {
        new com.dorrono.ecsdk.api.event.ECList(context, listener, clientData, timestamp, allOrgSelected);
    }

    /**
     * Does the same as sendEvents, with the data and client arguments in the opposite order.
     */
    public static void trigger(Context context, ECAPIListener<List<ECEventBaseData>> listener, List<ECEventBaseData> data, ECClientData clientData) {
        new ECSend(context, listener, clientData, data);
    }

    public static void sendEvents(Context context, ECAPIListener<List<ECEventBaseData>> listener, ECClientData clientData, List<ECEventBaseData> data) {
        new ECSend(context, listener, clientData, data);
    }

    public static void uploadMedia(Context context, ECAPIListener<ECMediaData> listener, ECClientData clientData, ECMediaData mediaData) {
        new com.dorrono.ecsdk.api.event.media.ECSend(context, listener, clientData, mediaData);
    }

    public static void uploadUserMedia(Context context, ECAPIListener<ECMediaData> listener, ECClientData clientData, ECMediaData mediaData) {
        new com.dorrono.ecsdk.api.client.media.ECSend(context, listener, clientData, mediaData);
    }

    /**
     * A null devUrl leaves the current URL and its saved preference untouched; only the on/off
     * switch is saved in that case.
     */
    public static void enableDebugAPI(boolean enable, String devUrl, Context context) {
        ECSDKConfig.enableDevApi(enable, context);
        if (devUrl != null) {
            if (devUrl.isEmpty()) {
                ECSDKConfig.DEV_API_URL = "https://api-dev.ecsdk.example/";
                ECPreferenceManager.remove(context, "DEV_API_URL");
            } else {
                ECSDKConfig.DEV_API_URL = devUrl;
                ECPreferenceManager.putString(context, "DEV_API_URL", devUrl);
            }
        }
    }

    /**
     * The flag is persisted, so initialize restores it on the next start; disabling does not
     * remove trees that were already planted.
     */
    public static void enableDebugMode(boolean enabled, Context context) {
        ECSDKConfig.IS_DEBUG = enabled;
        ECPreferenceManager.putBoolean(context, "IS_DEBUG", ECSDKConfig.IS_DEBUG);
        if (enabled) {
            enableLogging();
        }
    }

    /**
     * Each call plants a new console tree and a new file tree.
     */
    public static void enableLogging() {
        Timber.plant(new ECDebugTree());
        Timber.plant(new ECFileLoggingTree());
    }

    /**
     * Returns null when no token has been stored, for example after logout.
     */
    public static String getClientToken(Context context) {
        return ECPreferenceManager.getString(context, "token", null);
    }

    /*********************
     * Event Message Sending
     ********************/

    public static void startMessageSenderService(Boolean bgWork) {
        // Both checks run before any work is queued, so callers get an exception rather than a
        // silent no-op.
        if (instance == null){
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT START MESSAGE SENDING");
        }

        if (instance.mApplication == null){
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION FOR STARTING MESSAGE SENDING");
        }

        Constraints constraints = new Constraints.Builder().build();
        // With linear backoff the retry delay grows by 30 seconds per attempt: 30 s, then 60 s,
        // then 90 s.
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(ECMessageSendWorker.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .build();

        // With KEEP, a request is dropped while unfinished work named "send_reports" exists, so
        // repeated calls never stack up parallel senders.
        WorkManager.getInstance(instance.mApplication.getApplicationContext()).enqueueUniqueWork("send_reports", ExistingWorkPolicy.KEEP, uploadWorkRequest);
    }

    public static void startMessageSenderService() {
        startMessageSenderService(false);
    }

    /**
     * Ending message sending hands over to media sending, which queues work only if unsent media
     * exists.
     */
    public static void endMessageSenderService() {
        if (instance == null){
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT END MESSAGE SENDING");
        }

        if (instance.mApplication == null){
            throw new RuntimeException("ECUISDK DOES NOT HAVE ACTIVE APPLICATION FOR ENDING MESSAGE SENDING");
        }

        Timber.d("Stopping Sending Service");
        startMediaSenderService();
    }

    public static void endMediaSenderService() {
        if (instance == null){
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT END MEDIA SENDING");
        }

        if (instance.mApplication == null){
            throw new RuntimeException("ECUISDK DOES NOT HAVE ACTIVE APPLICATION FOR END MEDIA SENDING");
        }

        Timber.d("Stopping Media Service");
    }

    public static void startMediaSenderService() {
        if (instance == null){
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT START MEDIA SENDING");
        }

        if (instance.mApplication == null){
            throw new RuntimeException("ECUISDK DOES NOT HAVE ACTIVE APPLICATION FOR START MEDIA SENDING");
        }
        // Nothing is queued when the database reports zero unsent media, so no empty worker is
        // started.
        if (ECDBLoader.getInstance(instance.mApplication).getUnSentMediaCount() <= 0){
            Timber.d("No Media to send");
            return;
        }

        Timber.d("Starting Sending Media Service");
        Constraints constraints = new Constraints.Builder().build();
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(ECMediaSendWorker.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .build();

        // Uses its own unique name, "send_media", so the media queue and the message queue are
        // deduplicated separately.
        WorkManager.getInstance(instance.mApplication.getApplicationContext()).enqueueUniqueWork("send_media", ExistingWorkPolicy.KEEP, uploadWorkRequest);
    }

    /**
     * Reports background when the SDK is not yet initialized, so callers treat that state as not
     * visible.
     */
    public static boolean isInBackground(){
        if (instance == null){
            return true;
        }
        return instance.inBackground;
    }

    /**
     * The observer is attached to the whole process, not to an activity, so onStart fires when the
     * app as a whole comes to the foreground.
     */
    public ECSDK(Application application) {
        mApplication = application;
        LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onStart(lifecycleOwner);
                inBackground = false;

                // Unsent messages and media are retried on every return to the foreground before
                // expired messages are deleted.
                doSendingMessageChecks(mApplication);

                //remove expired/old messages
                ECDBLoader.getInstance(mApplication).deleteExpiredMessages();
            }

            @Override
            public void onStop(LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onStop(lifecycleOwner);
                // Only the flag changes on stop; already queued work keeps running under
                // WorkManager.
                inBackground = true;
            }
        };

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The reset runs before the counts, so items left in a reset state by an interrupted send are
     * counted and re-queued.
     */
    public void doSendingMessageChecks(Context context) {

        //Reset and check to see if there are any unsent media/data items
        ECDBLoader.getInstance(context).resetUnsentMessages();
        ECDBLoader.getInstance(context).resetUnsentMedia();

        // Only created messages that were not sent count here; a zero count queues no work.
        if (ECDBLoader.getInstance(context).getUnSentCreatedMessagesCount() > 0) {
            startMessageSenderService();
        }

        if (ECDBLoader.getInstance(context).getUnSentMediaCount() > 0) {
            startMediaSenderService();
        }
    }

    /**
     * Runs on the main thread; a null event or one with no error is taken as a finished message
     * send and triggers the media step, while an event carrying an error does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent event) {
        if (event == null || event.error == null) {
            endMessageSenderService();
        }
    }
}
