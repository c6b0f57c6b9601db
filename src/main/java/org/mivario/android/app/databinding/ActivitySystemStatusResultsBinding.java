/*
 * Binds the system-status results layout, rooted at a CoordinatorLayout, into an object of final
 * references to its required views. inflate builds R.layout.activity_system_status_results and
 * hands the tree to bind. bind checks each id in alphabetical field order, then either returns a
 * complete instance or throws NullPointerException naming the first missing id. The root also
 * serves as the systemStatusResultsCoordinator field, so that field and getRoot() refer to the
 * same object.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * Instances come only from bind, which passes a non-null view for every constructor parameter.
 */
public final class ActivitySystemStatusResultsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView activeDetour;

  @NonNull
  public final TextView activeDetourDetails;

  @NonNull
  public final TextView lineTitle;

  @NonNull
  public final TextView notificationPreferences;

  @NonNull
  public final LinearLayout notificationsSettingsContainer;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView serviceAdvisory;

  @NonNull
  public final TextView serviceAdvisoryDetails;

  @NonNull
  public final TextView serviceAlert;

  @NonNull
  public final TextView serviceAlertDetails;

  @NonNull
  public final SwitchCompat subscribeNotificationsSwitch;

  /**
   * Not looked up by id: bind assigns the root here, so this is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final CoordinatorLayout systemStatusResultsCoordinator;

  @NonNull
  public final TextView weatherAlerts;

  @NonNull
  public final TextView weatherAlertsDetails;

  private ActivitySystemStatusResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activeDetour, @NonNull TextView activeDetourDetails,
      @NonNull TextView lineTitle, @NonNull TextView notificationPreferences,
      @NonNull LinearLayout notificationsSettingsContainer, @NonNull FrameLayout progressView,
      @NonNull TextView serviceAdvisory, @NonNull TextView serviceAdvisoryDetails,
      @NonNull TextView serviceAlert, @NonNull TextView serviceAlertDetails,
      @NonNull SwitchCompat subscribeNotificationsSwitch,
      @NonNull CoordinatorLayout systemStatusResultsCoordinator, @NonNull TextView weatherAlerts,
      @NonNull TextView weatherAlertsDetails) {
    this.rootView = rootView;
    this.activeDetour = activeDetour;
    this.activeDetourDetails = activeDetourDetails;
    this.lineTitle = lineTitle;
    this.notificationPreferences = notificationPreferences;
    this.notificationsSettingsContainer = notificationsSettingsContainer;
    this.progressView = progressView;
    this.serviceAdvisory = serviceAdvisory;
    this.serviceAdvisoryDetails = serviceAdvisoryDetails;
    this.serviceAlert = serviceAlert;
    this.serviceAlertDetails = serviceAlertDetails;
    this.subscribeNotificationsSwitch = subscribeNotificationsSwitch;
    this.systemStatusResultsCoordinator = systemStatusResultsCoordinator;
    this.weatherAlerts = weatherAlerts;
    this.weatherAlertsDetails = weatherAlertsDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemStatusResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemStatusResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done below so that bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_system_status_results, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemStatusResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Whenever a check breaks out, id names the view that was being looked up, and the code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.active_detour;
      // The result is cast to the app's TextView class on assignment, so an id that the layout
      // gives to a different class throws ClassCastException instead of reaching the null check.
      TextView activeDetour = ViewBindings.findChildViewById(rootView, id);
      if (activeDetour == null) {
        break missingId;
      }

      id = R.id.active_detour_details;
      TextView activeDetourDetails = ViewBindings.findChildViewById(rootView, id);
      if (activeDetourDetails == null) {
        break missingId;
      }

      id = R.id.line_title;
      TextView lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.notification_preferences;
      TextView notificationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (notificationPreferences == null) {
        break missingId;
      }

      id = R.id.notifications_settings_container;
      LinearLayout notificationsSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.service_advisory;
      TextView serviceAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (serviceAdvisory == null) {
        break missingId;
      }

      id = R.id.service_advisory_details;
      TextView serviceAdvisoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (serviceAdvisoryDetails == null) {
        break missingId;
      }

      id = R.id.service_alert;
      TextView serviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (serviceAlert == null) {
        break missingId;
      }

      id = R.id.service_alert_details;
      TextView serviceAlertDetails = ViewBindings.findChildViewById(rootView, id);
      if (serviceAlertDetails == null) {
        break missingId;
      }

      id = R.id.subscribe_notifications_switch;
      SwitchCompat subscribeNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNotificationsSwitch == null) {
        break missingId;
      }

      // The root is taken here only because of alphabetical field order. This cast throws
      // ClassCastException if the root is not a CoordinatorLayout, but only once the eleven
      // earlier lookups have succeeded; a missing active_detour would be reported first.
      CoordinatorLayout systemStatusResultsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.weather_alerts;
      TextView weatherAlerts = ViewBindings.findChildViewById(rootView, id);
      if (weatherAlerts == null) {
        break missingId;
      }

      id = R.id.weather_alerts_details;
      TextView weatherAlertsDetails = ViewBindings.findChildViewById(rootView, id);
      if (weatherAlertsDetails == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. rootView is cast again for the private
      // root field.
      return new ActivitySystemStatusResultsBinding((CoordinatorLayout) rootView, activeDetour,
          activeDetourDetails, lineTitle, notificationPreferences, notificationsSettingsContainer,
          progressView, serviceAdvisory, serviceAdvisoryDetails, serviceAlert, serviceAlertDetails,
          subscribeNotificationsSwitch, systemStatusResultsCoordinator, weatherAlerts,
          weatherAlertsDetails);
    }
    // Turns the id left by the failed check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
