package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.util.Log;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Helper class to handle ECSDK API calls and store data to the database
 */
public class ECSDKHelper {

    private boolean mIsSendingEvents = false;
    private boolean mIsSendingMedia = false;
    public Context applicationContext;
    public static ECSDKHelper instance;

    /*****************************
     *
     * Send Events API
     *
     *****************************/

    public void apiEventSend(Context ctx, ECAPIListener<List<ECEventBaseData>> callback) {
        applicationContext = ctx.getApplicationContext();

        // Reads unsent messages from the database on every call, so repeated calls pick up
        // anything queued since the last one.
        List<ECEventBaseData> messages = ECDBLoader.getInstance(ctx).getUnSentCreatedMessages();
        //if no more messages, but service is running, stop the service
        if ((messages == null || messages.isEmpty())) {
            // With nothing to send the sender service is stopped and the callback gets an empty
            // list rather than null.
            ECSDK.endMessageSenderService();
            if (callback != null) {
                callback.onAPICompleted(new ArrayList<>());
            }
        } else {
            ECNotificationUtils.getInstance().createMessageSendingNotification(applicationContext);
            apiEventSend(applicationContext, messages, callback);
        }
    }

    /**
     * Send events API
     *
     * @param context      context
     * @param sendMessages messages to send
     * @param callback     callback to pass from client
     * @return whether sending was started
     */
    private boolean apiEventSend(Context context, List<ECEventBaseData> sendMessages, final ECAPIListener<List<ECEventBaseData>> callback) {
        ECError mError;
        final Context ctx = context;

        if (ctx != null) {
            applicationContext = context.getApplicationContext();
            // A missing token fails the send; it is read twice, once for the check and once for
            // the request.
            if (ECPreferenceManager.getString(ctx, "token", null) != null) {
                mIsSendingEvents = true;
                ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx, "token", ""));
                //update status to PENDING
                for (ECEventBaseData messageData : sendMessages) {
                    // Messages are marked pending and saved before the request starts, so the
                    // database shows them as in flight even if the process stops mid-send.
                    messageData.sendingStatus = 3;
                }
                ECDBLoader.getInstance(ctx).saveMessages(sendMessages, false);

                ECSDK.sendEvents(applicationContext, new ECAPIListener<List<ECEventBaseData>>() {
                    @Override
                    public void onAPICompleted(List<ECEventBaseData> messages) {
                        //update status to SENT
                        ECDBLoader.getInstance(ctx).saveMessages(messages, true);
                        EventBus.getDefault().post(new ECAPIEventSendEvent(messages, null));

                        ECNotificationUtils.getInstance().endMessageSendingNotification(applicationContext, true);

                        mIsSendingEvents = false;
                        if (callback != null) {
                            callback.onAPICompleted(messages);
                        }
                        ECSDK.endMessageSenderService();
                    }

                    @Override
                    public void onAPIError(ECError mError) {
                        // On failure the sender service is restarted so the batch is retried
                        // later.
                        ECSDK.startMessageSenderService();

                        Timber.log(Log.ERROR, mError.errorMessage);
                        // Each failed message goes back to status 0 and its retryCount is raised
                        // by one; this loop places no upper limit on retries.
                        for (ECEventBaseData m : sendMessages) {
                            m.sendingStatus = 0;
                            m.retryCount = m.retryCount + 1;
                        }
                        ECDBLoader.getInstance(ctx).saveMessages(sendMessages, false);
                        EventBus.getDefault().post(new ECAPIEventSendEvent(null, mError));

                        ECNotificationUtils.getInstance().endMessageSendingNotification(applicationContext, false);

                        mIsSendingEvents = false;
                        if (callback != null) {
                            callback.onAPIError(mError);
                        }
                    }

                    @Override
                    public void onAPIProgress(long uploaded, long total) {
                        if (callback != null) {
                            callback.onAPIProgress(uploaded, total);
                        }
                    }
                }, clientData, sendMessages);
                return true;

            } else {
                mError = new ECError("Token");
            }

        } else {
            mError = new ECError("No context");
        }
        // Reached only when no request was started; the error is both posted on the event bus and
        // passed to the callback.
        EventBus.getDefault().post(new ECAPIEventSendEvent(null, mError));

        if (callback != null) {
            callback.onAPIError(mError);
        }
        return false;
    }

    /*****************************
     *
     * List Events API
     *
     *****************************/

    /**
     * List events API
     *
     * @param ctx context
     */
    public void apiEventList(Context ctx) {

        apiEventList(ctx, null);
    }

    /**
     * List events API
     *
     * @param ctx      context
     * @param callback callback to pass from client
     */
    public void apiEventList(final Context ctx, final ECAPIListener<List<ECEventBaseData>> callback) {

        apiEventList(ctx, callback, false);
    }

    /**
     * Api event list.
     *
     * @param ctx      the ctx
     * @param callback the callback
     * @param getAll   the get all
     */
    public void apiEventList(final Context ctx, final ECAPIListener<List<ECEventBaseData>> callback, Boolean getAll) {

        if (ctx != null) {
            applicationContext = ctx.getApplicationContext();

            Date lastDate = new Date();
            // Negating the current time gives a date as far before the epoch as now is after it,
            // used as the default when no afterDate is stored so the first listing has no lower
            // bound.
            lastDate.setTime(-lastDate.getTime());
            lastDate.setTime(ECPreferenceManager.getLong(ctx, "afterDate", lastDate.getTime()));

            // Without a token nothing is requested and neither callback nor event bus is notified.
            if (ECPreferenceManager.getString(ctx, "token", null) != null) {

                ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx, "token", ""));
                ECSDK.listEvents(applicationContext, new ECAPIListener<List<ECEventBaseData>>() {
                    @Override
                    public void onAPICompleted(List<ECEventBaseData> messages) {

                        // A non-empty result is handed to saveMessagesToDB; an empty or null
                        // result is posted on the event bus directly.
                        if (messages != null && !messages.isEmpty()) {
                            saveMessagesToDB(ctx, messages, true);
                        } else {
                            EventBus.getDefault().post(new ECAPIEventListEvent(messages, null, null));
                        }

                        if (callback != null) {
                            callback.onAPICompleted(messages);
                        }
                    }

                    @Override
                    public void onAPIError(ECError mError) {
                        Timber.log(Log.ERROR, mError.errorMessage);
                        EventBus.getDefault().post(new ECAPIEventListEvent(null, null, mError));

                        if (callback != null) {
                            callback.onAPIError(mError);
                        }
                    }

                    @Override
                    public void onAPIProgress(long uploaded, long total) {
                        if (callback != null) {
                            callback.onAPIProgress(uploaded, total);
                        }
                    }
                }, clientData, lastDate, getAll);
            }
        }
    }

    /**
     * Get an Instance of the class
     *
     * @return the instance
     */
    public static ECSDKHelper getInstance() {
        // Lazy creation without locking; two threads calling at once could each build their own
        // instance.
        if (instance == null) {
            instance = new ECSDKHelper();
        }
        return instance;
    }

    /**
     * Save listed messages to database
     *
     * @param context      context
     * @param messages     List of messages
     * @param overwriteAll Overwrite all
     */
    private void saveMessagesToDB(Context context, List<ECEventBaseData> messages, boolean overwriteAll) {
        ECDBLoader.getInstance(context).saveMessages(messages, false, overwriteAll, true);

        //save new date so then app won't download all messages if it is cleared
        ECPreferenceManager.putLong(context, "afterDate", new Date().getTime());
    }

    /*****************************
     *
     * Media attachments
     *
     *****************************/

    /**
     * Api event send with media
     *
     * @param ctx      context
     * @param callback callback to send to client
     */
    public void apiEventMediaSend(Context ctx, ECAPIListener<ECMediaData> callback) {

        applicationContext = ctx.getApplicationContext();
        List<ECMediaData> mediaData = ECDBLoader.getInstance(ctx).getUnSentMedia();

        // mIsSendingMedia keeps a second upload chain from starting while one is in progress; in
        // that case this call does nothing and the callback is never called.
        if (mediaData.isEmpty() && !mIsSendingMedia) {
            Timber.d("No media to upload");
            ECSDK.endMediaSenderService();
            if (callback != null) {
                callback.onAPICompleted(null);
            }
        } else if (!mIsSendingMedia) {
            Timber.d("Upload " + mediaData.size() + " media items");
            uploadMedia(applicationContext, mediaData, callback);
        }
    }

    /**
     * Upload multiple files.
     * After file is uploaded, it calls this method with resting files
     *
     * @param ctx      context
     * @param files    List of files to upload
     * @param callback callback to send to client
     */
    public void uploadMedia(Context ctx, List<ECMediaData> files, final ECAPIListener<ECMediaData> callback) {

        if (ECPreferenceManager.getString(ctx, "token", null) != null) {
            ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx, "token", ""));

            if (files.isEmpty() && !mIsSendingMedia) {
                ECSDK.endMediaSenderService();
                if (callback != null) {
                    callback.onAPICompleted(null);
                }
                return;
            }
            final List<ECMediaData> media = files;
            // The first item is taken off the shared list, so each recursive call works on what
            // remains and the list shrinks by one per step.
            final ECMediaData message = media.get(0);
            media.remove(message);

            // skip media that already failed too many times
            if (message.retryCount > 2) {

                if (media.isEmpty()) {
                    ECSDK.endMediaSenderService();
                    if (callback != null) {
                        callback.onAPICompleted(null);
                    }
                } else {
                    uploadMedia(applicationContext, media, callback);
                }

                return;
            }

            mIsSendingMedia = true;
            // The item is saved as pending before the upload so its state survives if the process
            // stops.
            message.sendingStatus = 3;
            ECDBLoader.getInstance(applicationContext).saveMedia(message);

            ECSDK.uploadMedia(applicationContext, new ECAPIListener<ECMediaData>() {
                @Override
                public void onAPICompleted(ECMediaData messageData) {
                    ECDBLoader.getInstance(applicationContext).saveMedia(messageData);

                    mIsSendingMedia = false;

                    if (media.isEmpty()) {
                        ECSDK.endMediaSenderService();
                        if (callback != null) {
                            callback.onAPICompleted(messageData);
                        }
                    } else {
                        uploadMedia(applicationContext, media, callback);
                    }
                }

                @Override
                public void onAPIError(ECError mError) {
                    // After an error the chain stops: the rest of the list is not uploaded and the
                    // media sender service is not ended.
                    mIsSendingMedia = false;

                    message.sendingStatus = 0;
                    // The failed item goes back to status 0 with one more retry, so after three
                    // failures it is skipped.
                    message.retryCount = message.retryCount + 1;
                    ECDBLoader.getInstance(applicationContext).saveMedia(message);

                    Timber.log(Log.ERROR, "Image upload error: " + mError.errorMessage);
                    if (callback != null) {
                        callback.onAPIError(mError);
                    }
                }

                @Override
                public void onAPIProgress(long uploaded, long total) {
                    if (callback != null) {
                        callback.onAPIProgress(uploaded, total);
                    }
                }
            }, clientData, message);
        }
    }
}
