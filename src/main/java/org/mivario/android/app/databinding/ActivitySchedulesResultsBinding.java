/*
 * Wraps the schedule-results screen layout in an object whose final fields point at each of its
 * required views, so callers reach views without repeated id lookups. Callers either use inflate,
 * which builds R.layout.activity_schedules_results and hands the tree to bind, or call bind
 * directly on a tree that is already built. bind resolves every required id under the root in a
 * fixed order. It then either returns a fully populated instance or throws, naming the first id it
 * could not find. After construction nothing changes, and getRoot returns the same
 * CoordinatorLayout that bind received.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.RadioButton;
import org.mivario.android.app.view.TextView;

/**
 * Holds one reference per required view. The constructor is private, so bind is the only way to
 * get an instance, and bind reaches the constructor only after every lookup succeeded; no field of
 * a constructed object is null.
 */
public final class ActivitySchedulesResultsBinding implements ViewBinding {
  /**
   * Backing value for getRoot. The same object is also exposed publicly as
   * activityScheduleResultsContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a child view: bind fills this by casting the root itself, so it is identical to getRoot()
   * rather than a separate container.
   */
  @NonNull
  public final CoordinatorLayout activityScheduleResultsContainer;

  @NonNull
  public final ImageView advisoryIcon;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout alertView;

  @NonNull
  public final ImageView buttonReverseScheduleTrip;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final RadioGroup dayOfWeekButtonGroup;

