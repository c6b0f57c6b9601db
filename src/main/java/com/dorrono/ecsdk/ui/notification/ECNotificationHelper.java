/*
 * Singleton that turns incoming events into Android notifications. createNotificationForEvent
 * drops events that are null, not flagged for notification, authored by the current user, or at
 * status 7. It clears their flag and passes the rest to createNotificationsForFilteredEvents, then
 * saves them through ECDBLoader. That method skips events already in the in-memory shownObjects
 * set or already showing in the status bar, posts one notification per remaining event, and posts
 * a summary per organization group. hasShownTheseEvents and preloadMessages read and seed the same
 * shownObjects set, and the deprecated members only forward to ECNotificationUtils.
 */
package com.dorrono.ecsdk.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dorrono.ecsdk.R;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.notification.ECNotificationBroadcastReceiver;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.utils.ECNotificationUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ECNotificationHelper
{
  /**
   * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes; once more time than this has passed since
   * lastShownDate, shownObjects is emptied before the next batch is processed.
   */
  private static final int TIME_TO_CLEAR_ALL_SHOWN_OBJECTS = 30 * 60 * 1000; //em milis
  /**
   * Created lazily by getInstance, with no locking around the null check.
   */
  private static ECNotificationHelper instance = null;
  /**
   * Events already handled in this process, in insertion order; hasObjectInList matches entries by
   * id and timestamp text, not by equals, and preloadMessages may replace the whole set.
   */
  private LinkedHashSet<ECEventBaseData> shownObjects = new LinkedHashSet<ECEventBaseData>();
  /**
   * Starts at construction time and moves forward only when an event notification is actually
   * posted, so the 30-minute clear compares against the last post.
   */
  private Date lastShownDate = new Date();

  @Deprecated
  public void setSmallNotificationIcon(int smallNotificationIcon)
  {
    ECNotificationUtils.getInstance().setSmallNotificationIcon(smallNotificationIcon);
  }

  @Deprecated
  public void setSmallNotificationIconColor(int smallNotificationIconColor)
  {
    ECNotificationUtils.getInstance().setSmallNotificationIconColor(smallNotificationIconColor);
  }

  @Deprecated
  public void setLargeNotificationIcon(Bitmap largeNotificationIcon)
  {
    ECNotificationUtils.getInstance().setLargeNotificationIcon(largeNotificationIcon);
  }

  /**
   * Builds "author: title - message", with the author part colored blue; each part appears only
   * when its key is present in the JSON, and with no author the color span covers an empty range.
   */
  private SpannableStringBuilder createMultiMessageItem(JsonObject message)
  {
    SpannableStringBuilder multiLineBuilder = new SpannableStringBuilder();
    if (message.has("authorName"))
    {
      multiLineBuilder.append(message.get("authorName").getAsString() + ": ");
    }
    multiLineBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, multiLineBuilder.length(), 0);
    String messageInfo = "";
    if (message.has("title"))
    {
      messageInfo = messageInfo + message.get("title").getAsString() + " - ";
    }
    if (message.has("message"))
    {
      messageInfo += message.get("message").getAsString();
    }
    multiLineBuilder.append(messageInfo);
    return multiLineBuilder;
  }

  /**
   * Same layout built from an event; the title part is added only for ECAlertEventData and is
   * appended as text even when the title is null.
   */
  private SpannableStringBuilder createMultiMessageItem(ECEventBaseData message)
  {
    SpannableStringBuilder multiLineBuilder = new SpannableStringBuilder();
    if (message.authorName != null)
    {
      multiLineBuilder.append(message.authorName + ": ");
    }
    multiLineBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, multiLineBuilder.length(), 0);
    String messageInfo = "";
    if (message instanceof ECAlertEventData)
    {
      messageInfo = messageInfo + ((ECAlertEventData) message).title + " - ";
    }
    if (message.message != null)
    {
      messageInfo += message.message;
    }
    multiLineBuilder.append(messageInfo);
    return multiLineBuilder;
  }

  /**
   * Events with id 0 or a null timestamp are never reported as present, and set entries with id 0
   * or a null timestamp are never matched.
   */
  private boolean hasObjectInList(ECEventBaseData messageToCheck, LinkedHashSet<ECEventBaseData> objectsList)
  {
    if (messageToCheck == null)
    {
      return false;
    }
    if (messageToCheck.id != 0 && messageToCheck.timestamp != null && objectsList != null)
    {
      for (ECEventBaseData shownObject : objectsList)
      {
        if (shownObject.id != 0 && shownObject.timestamp != null)
        {
          // Example: an entry with id 42 matches a check for id 42 only if both timestamps print
          // the same text ignoring case; the same id with a different timestamp counts as new.
          if (shownObject.id == messageToCheck.id && shownObject.timestamp.toString().equalsIgnoreCase(messageToCheck.timestamp.toString()))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Compares only the notification id with the event id; the timestamp must be non-null for the
   * check to run but is never compared, and a null array gives false.
   */
  public Boolean hasObjectInNotifications(ECEventBaseData messageToCheck, StatusBarNotification[] messageObjects)
  {
    if (messageToCheck == null)
    {
      return false;
    }
    if (messageToCheck.id != 0 && messageToCheck.timestamp != null && messageObjects != null)
    {
      // hasObject is never changed, so finishing the loop without a match returns false.
      Boolean hasObject = false;
      for (StatusBarNotification messageObject : messageObjects)
      {
        if (messageObject.getId() == messageToCheck.id)
        {
          return true;
        }
      }
      return hasObject;
    }
    return false;
  }

  /**
   * Lets callers test for the singleton without creating it.
   */
  public static boolean isInstanceCreated()
  {
    return instance != null;
  }

  public static ECNotificationHelper getInstance()
  {
    if (instance == null)
    {
      instance = new ECNotificationHelper();
    }
    return instance;
  }

  /**
   * With a pattern, repeatIndex is the pattern index to repeat from, with -1 meaning play once;
   * without a pattern it vibrates for milis milliseconds.
   */
  public static void vibrateNotification(Context context, int milis, long[] pattern, int repeatIndex)
  {
    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (pattern != null)
    {
      v.vibrate(pattern, repeatIndex);
    }
    else
    {
      v.vibrate(milis);
    }
  }

  @Deprecated
  public static void playNotificationSound(Context context, String sound)
  {
    ECNotificationUtils.playNotificationSound(context, sound);
  }

  @Deprecated
  public void clearNotification(Context context, int notificationId)
  {
    ECNotificationUtils.clearNotification(context, notificationId);
  }

  @Deprecated
  public void clearAllNotifications(Context context)
  {
    ECNotificationUtils.clearAllNotifications(context);
  }

  @Deprecated
  public void cleanupNotification(int id)
  {
    ECNotificationUtils.cleanupNotification(id);
  }

  /**
   * Returns true only when every event, apart from null ones and those whose author equals the
   * "myself" string ignoring case, is in shownObjects; an empty list gives true, and the 30-minute
   * clear is not applied here.
   */
  public boolean hasShownTheseEvents(Context context, List<ECEventBaseData> eventsList)
  {
    for (ECEventBaseData event : eventsList)
    {
      if (event == null)
      {
        Timber.d("Has Shown eventbase is null");
        continue;
      }
      if (event.authorName != null && event.authorName.equalsIgnoreCase(context.getString(R.string.event_author_myself)))
      {
        Timber.d("Has Shown author is null or myself");
        continue;
      }
      if (hasObjectInList(event, this.shownObjects) == false)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Seeds shownObjects from ECDBLoader.loadMessages(0, 1) only when the set is null or empty; a
   * non-empty set is kept. The loaded events then count as shown in hasObjectInList.
   */
  public void preloadMessages(Context context)
  {
    if (this.shownObjects == null || this.shownObjects.isEmpty())
    {
      List<ECEventBaseData> messageObjects = ECDBLoader.getInstance(context).loadMessages(0, 1);
      this.shownObjects = new LinkedHashSet<ECEventBaseData>(messageObjects);
    }

  }

  public void createNotificationForEvent(Context context, List<ECEventBaseData> eventsList)
  {
    List<ECEventBaseData> filteredEvents = new ArrayList<>();
    for (ECEventBaseData event : eventsList)
    {
      if (event == null || event.showNotification == false)
      {
        // The event is passed to the log even when it is null and is printed as "null".
        Timber.d("Create Notification for event is null or don't show %s", event);
        continue;
      }
      if ((event.authorName != null && event.authorName.equalsIgnoreCase(context.getString(R.string.event_author_myself))) || event.status == 7)
      {
        Timber.d("No author name or it is myself");
        continue;
      }
      // The flag is cleared on the caller's object, so passing the same object again skips it, and
      // the copy saved below already carries false.
      event.showNotification = false;
      filteredEvents.add(event);

    }
    if (!filteredEvents.isEmpty())
    {
      createNotificationsForFilteredEvents(context, filteredEvents);
      // Saving happens after posting and only when at least one event passed the filter.
      ECDBLoader.getInstance(context).saveMessages(filteredEvents, false, false, true);
    }else
    {
      Timber.d("No objects to show for notification");
    }
  }

  public void createNotificationsForFilteredEvents(Context context, List<ECEventBaseData> objectsToShow)
  {
    Date currentDate = new Date();
    // Example: with lastShownDate 31 minutes ago the difference is 1,860,000 ms, above 1,800,000,
    // so the set is cleared and previously shown events can notify again.
    long timeDifference = currentDate.getTime() - lastShownDate.getTime();
    if (TIME_TO_CLEAR_ALL_SHOWN_OBJECTS < timeDifference)
    {
      shownObjects.clear();
    }

    NotificationManager mNotifyMgr = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Snapshot taken once per call; notifications posted later in this loop are not in it, so
    // repeats within one batch are caught by shownObjects instead.
    StatusBarNotification[] activeNotifications = mNotifyMgr.getActiveNotifications();

    String appName =""+ context.getString(com.dorrono.ecsdk.ui.R.string.app_name) + " " + context.getString(R.string.nb_new_messages);
    // The returned id is used both for every event notification and for the group summaries built
    // below.
    String notificationChannelId = ECNotificationUtils.createNotificationChannel(context, appName,  "messages_channel_id");
    // One builder is reused for every event, so a value set for an earlier event, such as the
    // large icon, color or sound, stays on it for later events unless overwritten.
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context, notificationChannelId);

    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
    // Maps organization id text to the headings of events posted during this call; it feeds the
    // group summaries.
    HashMap<String, List<String>> notificationGroupsMap = new HashMap<>();
    for (ECEventBaseData message : objectsToShow)
    {
      //Check for these notification objects we have triggered at the same time
      if (hasObjectInList(message, this.shownObjects))
      {
        Timber.d("Has Show notification! %s", message);

        continue;
      }
      // Recorded before the status-bar check, so an event that is already showing still counts as
      // shown afterwards.
      this.shownObjects.add(message);

      //checking for objects already present in the active notifications
      if (!hasObjectInNotifications(message, activeNotifications))
      {
        Timber.d("Show notification! %s", message);
        String notificationHeading = "";
        // Example: an escanner event by author A with alert title T gets the heading "<incoming
        // report text>: A: T"; a plain event with no author gets an empty heading.
        if (message.escanner)
        {
          notificationHeading = context.getString(com.dorrono.ecsdk.ui.R.string.event_incoming_report) + ": ";
        }
        if (message.authorName != null)
        {
          notificationHeading += message.authorName + ": ";
        }

        if (message instanceof ECAlertEventData)
        {
          notificationHeading += ((ECAlertEventData) message).title;
        }
        mBuilder.setContentTitle(notificationHeading);
        {
          // Headings are collected per organization; duplicates are removed later, when the
          // summary is built.
          List<String> notificationHeadingsList = notificationGroupsMap.get(message.organizationId + "");
          if (notificationHeadingsList == null)
          {
            notificationHeadingsList = new ArrayList<>();
          }
          notificationHeadingsList.add(notificationHeading);
          notificationGroupsMap.put(message.organizationId + "", notificationHeadingsList);
        }
        String contentText = message.message;

        if (contentText == null)
        {
          contentText = "";
        }
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setContentText(contentText);

        TaskStackBuilder notificationStackBuilder = TaskStackBuilder.create(context);
        // An event with id 0 opens the message list screen with no parent stack; any other id
        // opens the details screen with its parent chain.
        boolean isNotificationOpensDetailsActivity =  message.id != 0;
        if (isNotificationOpensDetailsActivity)
        {
          notificationStackBuilder.addParentStack(ECUISDK.getMessageDetailsClass());
        }

        Class activityNameClass = isNotificationOpensDetailsActivity ? ECUISDK.getMessageDetailsClass() : ECUISDK.getMessageListClass();
        Intent messageDetailsIntent = new Intent(context, activityNameClass);
        messageDetailsIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // notification_id is always included, while item_message_id is added only when the details
        // screen is opened.
        bundle.putInt("notification_id", message.id);
        if (isNotificationOpensDetailsActivity)
        {
          bundle.putInt("item_message_id", message.id);
          if (message.eventType != null)
          {
            bundle.putString("item_message_type", message.eventType);
          }
        }
        // thread is dereferenced without a null check, so it must be non-null; a non-empty thread
        // also adds the event type.
        if (!message.thread.isEmpty())
        {
          bundle.putString("thread", message.thread);
          if (message.eventType != null)
          {
            bundle.putString("item_message_type", message.eventType);
          }
        }

        messageDetailsIntent.putExtras(bundle);
        notificationStackBuilder.addNextIntent(messageDetailsIntent);

        // The event id is the request code, so each event gets its own PendingIntent, and
        // FLAG_ONE_SHOT lets it fire once; all events with id 0 share request code 0.
        PendingIntent resultPendingIntent =
            notificationStackBuilder.getPendingIntent(
                message.id, //unique requestCode
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);
        //large icon
        if(context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION))
        {
          // A bitmap set through ECNotificationUtils takes precedence; otherwise the SDK drawable
          // is used, and it must be a BitmapDrawable for the cast to succeed.
          Bitmap largeNotificationIcon = ECNotificationUtils.getInstance().getLargeNotificationIcon();
          if(largeNotificationIcon == null)
          {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)ResourcesCompat.getDrawable(context.getResources(), R.drawable.LARGE_NOTIFICATION_ICON, null);
            largeNotificationIcon = bitmapDrawable.getBitmap();
          }
          mBuilder.setLargeIcon(largeNotificationIcon);
        }
        //small icon
        int notificationIcon = ECNotificationUtils.getInstance().getSmallNotificationIcon();
        // -1 is handled as "no icon set" and falls back to the SDK's notification drawable.
        if(notificationIcon == -1)
        {
          notificationIcon = R.drawable.NOTIFICATION_ICON;
        }
        mBuilder.setSmallIcon(notificationIcon);

        int smallNotificationIconColor = ECNotificationUtils.getInstance().getSmallNotificationIconColor();
        // With -1 no color is set here, but a color applied for an earlier event on the shared
        // builder stays in effect.
        if(smallNotificationIconColor != -1)
        {
          mBuilder.setColor(smallNotificationIconColor);
        }

        // The notification is removed from the status bar when the user taps it.
        mBuilder.setAutoCancel(true);

        //setting also deletion intent
        Intent deleteIntent = new Intent(context, ECNotificationBroadcastReceiver.class);
        // Dismissing the notification sends this id, with the "notification_cancelled" action, to
        // ECNotificationBroadcastReceiver.
        deleteIntent.putExtra("notification_id", message.id);
        deleteIntent.setAction("notification_cancelled");
        // The message id is the request code, so each notification keeps its own delete intent;
        // FLAG_CANCEL_CURRENT replaces only the one for the same id.
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, message.id, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setDeleteIntent(pendingDeleteIntent);
        Uri notificationSoundUri = ECNotificationUtils.getNotificationSoundUri(context);
        if(notificationSoundUri != null)
        {
          mBuilder.setSound(notificationSoundUri);
        }
        // LED on 100 ms, off 100 ms, in the SDK's notification color.
        mBuilder.setLights(ContextCompat.getColor(context, com.dorrono.ecsdk.ui.R.color.ec_c_notification_led), 100, 100);

        // The group key is the organization id as text, the same key used for the summary's
        // setGroup, which ties the event to that summary.
        mBuilder.setGroup(message.organizationId + "");

        Notification notification = mBuilder.build();

        // Posted under the event id, so a later event with the same id replaces this notification.
        mNotifyMgr.notify(message.id, notification);

        lastShownDate = new Date();
      }
      else
      {
        Timber.d("Notification exists already %s", message);
      }
      // Runs inside the per-event loop, so every organization's summary is rebuilt and posted
      // again after each event that gets past the shownObjects check, each time with all headings
      // collected so far.
      for (Map.Entry<String, List<String>> entry : notificationGroupsMap.entrySet())
      {
        Timber.d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        // The key came from organizationId + "", so it parses back to the number, which serves as
        // the summary's notification id and request code.
        int groupId = Integer.parseInt(entry.getKey());
        // Removes duplicate headings while keeping first-seen order; example: [A, A, B] becomes
        // [A, B].
        Set<String> set = new LinkedHashSet<String>(entry.getValue());
        List<String> groupListHeadings = new ArrayList<>(set);

        String summaryContentText = context.getString(R.string.nb_new_messages);
        if (groupListHeadings.size() > 1)
        {
          // The count is placed directly before the text with no separator; with a single distinct
          // heading only the text is shown.
          summaryContentText = groupListHeadings.size() + context.getString(R.string.nb_new_messages);
        }
        int smallNotificationIcon = ECNotificationUtils.getInstance().getSmallNotificationIcon();
        if(smallNotificationIcon == -1)
        {
          smallNotificationIcon = R.drawable.NOTIFICATION_ICON;
        }
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (String groupListHeading : groupListHeadings)
        {
          inboxStyle.addLine(groupListHeading);
        }
        inboxStyle.setBigContentTitle(summaryContentText);
        // A single space is used as the summary text line.
        inboxStyle.setSummaryText(" ");
        NotificationCompat.Builder summaryNotificationBuilder =
            new NotificationCompat.Builder(context, notificationChannelId)
                //set the title of the notification
                .setContentTitle(context.getString(R.string.nb_new_messages))
                // set the text of the notification
                .setContentText(summaryContentText)
                .setSmallIcon(smallNotificationIcon)
                .setStyle(inboxStyle)
                .setGroup(entry.getKey()) // organization_id
                .setGroupSummary(true);
        TaskStackBuilder notificationSummaryStackBuilder = TaskStackBuilder.create(context);
        // The back stack follows the details activity's parent chain, while the intent added next
        // opens the message list.
        notificationSummaryStackBuilder.addParentStack(ECUISDK.getMessageDetailsClass());
        Class summaryActivityName = ECUISDK.getMessageListClass();
        Intent messageListIntent = new Intent(context, summaryActivityName);
        messageListIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // Both extras carry the organization id, which the message list can use to filter and to
        // identify this summary.
        bundle.putInt("organizationId", groupId);
        bundle.putInt("notification_id", groupId);
        messageListIntent.putExtras(bundle);
        notificationSummaryStackBuilder.addNextIntent(messageListIntent);

        // Request code is the organization id, so each group keeps its own summary intent.
        PendingIntent resultSummaryPendingIntent =
            notificationSummaryStackBuilder.getPendingIntent(
                groupId, //unique requestCode
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        summaryNotificationBuilder.setContentIntent(resultSummaryPendingIntent);
        Notification summaryNotification = summaryNotificationBuilder.build();

        // Posting under the organization id means each new summary for a group replaces the
        // previous one.
        mNotifyMgr.notify(Integer.parseInt(entry.getKey()), summaryNotification);
      }
    }
  }
}
