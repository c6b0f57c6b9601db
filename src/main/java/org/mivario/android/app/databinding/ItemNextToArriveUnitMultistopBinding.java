/*
 * Gives typed access to 41 child views of the item_next_to_arrive_unit_multistop layout, plus its
 * LinearLayout root, so callers use fields instead of repeated id lookups. Both inflate overloads
 * inflate that layout and end in bind, and bind can also be called directly on a view already
 * inflated from it. bind resolves every id under the root in a fixed, name-sorted order. Once all
 * are found, it passes them to the private constructor, which only stores them. Every field is
 * final and set once, so a binding keeps pointing at the same views for its whole life.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemNextToArriveUnitMultistopBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to LinearLayout there; it is the only private field and is
   * exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.connection_station_name and typed as the app's TextView, so the layout must use
   * that class or a subclass for this id, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView connectionStationName;

  /**
   * imageView, imageView2 and imageView7 keep the layout's id names unchanged, and each is bound
   * to the id of the same name.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView7;

  /**
   * linearLayout1 and linearLayout2 come from findChildViewById, which searches below the root
   * only, so neither can be the root view itself.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The orig-prefixed fields from here to origTripNumberText are mirrored by 14 term-prefixed
   * fields with the same suffixes, each bound to the matching snake_case id.
   */
  @NonNull
  public final TextView origArrivalTimeText;

  @NonNull
  public final LinearLayout origDepartingBorder;

  @NonNull
  public final TextView origDepartingLabel;

  @NonNull
  public final TextView origDepatureTime;

  @NonNull
  public final ImageView origLineAdvisoryIcon;

  @NonNull
  public final ImageView origLineAlertIcon;

  @NonNull
  public final ImageView origLineDetourIcon;

  @NonNull
  public final ImageView origLineMarkerLeft;

  /**
   * This field and termArrivalTimeText use the platform android.widget.TextView, while the other
   * text fields use org.mivario.android.app.view.TextView. The layout must declare the matching
   * class for each id, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final android.widget.TextView origLineNameText;

  @NonNull
  public final ImageView origLineWeatherIcon;

  @NonNull
  public final TextView origTardyText;

  @NonNull
  public final ImageView origTripDetailsButton;

  /**
   * The layout must declare a ConstraintLayout or a subclass for orig_trip_layout; the same holds
   * for term_trip_layout below.
   */
  @NonNull
  public final ConstraintLayout origTripLayout;

  @NonNull
  public final TextView origTripNumberText;

  @NonNull
  public final android.widget.TextView termArrivalTimeText;

  @NonNull
  public final LinearLayout termDepartingBorder;

  @NonNull
  public final TextView termDepartingLabel;

  @NonNull
  public final TextView termDepatureTime;

  @NonNull
  public final ImageView termLineAdvisoryIcon;

  @NonNull
  public final ImageView termLineAlertIcon;

  @NonNull
  public final ImageView termLineDetourIcon;

  @NonNull
  public final ImageView termLineMarkerLeft;

  /**
   * The line-name pair is typed the other way round from the arrival-time pair: here the term
   * field is the app TextView and the orig field is the platform one, so the two ids need
   * different view classes in the layout.
   */
  @NonNull
  public final TextView termLineNameText;

  @NonNull
  public final ImageView termLineWeatherIcon;

  @NonNull
  public final TextView termTardyText;

  @NonNull
  public final ImageView termTripDetailsButton;

  @NonNull
  public final ConstraintLayout termTripLayout;

  @NonNull
  public final TextView termTripNumberText;

  /**
   * view1 to view7 are typed as plain View, so any widget class satisfies their lookups, and bind
   * checks only that they are present.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, so two
   * swapped arguments in the call from bind would still compile and silently bind the wrong views.
   */
  private ItemNextToArriveUnitMultistopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionStationName, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView7,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull TextView origArrivalTimeText, @NonNull LinearLayout origDepartingBorder,
      @NonNull TextView origDepartingLabel, @NonNull TextView origDepatureTime,
      @NonNull ImageView origLineAdvisoryIcon, @NonNull ImageView origLineAlertIcon,
      @NonNull ImageView origLineDetourIcon, @NonNull ImageView origLineMarkerLeft,
      @NonNull android.widget.TextView origLineNameText, @NonNull ImageView origLineWeatherIcon,
      @NonNull TextView origTardyText, @NonNull ImageView origTripDetailsButton,
      @NonNull ConstraintLayout origTripLayout, @NonNull TextView origTripNumberText,
      @NonNull android.widget.TextView termArrivalTimeText, @NonNull LinearLayout termDepartingBorder,
      @NonNull TextView termDepartingLabel, @NonNull TextView termDepatureTime,
      @NonNull ImageView termLineAdvisoryIcon, @NonNull ImageView termLineAlertIcon,
      @NonNull ImageView termLineDetourIcon, @NonNull ImageView termLineMarkerLeft,
      @NonNull TextView termLineNameText, @NonNull ImageView termLineWeatherIcon,
      @NonNull TextView termTardyText, @NonNull ImageView termTripDetailsButton,
      @NonNull ConstraintLayout termTripLayout, @NonNull TextView termTripNumberText,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull View view6, @NonNull View view7) {
    // Plain stores with no null checks, because bind has already broken out on every missing view
    // before reaching the constructor.
    this.rootView = rootView;
    this.connectionStationName = connectionStationName;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView7 = imageView7;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.origArrivalTimeText = origArrivalTimeText;
    this.origDepartingBorder = origDepartingBorder;
    this.origDepartingLabel = origDepartingLabel;
    this.origDepatureTime = origDepatureTime;
    this.origLineAdvisoryIcon = origLineAdvisoryIcon;
    this.origLineAlertIcon = origLineAlertIcon;
    this.origLineDetourIcon = origLineDetourIcon;
    this.origLineMarkerLeft = origLineMarkerLeft;
    this.origLineNameText = origLineNameText;
    this.origLineWeatherIcon = origLineWeatherIcon;
    this.origTardyText = origTardyText;
    this.origTripDetailsButton = origTripDetailsButton;
    this.origTripLayout = origTripLayout;
    this.origTripNumberText = origTripNumberText;
    this.termArrivalTimeText = termArrivalTimeText;
    this.termDepartingBorder = termDepartingBorder;
    this.termDepartingLabel = termDepartingLabel;
    this.termDepatureTime = termDepatureTime;
    this.termLineAdvisoryIcon = termLineAdvisoryIcon;
    this.termLineAlertIcon = termLineAlertIcon;
    this.termLineDetourIcon = termLineDetourIcon;
    this.termLineMarkerLeft = termLineMarkerLeft;
    this.termLineNameText = termLineNameText;
    this.termLineWeatherIcon = termLineWeatherIcon;
    this.termTardyText = termTardyText;
    this.termTripDetailsButton = termTripDetailsButton;
    this.termTripLayout = termTripLayout;
    this.termTripNumberText = termTripNumberText;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the LinearLayout type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the root is not
   * attached anywhere.
   */
  @NonNull
  public static ItemNextToArriveUnitMultistopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static ItemNextToArriveUnitMultistopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it. False stops
    // inflate from returning the parent instead of the root, which bind could not use, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_next_to_arrive_unit_multistop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the inflated root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, such as a reused item view. The lookups
   * only read the hierarchy and do not change it.
   */
  @NonNull
  public static ItemNextToArriveUnitMultistopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is written before each lookup so that, on a break, it still names the view that failed;
    // the return at the end of the block is reached only when no check breaks.
    missingId: {
      // Ids are checked in sorted name order, which decides what the error reports. For example,
      // with both imageView2 and view5 missing, only imageView2 is named, because it is checked
      // first.
      id = R.id.connection_station_name;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view of another class therefore throws ClassCastException here instead of breaking out.
      TextView connectionStationName = ViewBindings.findChildViewById(rootView, id);
      if (connectionStationName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The 14 orig lookups start here; their suffix order is repeated exactly by the term lookups
      // further down.
      id = R.id.orig_arrival_time_text;
      TextView origArrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (origArrivalTimeText == null) {
        break missingId;
      }

      id = R.id.orig_departing_border;
      LinearLayout origDepartingBorder = ViewBindings.findChildViewById(rootView, id);
      if (origDepartingBorder == null) {
        break missingId;
      }

      id = R.id.orig_departing_label;
      TextView origDepartingLabel = ViewBindings.findChildViewById(rootView, id);
      if (origDepartingLabel == null) {
        break missingId;
      }

      id = R.id.orig_depature_time;
      TextView origDepatureTime = ViewBindings.findChildViewById(rootView, id);
      if (origDepatureTime == null) {
        break missingId;
      }

      id = R.id.orig_line_advisory_icon;
      ImageView origLineAdvisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineAdvisoryIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_alert_icon;
      ImageView origLineAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineAlertIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_detour_icon;
      ImageView origLineDetourIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineDetourIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_marker_left;
      ImageView origLineMarkerLeft = ViewBindings.findChildViewById(rootView, id);
      if (origLineMarkerLeft == null) {
        break missingId;
      }

      id = R.id.orig_line_name_text;
      android.widget.TextView origLineNameText = ViewBindings.findChildViewById(rootView, id);
      if (origLineNameText == null) {
        break missingId;
      }

      id = R.id.orig_line_weather_icon;
      ImageView origLineWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineWeatherIcon == null) {
        break missingId;
      }

      id = R.id.orig_tardy_text;
      TextView origTardyText = ViewBindings.findChildViewById(rootView, id);
      if (origTardyText == null) {
        break missingId;
      }

      id = R.id.orig_trip_details_button;
      ImageView origTripDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (origTripDetailsButton == null) {
        break missingId;
      }

      id = R.id.orig_trip_layout;
      ConstraintLayout origTripLayout = ViewBindings.findChildViewById(rootView, id);
      if (origTripLayout == null) {
        break missingId;
      }

      id = R.id.orig_trip_number_text;
      TextView origTripNumberText = ViewBindings.findChildViewById(rootView, id);
      if (origTripNumberText == null) {
        break missingId;
      }

      // The term-prefixed lookups begin here, in the same suffix order as the orig ones above.
      id = R.id.term_arrival_time_text;
      android.widget.TextView termArrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (termArrivalTimeText == null) {
        break missingId;
      }

      id = R.id.term_departing_border;
      LinearLayout termDepartingBorder = ViewBindings.findChildViewById(rootView, id);
      if (termDepartingBorder == null) {
        break missingId;
      }

      id = R.id.term_departing_label;
      TextView termDepartingLabel = ViewBindings.findChildViewById(rootView, id);
      if (termDepartingLabel == null) {
        break missingId;
      }

      id = R.id.term_depature_time;
      TextView termDepatureTime = ViewBindings.findChildViewById(rootView, id);
      if (termDepatureTime == null) {
        break missingId;
      }

      id = R.id.term_line_advisory_icon;
      ImageView termLineAdvisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (termLineAdvisoryIcon == null) {
        break missingId;
      }

      id = R.id.term_line_alert_icon;
      ImageView termLineAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (termLineAlertIcon == null) {
        break missingId;
      }

      id = R.id.term_line_detour_icon;
      ImageView termLineDetourIcon = ViewBindings.findChildViewById(rootView, id);
      if (termLineDetourIcon == null) {
        break missingId;
      }

      id = R.id.term_line_marker_left;
      ImageView termLineMarkerLeft = ViewBindings.findChildViewById(rootView, id);
      if (termLineMarkerLeft == null) {
        break missingId;
      }

      id = R.id.term_line_name_text;
      TextView termLineNameText = ViewBindings.findChildViewById(rootView, id);
      if (termLineNameText == null) {
        break missingId;
      }

      id = R.id.term_line_weather_icon;
      ImageView termLineWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (termLineWeatherIcon == null) {
        break missingId;
      }

      id = R.id.term_tardy_text;
      TextView termTardyText = ViewBindings.findChildViewById(rootView, id);
      if (termTardyText == null) {
        break missingId;
      }

      id = R.id.term_trip_details_button;
      ImageView termTripDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (termTripDetailsButton == null) {
        break missingId;
      }

      id = R.id.term_trip_layout;
      ConstraintLayout termTripLayout = ViewBindings.findChildViewById(rootView, id);
      if (termTripLayout == null) {
        break missingId;
      }

      id = R.id.term_trip_number_text;
      TextView termTripNumberText = ViewBindings.findChildViewById(rootView, id);
      if (termTripNumberText == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // rootView is cast only here, after all 41 lookups succeed. A root that is not a
      // LinearLayout therefore fails with ClassCastException instead of the missing-id message.
      return new ItemNextToArriveUnitMultistopBinding((LinearLayout) rootView, connectionStationName,
          imageView, imageView2, imageView7, linearLayout1, linearLayout2, origArrivalTimeText,
          origDepartingBorder, origDepartingLabel, origDepatureTime, origLineAdvisoryIcon,
          origLineAlertIcon, origLineDetourIcon, origLineMarkerLeft, origLineNameText,
          origLineWeatherIcon, origTardyText, origTripDetailsButton, origTripLayout,
          origTripNumberText, termArrivalTimeText, termDepartingBorder, termDepartingLabel,
          termDepatureTime, termLineAdvisoryIcon, termLineAlertIcon, termLineDetourIcon,
          termLineMarkerLeft, termLineNameText, termLineWeatherIcon, termTardyText,
          termTripDetailsButton, termTripLayout, termTripNumberText, view1, view2, view3, view4,
          view5, view6, view7);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is not in the root's resources, this call throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException carrying the resource name, so callers need
    // no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
