/*
 * Binds the item_notification_timeframe layout to typed fields, and also exposes the root itself
 * as itemNotificationTimeframe. inflate inflates the layout and delegates to bind. bind casts the
 * root first, then looks up five descendants in order. It throws naming the first missing id, or
 * builds the binding once all are found.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemNotificationTimeframeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout itemNotificationTimeframe;

  @NonNull
  public final TextView notificationScheduleEndPicker;

  @NonNull
  public final TextView notificationScheduleStartPicker;

  @NonNull
  public final LinearLayout notificationTimePickerContainer;

  @NonNull
  public final ImageView timeframeDeleteButton;

  @NonNull
  public final TextView timeframeNumber;

  /**
   * Called only from bind, which passes the same root object as both the first and second
   * arguments.
   */
  private ItemNotificationTimeframeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemNotificationTimeframe,
      @NonNull TextView notificationScheduleEndPicker,
      @NonNull TextView notificationScheduleStartPicker,
      @NonNull LinearLayout notificationTimePickerContainer,
      @NonNull ImageView timeframeDeleteButton, @NonNull TextView timeframeNumber) {
    this.rootView = rootView;
    this.itemNotificationTimeframe = itemNotificationTimeframe;
    this.notificationScheduleEndPicker = notificationScheduleEndPicker;
    this.notificationScheduleStartPicker = notificationScheduleStartPicker;
    this.notificationTimePickerContainer = notificationTimePickerContainer;
    this.timeframeDeleteButton = timeframeDeleteButton;
    this.timeframeNumber = timeframeNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationTimeframeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationTimeframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's root rather than the parent.
    // Attaching by hand below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_timeframe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationTimeframeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // findChildViewById never matches the root itself, so the root is taken by a direct cast. A
    // root that is not a LinearLayout throws ClassCastException before any id is checked.
    missingId: {
      // The root view itself is the timeframe item.
      LinearLayout itemNotificationTimeframe = (LinearLayout) rootView;

      // Order is end picker, start picker, container, delete button, then number. For example,
      // with the container and number both missing, the message names
      // notification_time_picker_container.
      id = R.id.notification_schedule_end_picker;
      TextView notificationScheduleEndPicker = ViewBindings.findChildViewById(rootView, id);
      if (notificationScheduleEndPicker == null) {
        break missingId;
      }

      id = R.id.notification_schedule_start_picker;
      TextView notificationScheduleStartPicker = ViewBindings.findChildViewById(rootView, id);
      if (notificationScheduleStartPicker == null) {
        break missingId;
      }

      id = R.id.notification_time_picker_container;
      LinearLayout notificationTimePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimePickerContainer == null) {
        break missingId;
      }

      id = R.id.timeframe_delete_button;
      // Typed as ImageView, so an ImageButton in the layout would also pass, because ImageButton
      // extends ImageView.
      ImageView timeframeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (timeframeDeleteButton == null) {
        break missingId;
      }

      id = R.id.timeframe_number;
      TextView timeframeNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeframeNumber == null) {
        break missingId;
      }

      // This cast repeats the one at the top of the block, which already succeeded, so it cannot
      // fail here.
      return new ItemNotificationTimeframeBinding((LinearLayout) rootView, itemNotificationTimeframe,
          notificationScheduleEndPicker, notificationScheduleStartPicker,
          notificationTimePickerContainer, timeframeDeleteButton, timeframeNumber);
    }
    // Reached only through a break, when id holds the lookup that returned null; the resource name
    // it yields becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
