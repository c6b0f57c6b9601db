/*
 * Builds the UI layer on top of ECSDK. The constructor picks the message list and detail activity
 * classes, initializes the core SDK from manifest metadata, listens for local broadcasts that set
 * the safety-alert and test-mode flags, and registers with EventBus. The finished instance is
 * stored in a static field, and each static helper reads it and throws RuntimeException while it
 * is still null. The two EventBus handlers use the statically tracked current activity. For a
 * report-send result they show an Alerter banner; for a new message list they save the current
 * thread's messages, post a notification or play a sound.
 */
package com.dorrono.ecsdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.activity.ECMessageDetailActivity;
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity;
import com.dorrono.ecsdk.ui.activity.ECMessageThreadActivity;
import com.dorrono.ecsdk.ui.activity.ECReportActivity;
import com.dorrono.ecsdk.ui.activity.ECThreadListActivity;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.utility.ECPhoneHelper;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECNotificationUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.evernote.android.state.StateSaver;
import com.google.android.gms.maps.MapsInitializer;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ECUISDK {
    /**
     * Assigned only as the constructor's last step, so static helpers never see a half-built
     * object. A later constructor call replaces it.
     */
    private static ECUISDK instance;
    private Application mApplication;
    /**
     * Stays -1 until setTheme or setDorronoTheme stores another value.
     */
    public int dorronoTheme = -1;
    public Class messageDetailClass;
    public Class messageListClass;
    public boolean areCreatedMessagesRead = true;
    /**
     * Updated by modifyRunningActivityCount and read by both event handlers and by the banner's
     * click listener, so it decides where alerts appear.
     */
    public static Activity currentActivity;
    public static boolean appRunning;
    /**
     * Never negative; modifyRunningActivityCount clamps it at zero.
     */
    public static int runningActivities;
    /**
     * When non-null, the send-result banner is shown on this activity instead of on an
     * ECReportActivity.
     */
    public static ECMainActivity mainActivity;
    /**
     * Written only by the "api-test-mode" broadcast receiver registered in the constructor.
     */
    public static boolean inTestMode;
    /**
     * Written only by the "api-state" broadcast receiver registered in the constructor.
     */
    public static boolean inSafetyAlert;

    /**
     * Created lazily by startGPS on the first GPS query. It is kept after stopGPS so a later start
     * reuses it.
     */
    public ECLocationHelper mLocationHelper;

    public ECUISDK(Application application) {
        this(application, false);
    }

    /**
     * With skipInitialization true, the caller must already have initialized ECSDK. Otherwise this
     * throws before any receiver or EventBus registration takes place.
     */
    public ECUISDK(Application application, boolean skipInitialization) {
        mApplication = application;
        // The same resource flag is checked again in the send-result handler to suppress the
        // banner on the thread screen.
        if (mApplication.getResources().getBoolean(R.bool.USE_THREAD_ACTIVITIES)) {
            messageListClass = ECThreadListActivity.class;
            messageDetailClass = ECMessageThreadActivity.class;
        } else {
            messageListClass = ECMessageListActivity.class;
            messageDetailClass = ECMessageDetailActivity.class;
        }
        StateSaver.setEnabledForAllActivitiesAndSupportFragments(mApplication, true);
        if (!skipInitialization) {
            try {
                // If the manifest has no meta-data bundle, metaData is null and the
                // NullPointerException is caught below. Construction then continues without
                // ECSDK.initialize being called.
                ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                String apiKey = appInfo.metaData.getString("com.dorrono.ApiKey");
                ECSDK.initialize(apiKey, application.getString(R.string.PRODUCT), application);
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e("Failed to load API KEY, NameNotFound: %s", e.getMessage());
            } catch (NullPointerException e) {
                Timber.e("Failed to load API KEY, NullPointer: %s", e.getMessage());
            }
        } else {
            if (!ECSDK.isInitialized) {
                throw new RuntimeException("ECSDK Was not initialized. Please be sure to initialized first if you are specifying that it has been initialized");
            }
        }

        // Any positive "states" extra turns the safety-alert flag on. A missing extra, zero or a
        // negative value turns it off.
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("states") && intent.getIntExtra("states", 0) > 0) {
                    ECUISDK.inSafetyAlert = true;
                } else {
                    ECUISDK.inSafetyAlert = false;
                }
            }
        }, new IntentFilter("api-state"));
        // The flag is true only when the "test_mode" extra is present and true; any other
        // broadcast on this action clears it.
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("test_mode") && intent.getBooleanExtra("test_mode", false)) {
                    ECUISDK.inTestMode = true;
                } else {
                    ECUISDK.inTestMode = false;
                }
            }
        }, new IntentFilter("api-test-mode"));
        // Needed for the two @Subscribe handlers below to receive ECAPIEventSendEvent and
        // ECAPIEventListEvent.
        EventBus.getDefault().register(this);

        // Requests the latest Maps renderer, with no callback for the result.
        MapsInitializer.initialize(application, MapsInitializer.Renderer.LATEST, null);

        instance = this;
    }

    /**
     * Runs on the main thread because it builds and shows a UI banner on an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent event) {
        // No banner is possible without a foreground activity to attach it to.
        if (currentActivity == null) {
            return;
        }
        if (mApplication.getResources().getBoolean(R.bool.disable_report_success_message)) return;
        Activity activity = currentActivity;
        // In threaded mode the thread detail screen gets no banner. From the report screen the
        // banner moves to mainActivity, so it survives that screen closing.
        if (activity.getClass() == getMessageDetailsClass() && mApplication.getResources().getBoolean(R.bool.USE_THREAD_ACTIVITIES)) {
            return;
        } else if (activity instanceof ECReportActivity && mainActivity != null) {
            activity = mainActivity;
        }
        // A null event is treated as a successful send.
        boolean success = event == null || event.error == null;
        String message = buildReportSentMessage(mApplication, success);
        String number = buildReportSentPhone(mApplication, success);
        // Success shows for 7000 ms in the success color. An event carrying an error logs its
        // message and switches to the failure color for 10000 ms.
        int color = R.color.ec_c_report_prompt_success;
        int duration = 7000;
        if (event != null && event.error != null) {
            Timber.e("%s", event.error.errorMessage);
            color = R.color.ec_c_report_prompt_failure;
            duration = 10000;
        }

        // Formatted once and captured by the click listener, so a tap dials the number chosen for
        // this outcome.
        final String formattedNumber = ECPhoneHelper.formatNumber(number);
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(color)
                .setIcon(R.drawable.ic_jump_phone)
                .setDuration(duration)
                .enableSwipeToDismiss()
                .setOnClickListener(v -> {
                    // Uses the activity current at tap time, which may differ from the activity
                    // hosting the banner.
                    if (currentActivity != null) {
                        ECPhoneHelper.showCallPrompt(currentActivity, formattedNumber, 2);
                    }
                    Alerter.hide();
                })
                .show();
    }

    /**
     * An organization's custom message replaces the whole text. Otherwise the result is the base
     * string plus a phone number. For example, success with an active organization that has no
     * eventSuccessMessage but has eventSuccessNumber gives the success string followed by that
     * number.
     */
    public String buildReportSentMessage(Context context, boolean success) {
        String message = context.getString(R.string.sent_report_alert_successfully);
        String number = buildReportSentPhone(context, success);
        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(context);
        if (success) {
            return organization != null ?
                    organization.eventSuccessMessage != null ?
                            organization.eventSuccessMessage :
                            message + number :
                    message + number;
        } else {
            // The failure text is read from the application, not from the passed context. An
            // organization's eventErrorNumber is appended when set; otherwise the number from
            // buildReportSentPhone is used.
            message = mApplication.getString(R.string.error_report_alert_message_send_failed);
            return organization != null ?
                    organization.eventErrorMessage != null ?
                            organization.eventErrorMessage :
                            message + (organization.eventErrorNumber != null ? organization.eventErrorNumber : number) :
                    message + number;
        }
    }

    /**
     * Returns the organization's number for this outcome when one is set, otherwise the
     * EMERGENCY_CALL_NUMBER resource. A null active organization always falls back to the
     * resource.
     */
    public String buildReportSentPhone(Context context, boolean success) {
        String message = context.getString(R.string.EMERGENCY_CALL_NUMBER);
        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(context);
        if (success) {
            return organization != null ?
                    organization.eventSuccessNumber != null ?
                            organization.eventSuccessNumber :
                            message :
                    message;
        } else {
            // On failure the fallback resource comes from the application rather than the passed
            // context.
            message = mApplication.getString(R.string.EMERGENCY_CALL_NUMBER);
            return organization != null ? organization.eventErrorNumber != null ? organization.eventErrorNumber : message : message;
        }
    }

    /**
     * Decides whether new messages count as seen in-app (saved and at most a sound) or need a
     * system notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventListEvent event) {
        // Ignores null or empty lists, so the code below can assume at least one message.
        if (event == null || event.messages == null || event.messages.isEmpty()) return;
        boolean newSavedMessage = false;
        if (currentActivity != null) {
            // Being on the message list screen counts as seeing the messages in-app.
            newSavedMessage = currentActivity.getClass().equals(getMessageListClass());
            // On the thread screen the thread id comes from the activity, or from its event when
            // the activity has none.
            if (!newSavedMessage && currentActivity instanceof ECMessageThreadActivity) {
                ECMessageThreadActivity activity = (ECMessageThreadActivity) currentActivity;
                String thread = activity.getMThread();
                ECEventBaseData eventData = activity.getMEvent();
                if (thread == null && eventData != null) {
                    thread = eventData.thread;
                }
                ArrayList<ECEventBaseData> messages = new ArrayList<>();
                for (ECEventBaseData m : event.messages) {
                    // Objects.equals makes a null thread match messages whose thread is also null.
                    if (Objects.equals(m.thread, thread)) {
                        // Cleared so the sound check below ignores messages already visible in the
                        // open thread.
                        m.showNotification = false;
                        messages.add(m);
                        newSavedMessage = true;
                    }
                }
                // Only messages from the open thread are saved here; the call runs even when none
                // matched.
                ECDBLoader.getInstance(mApplication.getApplicationContext()).saveMessages(messages, false, false, false);
            }
        }

        // Not seen in-app: a notification is posted only when a helper exists and ECSDKConfig
        // allows notifications. With notifications disabled, nothing happens.
        if (!newSavedMessage) {
            if (!event.messages.isEmpty() && ECNotificationHelper.getInstance() != null && ECSDKConfig.getShowNotifications()) {
                ECNotificationHelper.getInstance().createNotificationForEvent(mApplication.getApplicationContext(), event.messages);
            } else if (ECNotificationHelper.getInstance() == null) {
                Timber.d("Notification helper is null");
            }
        } else {
            // Play Notification, skipping messages with status 7, 6 or 4
            if (!event.messages.isEmpty()) {
                // The sound plays if any message outside statuses 7, 6 and 4 still has
                // showNotification set. For example, on the list screen, messages with statuses 4
                // and 2 that both have the flag set produce a sound because of the status-2
                // message.
                boolean shouldNotify = false;
                for (ECEventBaseData m : event.messages) {
                    if (m.status != 7 && m.status != 6 && m.status != 4) {
                        if (m.showNotification) {
                            shouldNotify = true;
                            break;
                        }
                    }
                }

                if (shouldNotify) {
                    ECNotificationUtils.getInstance().playNotificationSound(mApplication.getApplicationContext());
                }
            }
        }
    }

    public static ECGPSData getGPSData() {
        return getGPSData(null);
    }

    /**
     * A null context falls back to the application. The location helper is started on first use,
     * so the first call may both start GPS and read from it.
     */
    public static ECGPSData getGPSData(Context context) {
        if (instance != null) {
            if (context == null) {
                context = instance.mApplication;
            }
            if (instance.mLocationHelper == null) {
                startGPS(context);
            }
            return instance.mLocationHelper.getGpsData();
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT GET GPS");
        }
    }

    public static Location getGPSLocation() {
        return getGPSLocation(null);
    }

    /**
     * A null context is passed on to startGPS, which substitutes the application context.
     */
    public static Location getGPSLocation(Context context) {
        if (instance != null) {
            if (instance.mLocationHelper == null) {
                startGPS(context);
            }
            return instance.mLocationHelper.mLocation;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT GET GPS LOCATION");
        }
    }

    public static Boolean hasGPSData() {
        return hasGPSData(null);
    }

    public static Boolean hasGPSData(Context context) {
        if (instance != null) {
            if (instance.mLocationHelper == null) {
                startGPS(context);
            }
            // Reports the helper's canGetLocation flag, starting GPS first if no helper exists
            // yet.
            return instance.mLocationHelper.canGetLocation;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT CHECK GPS");
        }
    }

    public static void startGPS() {
        startGPS(null);
    }

    /**
     * The first call creates the helper through ECLocationHelper.getInstance. Later calls restart
     * the existing helper with start(), so a stop/start cycle reuses the same object.
     */
    public static void startGPS(Context context) {
        if (instance != null) {
            Context cntx = instance.mApplication.getApplicationContext();
            if (context == null) {
                context = cntx;
            }
            if (context != null) {
                if (instance.mLocationHelper == null) {
                    instance.mLocationHelper = ECLocationHelper.getInstance(context);
                } else {
                    instance.mLocationHelper.start();
                }
            } else {
                throw new RuntimeException("ECUISDK MISSING CONTEXT TO START GPS.");
            }
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT STOP GPS");
        }
    }

    /**
     * Closes the helper but keeps the reference; the next startGPS calls start() on it.
     */
    public static void stopGPS() {
        if (instance != null) {
            if (instance.mLocationHelper != null) {
                instance.mLocationHelper.close();
            }
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT STOP GPS");
        }
    }

    public static void login(String apiToken) {
        login(apiToken, true);
    }

    /**
     * Logs in through ECSDK and then immediately requests the event list, passing lengthyTimeout
     * through. The one-argument overload uses true.
     */
    public static void login(String apiToken, Boolean lengthyTimeout) {
        if (instance != null) {
            if (instance.mApplication != null) {
                ECSDK.login(instance.mApplication, apiToken);
                ECSDKHelper.getInstance().apiEventList(instance.mApplication, null, lengthyTimeout);
            } else {
                throw new RuntimeException("ECUISDK DOES NOT HAVE ACTIVE APPLICATION YOU CAN NOT LOG IN");
            }
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    /**
     * Local messages are cleared before ECSDK.logout so the next user does not see the previous
     * user's messages.
     */
    public static void logout() {
        if (instance != null) {
            if (instance.mApplication != null) {
                ECDBLoader.clearAllMessages(instance.mApplication);
                ECSDK.logout(instance.mApplication);
            } else {
                throw new RuntimeException("ECUISDK DOES NOT HAVE ACTIVE APPLICATION YOU CAN NOT LOG OUT");
            }
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG OUT");
        }
    }


    /**
     * Thin pass-through kept for callers; it forwards to ECSDK unchanged.
     */
    @Deprecated
    public static void startMediaSenderService() {
        ECSDK.startMediaSenderService();
    }

    @Deprecated
    public static void endMediaSenderService() {
        ECSDK.endMediaSenderService();
    }

    @Deprecated
    public static void startMessageSenderService() {
        startMessageSenderService(false);
    }

    @Deprecated
    public static void startMessageSenderService(Boolean waitForData) {
        ECSDK.startMessageSenderService(waitForData);
    }

    @Deprecated
    public static void endMessageSenderService() {
        ECSDK.endMessageSenderService();
    }

    /**
     * The passed activity becomes currentActivity whatever the sign of diff. Then the count is
     * adjusted and floored at zero; for example, a count of 1 with diff -2 gives -1, stored as 0.
     */
    public static void modifyRunningActivityCount(int diff, Activity activity) {
        currentActivity = activity;
        runningActivities += diff;
        if (runningActivities <= 0) {
            runningActivities = 0;
        }
    }

    public int getTheme() {
        return dorronoTheme;
    }

    public void setTheme(int dorronoTheme) {
        this.dorronoTheme = dorronoTheme;
    }

    /**
     * Static access to the instance theme; it stays -1 until a value is set.
     */
    public static int getDorronoTheme() {
        if (instance != null) {
            return instance.getTheme();
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public static void setDorronoTheme(int dorronoTheme) {
        if (instance != null) {
            instance.setTheme(dorronoTheme);
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    /**
     * Both event handlers compare the current activity against this class. Replacing it changes
     * which screen suppresses the banner and which screen counts as viewing the list.
     */
    public static Class getMessageDetailsClass() {
        if (instance != null) {
            return instance.messageDetailClass;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public static void setMessageDetailsClass(Class messageDetailClass) {
        if (instance != null) {
            instance.messageDetailClass = messageDetailClass;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public static Class getMessageListClass() {
        if (instance != null) {
            return instance.messageListClass;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public static void setMessageListClass(Class messageListClass) {
        if (instance != null) {
            instance.messageListClass = messageListClass;
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    /**
     * Builds a new locale manager on each call, stores it in ECSDK.localeManager, and returns the
     * context with its locale applied.
     */
    public static Context getBaseContext(Context context) {
        ECSDK.localeManager = new ECLocaleManager(context);
        return ECSDK.localeManager.setLocale(context);
    }

    /**
     * Reads ECSDK.localeManager, which getBaseContext sets; it must be non-null when this runs.
     */
    public void onConfigurationChanged(Context context) {
        ECSDK.localeManager.setLocale(context);
    }

    /**
     * Static access to the instance flag, which defaults to true.
     */
    public static boolean areCreatedMessagesRead() {
        if (instance != null) {
            return instance.createdMessagesAreRead();
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public static void setAreCreatedMessagesRead(boolean areRead) {
        if (instance != null) {
            instance.setCreatedMessagesAreRead(areRead);
        } else {
            throw new RuntimeException("ECUISDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
    }

    public boolean createdMessagesAreRead() {
        return areCreatedMessagesRead;
    }

    public void setCreatedMessagesAreRead(boolean areCreatedMessagesRead) {
        this.areCreatedMessagesRead = areCreatedMessagesRead;
    }
}
