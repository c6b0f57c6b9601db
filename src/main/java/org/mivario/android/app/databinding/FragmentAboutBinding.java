/*
 * Holds the about screen from R.layout.fragment_about: a FrameLayout root and twelve child views,
 * most of them TextViews, plus two LinearLayouts, a Button and an ImageView. inflate turns the
 * layout into views and passes the root to bind. bind then looks up each child by id in field
 * order, and the first one that is missing makes it throw NullPointerException with that view's
 * resource name. The binding only holds references and has no other state or behavior.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * bind sets this by casting the view it receives, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * These TextViews use the app's own TextView class, not android.widget.TextView, and bind
   * assigns them with that type.
   */
  @NonNull
  public final TextView aboutAppVersion;

  /**
   * aboutAttributionList and aboutAttributionsView are two separate LinearLayouts looked up under
   * different ids. Their names differ by only one letter, so keep them apart when editing.
   */
  @NonNull
  public final LinearLayout aboutAttributionList;

  @NonNull
  public final TextView aboutAttributionTitle;

  @NonNull
  public final LinearLayout aboutAttributionsView;

  @NonNull
  public final TextView aboutDatabaseVersion;

  @NonNull
  public final TextView aboutDeviceHardware;

  @NonNull
  public final TextView aboutDeviceId;

  @NonNull
  public final TextView aboutDeviceSoftware;

  @NonNull
  public final TextView aboutLastAppUpdate;

  @NonNull
  public final TextView aboutLastScheduleUpdate;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final ImageView mivarioLogo;

  /**
   * Only bind calls this, after confirming that none of the twelve children is null.
   */
  private FragmentAboutBinding(@NonNull FrameLayout rootView, @NonNull TextView aboutAppVersion,
      @NonNull LinearLayout aboutAttributionList, @NonNull TextView aboutAttributionTitle,
      @NonNull LinearLayout aboutAttributionsView, @NonNull TextView aboutDatabaseVersion,
      @NonNull TextView aboutDeviceHardware, @NonNull TextView aboutDeviceId,
      @NonNull TextView aboutDeviceSoftware, @NonNull TextView aboutLastAppUpdate,
      @NonNull TextView aboutLastScheduleUpdate, @NonNull Button feedbackButton,
      @NonNull ImageView mivarioLogo) {
    this.rootView = rootView;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutAttributionList = aboutAttributionList;
    this.aboutAttributionTitle = aboutAttributionTitle;
    this.aboutAttributionsView = aboutAttributionsView;
    this.aboutDatabaseVersion = aboutDatabaseVersion;
    this.aboutDeviceHardware = aboutDeviceHardware;
    this.aboutDeviceId = aboutDeviceId;
    this.aboutDeviceSoftware = aboutDeviceSoftware;
    this.aboutLastAppUpdate = aboutLastAppUpdate;
    this.aboutLastScheduleUpdate = aboutLastScheduleUpdate;
    this.feedbackButton = feedbackButton;
    this.mivarioLogo = mivarioLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps attaching under the caller's flag, while a non-null parent still gives
    // the root matching layout params.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // parent.addView runs only on this path, so parent must not be null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every lookup one shared exit for failure and avoids a separate throw
    // per view.
    missingId: {
      // The order of lookups decides which view the error names when several are missing: for
      // example, if both about_app_version and mivario_logo are absent, the message names
      // about_app_version.
      id = R.id.about_app_version;
      TextView aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_attribution_list;
      LinearLayout aboutAttributionList = ViewBindings.findChildViewById(rootView, id);
      if (aboutAttributionList == null) {
        break missingId;
      }

      id = R.id.about_attribution_title;
      TextView aboutAttributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutAttributionTitle == null) {
        break missingId;
      }

      id = R.id.about_attributions_view;
      LinearLayout aboutAttributionsView = ViewBindings.findChildViewById(rootView, id);
      if (aboutAttributionsView == null) {
        break missingId;
      }

      id = R.id.about_database_version;
      TextView aboutDatabaseVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutDatabaseVersion == null) {
        break missingId;
      }

      id = R.id.about_device_hardware;
      TextView aboutDeviceHardware = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceHardware == null) {
        break missingId;
      }

      id = R.id.about_device_id;
      TextView aboutDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceId == null) {
        break missingId;
      }

      id = R.id.about_device_software;
      TextView aboutDeviceSoftware = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceSoftware == null) {
        break missingId;
      }

      id = R.id.about_last_app_update;
      TextView aboutLastAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (aboutLastAppUpdate == null) {
        break missingId;
      }

      id = R.id.about_last_schedule_update;
      TextView aboutLastScheduleUpdate = ViewBindings.findChildViewById(rootView, id);
      if (aboutLastScheduleUpdate == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      // Assigned as android.widget.Button; a view under this id that is not a Button throws
      // ClassCastException on this line.
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.mivario_logo;
      ImageView mivarioLogo = ViewBindings.findChildViewById(rootView, id);
      if (mivarioLogo == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have succeeded.
      return new FragmentAboutBinding((FrameLayout) rootView, aboutAppVersion,
          aboutAttributionList, aboutAttributionTitle, aboutAttributionsView, aboutDatabaseVersion,
          aboutDeviceHardware, aboutDeviceId, aboutDeviceSoftware, aboutLastAppUpdate,
          aboutLastScheduleUpdate, feedbackButton, mivarioLogo);
    }
    // id still holds the value set just before the failed lookup, so getResourceName names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
