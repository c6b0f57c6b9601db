/*
 * Gives typed access to the fragment_notifications layout: two SwitchCompat toggles and two text
 * views of the app's own TextView type, under a ScrollView root. Callers go through inflate, which
 * inflates the layout and delegates to bind, or call bind on an existing view. bind resolves the
 * four children in a fixed order, and if any is missing it throws a NullPointerException naming
 * the first missing id. Otherwise every field holds a non-null view.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A SwitchCompat that bind finds by the enable_notifications_switch id; its checked state is
   * read and set by callers.
   */
  @NonNull
  public final SwitchCompat enableNotificationsSwitch;

  @NonNull
  public final TextView myNotificationsLink;

  @NonNull
  public final SwitchCompat specialAnnouncementsSwitch;

  @NonNull
  public final TextView systemNotificationSettings;

  private FragmentNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat enableNotificationsSwitch, @NonNull TextView myNotificationsLink,
      @NonNull SwitchCompat specialAnnouncementsSwitch,
      @NonNull TextView systemNotificationSettings) {
    this.rootView = rootView;
    this.enableNotificationsSwitch = enableNotificationsSwitch;
    this.myNotificationsLink = myNotificationsLink;
    this.specialAnnouncementsSwitch = specialAnnouncementsSwitch;
    this.systemNotificationSettings = systemNotificationSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // The switch and link ids are looked up in order, so the message reports the earliest
      // missing one, for example my_notifications_link before system_notification_settings.
      id = R.id.enable_notifications_switch;
      SwitchCompat enableNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.my_notifications_link;
      TextView myNotificationsLink = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationsLink == null) {
        break missingId;
      }

      id = R.id.special_announcements_switch;
      SwitchCompat specialAnnouncementsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (specialAnnouncementsSwitch == null) {
        break missingId;
      }

      id = R.id.system_notification_settings;
      TextView systemNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (systemNotificationSettings == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException once all lookups
      // have passed.
      return new FragmentNotificationsBinding((ScrollView) rootView, enableNotificationsSwitch,
          myNotificationsLink, specialAnnouncementsSwitch, systemNotificationSettings);
    }
    // Turns the failing int id into its resource name so that the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