  /**
   * This and the other TextView and RadioButton fields use the app's own view classes. The layout
   * must declare those classes for these ids, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView destinationStationText;

  @NonNull
  public final ImageView detourIcon;

  @NonNull
  public final RadioButton fridayButton;

  @NonNull
  public final RelativeLayout lineStationLayout;

  @NonNull
  public final LinearLayout lineStatusLayout;

  @NonNull
  public final RadioButton monThursButton;

  @NonNull
  public final SwitchCompat notificationRouteSwitch;

  @NonNull
  public final TextView notificationRouteSwitchLabel;

  @NonNull
  public final RelativeLayout ntaLink;

  @NonNull
  public final TextView ntaTextview;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final TextView routeDescriptionText;

  @NonNull
  public final TextView routeNameText;

  @NonNull
  public final RadioButton saturdayButton;

  @NonNull
  public final ListView scheduleListView;

  @NonNull
  public final TextView startStationText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final RadioButton sundayButton;

  @NonNull
  public final ImageView transitTypeImage;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final RadioButton weekdayButton;

  /**
   * Only bind calls this. The parameters follow the same alphabetical order as the fields, so a
   * new view has to be inserted at the matching position in the field list, in this signature and
   * in the call in bind.
   */
  private ActivitySchedulesResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityScheduleResultsContainer, @NonNull ImageView advisoryIcon,
      @NonNull ImageView alertIcon, @NonNull LinearLayout alertView,
      @NonNull ImageView buttonReverseScheduleTrip, @NonNull ImageView circle,
      @NonNull RadioGroup dayOfWeekButtonGroup, @NonNull TextView destinationStationText,
      @NonNull ImageView detourIcon, @NonNull RadioButton fridayButton,
      @NonNull RelativeLayout lineStationLayout, @NonNull LinearLayout lineStatusLayout,
      @NonNull RadioButton monThursButton, @NonNull SwitchCompat notificationRouteSwitch,
      @NonNull TextView notificationRouteSwitchLabel, @NonNull RelativeLayout ntaLink,
      @NonNull TextView ntaTextview, @NonNull ImageView pin, @NonNull LinearLayout resultsLayout,
      @NonNull TextView routeDescriptionText, @NonNull TextView routeNameText,
      @NonNull RadioButton saturdayButton, @NonNull ListView scheduleListView,
      @NonNull TextView startStationText, @NonNull LinearLayout statusLayout,
      @NonNull RadioButton sundayButton, @NonNull ImageView transitTypeImage,
      @NonNull ImageView weatherIcon, @NonNull RadioButton weekdayButton) {
    this.rootView = rootView;
    this.activityScheduleResultsContainer = activityScheduleResultsContainer;
    this.advisoryIcon = advisoryIcon;
    this.alertIcon = alertIcon;
    this.alertView = alertView;
    this.buttonReverseScheduleTrip = buttonReverseScheduleTrip;
    this.circle = circle;
    this.dayOfWeekButtonGroup = dayOfWeekButtonGroup;
    this.destinationStationText = destinationStationText;
    this.detourIcon = detourIcon;
    this.fridayButton = fridayButton;
    this.lineStationLayout = lineStationLayout;
    this.lineStatusLayout = lineStatusLayout;
    this.monThursButton = monThursButton;
    this.notificationRouteSwitch = notificationRouteSwitch;
    this.notificationRouteSwitchLabel = notificationRouteSwitchLabel;
    this.ntaLink = ntaLink;
    this.ntaTextview = ntaTextview;
    this.pin = pin;
    this.resultsLayout = resultsLayout;
    this.routeDescriptionText = routeDescriptionText;
    this.routeNameText = routeNameText;
    this.saturdayButton = saturdayButton;
    this.scheduleListView = scheduleListView;
    this.startStationText = startStationText;
    this.statusLayout = statusLayout;
    this.sundayButton = sundayButton;
    this.transitTypeImage = transitTypeImage;
    this.weatherIcon = weatherIcon;
    this.weekdayButton = weekdayButton;
  }

  /**
   * Returns the root passed to bind, typed as CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchedulesResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller has to add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulesResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attaching is done by hand below because inflating with attachToRoot true would return the
    // parent, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_schedules_results, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchedulesResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a check breaks out, id still holds the id that
    // failed. Lookups run in alphabetical field order: if both pin and weather_icon were absent,
    // the error would name pin, because it is checked earlier.
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // even if every child exists.
      CoordinatorLayout activityScheduleResultsContainer = (CoordinatorLayout) rootView;

      id = R.id.advisory_icon;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // generic result is cast to the declared type on assignment, so a view of the wrong class
      // throws ClassCastException instead of reaching the null check.
      ImageView advisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (advisoryIcon == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_view;
      LinearLayout alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.button_reverse_schedule_trip;
      ImageView buttonReverseScheduleTrip = ViewBindings.findChildViewById(rootView, id);
      if (buttonReverseScheduleTrip == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.day_of_week_button_group;
      RadioGroup dayOfWeekButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekButtonGroup == null) {
        break missingId;
      }

      id = R.id.destination_station_text;
      TextView destinationStationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationStationText == null) {
        break missingId;
      }

      id = R.id.detour_icon;
      ImageView detourIcon = ViewBindings.findChildViewById(rootView, id);
      if (detourIcon == null) {
        break missingId;
      }

      id = R.id.friday_button;
      RadioButton fridayButton = ViewBindings.findChildViewById(rootView, id);
      if (fridayButton == null) {
        break missingId;
      }

      id = R.id.line_station_layout;
      RelativeLayout lineStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineStationLayout == null) {
        break missingId;
      }

      id = R.id.line_status_layout;
      LinearLayout lineStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusLayout == null) {
        break missingId;
      }

      id = R.id.mon_thurs_button;
      RadioButton monThursButton = ViewBindings.findChildViewById(rootView, id);
      if (monThursButton == null) {
        break missingId;
      }

      id = R.id.notification_route_switch;
      SwitchCompat notificationRouteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationRouteSwitch == null) {
        break missingId;
      }

      id = R.id.notification_route_switch_label;
      TextView notificationRouteSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationRouteSwitchLabel == null) {
        break missingId;
      }

      id = R.id.nta_link;
      RelativeLayout ntaLink = ViewBindings.findChildViewById(rootView, id);
      if (ntaLink == null) {
        break missingId;
      }

      id = R.id.nta_textview;
      TextView ntaTextview = ViewBindings.findChildViewById(rootView, id);
      if (ntaTextview == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.results_layout;
      LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.route_description_text;
      TextView routeDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (routeDescriptionText == null) {
        break missingId;
      }

      id = R.id.route_name_text;
      TextView routeNameText = ViewBindings.findChildViewById(rootView, id);
      if (routeNameText == null) {
        break missingId;
      }

      id = R.id.saturday_button;
      RadioButton saturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (saturdayButton == null) {
        break missingId;
      }

      id = R.id.schedule_list_view;
      ListView scheduleListView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleListView == null) {
        break missingId;
      }

      id = R.id.start_station_text;
      TextView startStationText = ViewBindings.findChildViewById(rootView, id);
      if (startStationText == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.sunday_button;
      RadioButton sundayButton = ViewBindings.findChildViewById(rootView, id);
      if (sundayButton == null) {
        break missingId;
      }

      id = R.id.transit_type_image;
      ImageView transitTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (transitTypeImage == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Last lookup. Any new required view must be checked inside this block before the return, so
      // that a failure still reports its own id.
      id = R.id.weekday_button;
      RadioButton weekdayButton = ViewBindings.findChildViewById(rootView, id);
      if (weekdayButton == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. rootView is cast a second time for the
      // private root field, giving the same object as activityScheduleResultsContainer.
      return new ActivitySchedulesResultsBinding((CoordinatorLayout) rootView,
          activityScheduleResultsContainer, advisoryIcon, alertIcon, alertView,
          buttonReverseScheduleTrip, circle, dayOfWeekButtonGroup, destinationStationText,
          detourIcon, fridayButton, lineStationLayout, lineStatusLayout, monThursButton,
          notificationRouteSwitch, notificationRouteSwitchLabel, ntaLink, ntaTextview, pin,
          resultsLayout, routeDescriptionText, routeNameText, saturdayButton, scheduleListView,
          startStationText, statusLayout, sundayButton, transitTypeImage, weatherIcon,
          weekdayButton);
    }
    // Turns the numeric id left by the failed check into its resource name, so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends here with an exception; a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
