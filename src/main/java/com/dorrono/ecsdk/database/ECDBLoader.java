/*
 * Provides one process-wide front end to ECDatabase. Reads run on the caller's thread, return
 * their result, and most also post a matching event to the default EventBus. Saves, deletes and
 * resets are posted to a single background HandlerThread, so they run one at a time in posting
 * order and the methods return before the work is done. Callback-style results are posted to the
 * main looper. Saving a created message additionally sends a local broadcast and starts the SDK's
 * message sender.
 */
package com.dorrono.ecsdk.database;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.database.events.ECDBCreatedUnSentMediaCountEvent;
import com.dorrono.ecsdk.database.events.ECDBCreatedUnsentMediaLoadEvent;
import com.dorrono.ecsdk.database.events.ECDBCreatedUnsentMessagesCountEvent;
import com.dorrono.ecsdk.database.events.ECDBCreatedUnsentMessagesLoadEvent;
import com.dorrono.ecsdk.database.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.database.events.ECDBMessageLoadEvent;
import com.dorrono.ecsdk.database.events.ECDBMessagesCountEvent;
import com.dorrono.ecsdk.database.events.ECDBMessagesLoadEvent;
import com.dorrono.ecsdk.database.events.ECDBThreadMessagesLoadEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECDBLoader {

    public static final String BROADCAST_ECDB_SERVICE_START = "ecdb_service_start";
    public static final String BROADCAST_ECDB_SERVICE_CREATED = "ecdb_service_created";
    /**
     * Action of the local broadcast that saveCreatedMessage sends after a created message is
     * stored.
     */
    public static final String BROADCAST_ECDB_CREATED_MESSAGE_SAVED = "ecdb_message_created";

    /**
     * Set to true by a queued task just before its ECDatabase call and back to false after it;
     * each queued task waits while it is true.
     */
    private boolean isAccessingDB = false;
    private static final String KEY_TYPE = "eventType";
    private static final String KEY_MESSAGES = "messages";
    private static final String KEY_CUSTOMER_ID = "customerId";
    /**
     * Created lazily by the first getInstance call and never replaced afterwards.
     */
    private static ECDBLoader instance;
    private Context mApplicationContext;
    private static final int LOAD_MESSAGES = 1;
    private static final int SAVE_MESSAGES = 2;

    /**
     * Bound to the "ECDBService" background looper. All queued database work is posted here, so it
     * runs serially and in the order it was posted.
     */
    private ServiceHandler mServiceHandler;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds no behaviour to Handler; work posted to it runs on whichever looper is passed in.
     */
    public static final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Only queues the deletion, so true is returned before any rows are gone.
     */
    public static boolean clearAllMessages(Context context) {
        ECDBLoader.getInstance(context).deleteAllMessages();
        return true;
    }

    /**
     * Only the first call uses the context, and it keeps the application context rather than the
     * one passed in. That first call also starts the background thread at background priority and
     * posts ECDBLoaderServiceEvent(true); later calls return the existing instance and post
     * nothing.
     */
    public static ECDBLoader getInstance(Context context) {

        if (instance != null) {
            return instance;
        }

        instance = new ECDBLoader();
        instance.mApplicationContext = context.getApplicationContext();

        HandlerThread thread = new HandlerThread("ECDBService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        Looper serviceLooper = thread.getLooper();
        instance.mServiceHandler = new ServiceHandler(serviceLooper);

        EventBus.getDefault().post(new ECDBLoaderServiceEvent(true));

        return instance;
    }

    public void loadMessages(int messageType) {
        // messageType is an ECDBListLoaderType; the list starts at the first message.
        loadMessages(0, messageType);
    }

    /**
     * Queries on the caller's thread, then posts ECDBThreadMessagesLoadEvent with the same list
     * and returns it. deleteMessages calls it with threadId 0 to gather whole threads.
     */
    public List<ECEventBaseData> loadThreadMessages(int threadId, String thread){
        List<ECEventBaseData> messages = new ArrayList<>();
        messages = ECDatabase.getThreadMessages(mApplicationContext, threadId, thread, true);

        EventBus.getDefault().post(new ECDBThreadMessagesLoadEvent(messages));

        return messages;
    }

    /**
     * startId selects where the page begins, and the single-argument overload passes 0. The result
     * is both posted as ECDBMessagesLoadEvent and returned.
     */
    public List<ECEventBaseData> loadMessages(int startId, @ECDBListLoaderType int loaderType){
        List<ECEventBaseData> messages = ECDatabase.getMessages(mApplicationContext, startId, loaderType, false);

        EventBus.getDefault().post(new ECDBMessagesLoadEvent(messages));

        return messages;
    }

    /**
     * Posts the same ECDBThreadMessagesLoadEvent type as loadThreadMessages, so subscribers to
     * that event receive both kinds of result.
     */
    public List<ECEventBaseData> loadThreads(int startId, @ECDBListLoaderType int loaderType){
        List<ECEventBaseData> messages = new ArrayList<>();
        messages = ECDatabase.getThreads(mApplicationContext, startId, loaderType, false);

        EventBus.getDefault().post(new ECDBThreadMessagesLoadEvent(messages));

        return messages;
    }

    /**
     * direction takes an ECDBMessageDirection value. This overload passes no callback, so the
     * count arrives only as the return value and the event.
     */
    public int loadUnreadMessageCount(int direction, boolean read){
        return loadUnreadMessageCount(direction, read, null);
    }

    /**
     * The count is computed on the caller's thread and returned at once. The event carries the
     * read flag with it. The callback is posted to the main looper, so it runs later even when
     * this is called from the main thread.
     */
    @Deprecated
    public int loadUnreadMessageCount(int direction, boolean read, ECDBUnreadMessageCountCallback callback){
        int count = ECDatabase.getUnreadMessageCount(mApplicationContext, direction, read);

        EventBus.getDefault().post(new ECDBMessagesCountEvent(count, read));

        if(callback!=null){
            Handler refresh = new Handler(Looper.getMainLooper());
            refresh.post(()->{
                callback.loadedCount(count);
            });
        }

        return count;
    }

    /**
     * Shorthand for a save with update false and override true.
     */
    public void saveMessages(List<ECEventBaseData> events, boolean notify){
        saveMessages(events, notify, false, true);
    }

    /**
     * The list is captured by reference and read only when the queued task runs, so changes the
     * caller makes after returning can affect what gets saved.
     */
    public void saveMessages(List<ECEventBaseData> events, boolean notify, boolean update, boolean override){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.saveMessages(context, events, update, override);
            isAccessingDB = false;
        });
    }

    /**
     * Runs synchronously, passes null to ECDatabase.loadMedia and posts no event.
     */
    public List<ECMediaData> loadMedia(){
        return ECDatabase.loadMedia(mApplicationContext, null);
    }

    /**
     * A missing message is still posted in ECDBMessageLoadEvent and returned as null.
     */
    public ECEventBaseData loadMessage(int id, String customerId){
        Context context = mApplicationContext;

        Timber.d("Loading Message: " + id + " of Type: " + customerId);

        ECEventBaseData message = ECDatabase.getMessage(context, id, customerId);

        if(message != null){
            Timber.d("Loading Message: " + id + " of Type: " + customerId);
        }else{
            Timber.d("Null Message: " + id + " of Type: " + customerId);
        }

        EventBus.getDefault().post(new ECDBMessageLoadEvent(message));

        return message;
    }

    public void deleteMessages(List<ECEventBaseData> messages){
        deleteMessages(messages, true);
    }

    public void deleteMessages(List<ECEventBaseData> messages, Boolean deleteThread){
        Context context = mApplicationContext;
        // The copy starts with the given messages, and every message of each one's thread is
        // appended. For example, two messages from threads holding 5 and 3 messages give 2 + 5 + 3
        // = 10 entries. Any message that also appears in its thread's results is listed twice.
        List<ECEventBaseData> delete = new ArrayList<>(messages);

        for (ECEventBaseData data : messages) {
            // Runs on the caller's thread before queuing, and each call also posts an
            // ECDBThreadMessagesLoadEvent. Two messages from the same thread load that thread
            // twice.
            List<ECEventBaseData> a = loadThreadMessages(0, data.thread);
            delete.addAll(a);
        }

        // Only the deletion itself is queued; the thread lookups above have already finished.
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.deleteMessages(context, delete);
            isAccessingDB = false;
        });
    }

    public void deleteExpiredMessages(){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.deleteExpiredMessages(context, 0);
            isAccessingDB = false;
        });
    }

    public void deleteAllMessages(){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.deleteAllMessages(context);
            isAccessingDB = false;
        });
    }

    public List<ECMediaData> getUnSentMedia(){
        List<ECMediaData> medias = ECDatabase.getUnsentMedia(mApplicationContext);

        EventBus.getDefault().post(new ECDBCreatedUnsentMediaLoadEvent(medias));

        return medias;
    }

    /**
     * Loads the full unsent media list only to count it, then posts the size as an event.
     */
    public int getUnSentMediaCount(){
        List<ECMediaData> medias = ECDatabase.getUnsentMedia(mApplicationContext);
        EventBus.getDefault().post(new ECDBCreatedUnSentMediaCountEvent(medias.size()));
        return medias.size();
    }

    /**
     * Synchronous; the same list is posted in ECDBCreatedUnsentMessagesLoadEvent and returned.
     */
    public List<ECEventBaseData> getUnSentCreatedMessages(){
        List<ECEventBaseData> createdMessages = new ArrayList<>();
        createdMessages = ECDatabase.getUnsentMessages(mApplicationContext);

        EventBus.getDefault().post(new ECDBCreatedUnsentMessagesLoadEvent(createdMessages));

        return createdMessages;
    }

    /**
     * Counts by loading the whole unsent list and posts the size as
     * ECDBCreatedUnsentMessagesCountEvent.
     */
    public int getUnSentCreatedMessagesCount(){
        List<ECEventBaseData> createdMessages = new ArrayList<>();
        createdMessages = ECDatabase.getUnsentMessages(mApplicationContext);
        isAccessingDB = false;

        EventBus.getDefault().post(new ECDBCreatedUnsentMessagesCountEvent(createdMessages.size()));

        return createdMessages.size();
    }

    /**
     * The query runs on the caller's thread, and the list is returned at once. The listener
     * receives the same list later, on the main looper.
     */
    public List<ECEventBaseData> getUpdatedMessages(ECDBDataLoaderListener listener){
        List<ECEventBaseData> updatedMessages = ECDatabase.getUpdatedMessages(mApplicationContext);

        if(listener!=null){
            Handler refresh = new Handler(Looper.getMainLooper());
            refresh.post(()->{
                listener.messagesLoaded(updatedMessages);
            });
        }

        return updatedMessages;
    }

    public void resetUnsentMessages(){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.resetUnsentMessages(context);
            isAccessingDB = false;
        });
    }

    public void resetUnsentMedia(){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.resetUnsentMedia(context);
            isAccessingDB = false;
        });
    }

    /**
     * The broadcast and the sender start run inside the queued task, after ECDatabase.saveMessage
     * returns. Receivers and the sender therefore start only once the message is stored.
     */
    public void saveCreatedMessage(ECEventData data){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.saveMessage(context, data);
            isAccessingDB = false;

            Intent intent = new Intent(BROADCAST_ECDB_CREATED_MESSAGE_SAVED);
            // LocalBroadcastManager delivers only to receivers registered inside this app process.
            LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);

            Handler refresh = new Handler(Looper.getMainLooper());
            refresh.post(() -> {
                // Posted from the background thread to the main looper, so the sender service is
                // started on the main thread.
                ECSDK.startMessageSenderService(true);
            });

        });
    }

    /**
     * Queued like the other writes, so the media row exists only after the background task runs.
     */
    public void saveMedia(ECMediaData data){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.saveMedia(context, data);
            isAccessingDB = false;
        });
    }

    /**
     * Saves any event type; unlike saveCreatedMessage, it sends no broadcast and does not start
     * the sender.
     */
    public void saveMessage(ECEventBaseData data){
        Context context = mApplicationContext;
        mServiceHandler.post(() -> {
            while (isAccessingDB){};
            isAccessingDB = true;
            ECDatabase.saveMessage(context, data);
            isAccessingDB = false;
        });
    }
}
