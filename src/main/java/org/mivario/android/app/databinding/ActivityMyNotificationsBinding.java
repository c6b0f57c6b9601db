/*
 * Binds the views of the activity_my_notifications layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate methods end in bind, and a caller with an
 * already inflated root can call bind directly. bind looks up each required child id in a fixed
 * order. It either builds one instance holding all of them or throws, naming the first id it could
 * not find. After construction an instance only holds references and never reassigns them.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * Every field is final and non-null once construction succeeds, so code holding an instance can
 * use any view without null checks.
 */
public final class ActivityMyNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than searching for
   * it among the children.
   */
  @NonNull
  public final RelativeLayout activityMyNotifications;

  @NonNull
  public final TextView addNotifications;

  @NonNull
  public final TextView addTimeframeButton;

  /**
   * One ImageView per weekday id. Each of the seven is a separate required lookup in bind, so
   * dropping any one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView buttonFriday;

  @NonNull
  public final ImageView buttonMonday;

  @NonNull
  public final ImageView buttonSaturday;

  @NonNull
  public final ImageView buttonSunday;

  @NonNull
  public final ImageView buttonThursday;

  @NonNull
  public final ImageView buttonTuesday;

  @NonNull
  public final ImageView buttonWednesday;

  @NonNull
  public final LinearLayout daysOfWeekContainer;

  @NonNull
  public final TextView editNotifications;

  @NonNull
  public final FrameLayout myNotificationsContainer;

  @NonNull
  public final LinearLayout notificationSchedule;

  @NonNull
  public final TextView notificationScheduleHeading;

  @NonNull
  public final RecyclerView notificationTimeframesRecyclerview;

  @NonNull
  public final FloatingActionButton saveNotifSettings;

  /**
   * Private, so instances come only from bind, which has already found every argument and checked
   * it for null.
   */
  private ActivityMyNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMyNotifications, @NonNull TextView addNotifications,
      @NonNull TextView addTimeframeButton, @NonNull ImageView buttonFriday,
      @NonNull ImageView buttonMonday, @NonNull ImageView buttonSaturday,
      @NonNull ImageView buttonSunday, @NonNull ImageView buttonThursday,
      @NonNull ImageView buttonTuesday, @NonNull ImageView buttonWednesday,
      @NonNull LinearLayout daysOfWeekContainer, @NonNull TextView editNotifications,
      @NonNull FrameLayout myNotificationsContainer, @NonNull LinearLayout notificationSchedule,
      @NonNull TextView notificationScheduleHeading,
      @NonNull RecyclerView notificationTimeframesRecyclerview,
      @NonNull FloatingActionButton saveNotifSettings) {
    this.rootView = rootView;
    this.activityMyNotifications = activityMyNotifications;
    this.addNotifications = addNotifications;
    this.addTimeframeButton = addTimeframeButton;
    this.buttonFriday = buttonFriday;
    this.buttonMonday = buttonMonday;
    this.buttonSaturday = buttonSaturday;
    this.buttonSunday = buttonSunday;
    this.buttonThursday = buttonThursday;
    this.buttonTuesday = buttonTuesday;
    this.buttonWednesday = buttonWednesday;
    this.daysOfWeekContainer = daysOfWeekContainer;
    this.editNotifications = editNotifications;
    this.myNotificationsContainer = myNotificationsContainer;
    this.notificationSchedule = notificationSchedule;
    this.notificationScheduleHeading = notificationScheduleHeading;
    this.notificationTimeframesRecyclerview = notificationTimeframesRecyclerview;
    this.saveNotifSettings = saveNotifSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this is the same
   * as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityMyNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater.inflate returns the parent, not the new
    // view, when it attaches. Adding the view by hand afterwards keeps root pointing at the
    // layout's own top view for bind, while passing parent still lets the inflater build layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_my_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in alphabetical order of resource name and stops at the first one that is
   * absent. For example, if add_notifications exists but add_timeframe_button does not, id is left
   * as R.id.add_timeframe_button, the labeled block is exited and the exception names that id.
   */
  @NonNull
  public static ActivityMyNotificationsBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the code after the block knows which one failed.
    int id;
    // Each break leaves this block and skips the constructor call; only a pass in which every
    // lookup succeeds reaches the return.
    missingId: {
      // Cast, not looked up, so a root of any other class throws ClassCastException here, before
      // any id is checked.
      RelativeLayout activityMyNotifications = (RelativeLayout) rootView;

      id = R.id.add_notifications;
      // findChildViewById returns null rather than throwing when nothing under rootView has this
      // id, which the null check relies on. The result is cast to the declared type on assignment,
      // so a matching id on a view of another class throws ClassCastException instead.
      TextView addNotifications = ViewBindings.findChildViewById(rootView, id);
      if (addNotifications == null) {
        break missingId;
      }

      id = R.id.add_timeframe_button;
      TextView addTimeframeButton = ViewBindings.findChildViewById(rootView, id);
      if (addTimeframeButton == null) {
        break missingId;
      }

      id = R.id.button_friday;
      ImageView buttonFriday = ViewBindings.findChildViewById(rootView, id);
      if (buttonFriday == null) {
        break missingId;
      }

      id = R.id.button_monday;
      ImageView buttonMonday = ViewBindings.findChildViewById(rootView, id);
      if (buttonMonday == null) {
        break missingId;
      }

      id = R.id.button_saturday;
      ImageView buttonSaturday = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaturday == null) {
        break missingId;
      }

      id = R.id.button_sunday;
      ImageView buttonSunday = ViewBindings.findChildViewById(rootView, id);
      if (buttonSunday == null) {
        break missingId;
      }

      id = R.id.button_thursday;
      ImageView buttonThursday = ViewBindings.findChildViewById(rootView, id);
      if (buttonThursday == null) {
        break missingId;
      }

      id = R.id.button_tuesday;
      ImageView buttonTuesday = ViewBindings.findChildViewById(rootView, id);
      if (buttonTuesday == null) {
        break missingId;
      }

      id = R.id.button_wednesday;
      ImageView buttonWednesday = ViewBindings.findChildViewById(rootView, id);
      if (buttonWednesday == null) {
        break missingId;
      }

      id = R.id.days_of_week_container;
      LinearLayout daysOfWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (daysOfWeekContainer == null) {
        break missingId;
      }

      id = R.id.edit_notifications;
      TextView editNotifications = ViewBindings.findChildViewById(rootView, id);
      if (editNotifications == null) {
        break missingId;
      }

      id = R.id.my_notifications_container;
      FrameLayout myNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.notification_schedule;
      LinearLayout notificationSchedule = ViewBindings.findChildViewById(rootView, id);
      if (notificationSchedule == null) {
        break missingId;
      }

      id = R.id.notification_schedule_heading;
      TextView notificationScheduleHeading = ViewBindings.findChildViewById(rootView, id);
      if (notificationScheduleHeading == null) {
        break missingId;
      }

      id = R.id.notification_timeframes_recyclerview;
      RecyclerView notificationTimeframesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimeframesRecyclerview == null) {
        break missingId;
      }

      id = R.id.save_notif_settings;
      FloatingActionButton saveNotifSettings = ViewBindings.findChildViewById(rootView, id);
      if (saveNotifSettings == null) {
        break missingId;
      }

      return new ActivityMyNotificationsBinding((RelativeLayout) rootView, activityMyNotifications,
          addNotifications, addTimeframeButton, buttonFriday, buttonMonday, buttonSaturday,
          buttonSunday, buttonThursday, buttonTuesday, buttonWednesday, daysOfWeekContainer,
          editNotifications, myNotificationsContainer, notificationSchedule,
          notificationScheduleHeading, notificationTimeframesRecyclerview, saveNotifSettings);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
