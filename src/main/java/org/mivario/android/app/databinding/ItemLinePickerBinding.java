/*
 * Gives typed access to the item_line_picker layout. The layout has a RelativeLayout root with a
 * title text, a title layout, a description text and five status icons. The two inflate overloads
 * build the view tree and delegate to bind. bind finds all eight children by ID and constructs the
 * binding only when each is present. The first absent child aborts binding with a
 * NullPointerException that carries its resource name.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemLinePickerBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot as a RelativeLayout, so callers get the
   * concrete root type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView advisoryIcon;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView detourIcon;

  @NonNull
  public final TextView lineDesc;

  @NonNull
  public final TextView lineTitle;

  @NonNull
  public final LinearLayout lineTitleLayout;

  @NonNull
  public final ImageView routeIcon;

  @NonNull
  public final ImageView weatherIcon;

  private ItemLinePickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView advisoryIcon,
      @NonNull ImageView alertIcon, @NonNull ImageView detourIcon, @NonNull TextView lineDesc,
      @NonNull TextView lineTitle, @NonNull LinearLayout lineTitleLayout,
      @NonNull ImageView routeIcon, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.advisoryIcon = advisoryIcon;
    this.alertIcon = alertIcon;
    this.detourIcon = detourIcon;
    this.lineDesc = lineDesc;
    this.lineTitle = lineTitle;
    this.lineTitleLayout = lineTitleLayout;
    this.routeIcon = routeIcon;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached. The
    // caller adds it to a hierarchy later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachment is done below.
    // Calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_line_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id holding the failed ID. For
    // example, if weather_icon alone is missing, all seven earlier lookups pass and id ends as
    // weather_icon.
    missingId: {
      id = R.id.advisory_icon;
      ImageView advisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (advisoryIcon == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.detour_icon;
      ImageView detourIcon = ViewBindings.findChildViewById(rootView, id);
      if (detourIcon == null) {
        break missingId;
      }

      id = R.id.line_desc;
      TextView lineDesc = ViewBindings.findChildViewById(rootView, id);
      if (lineDesc == null) {
        break missingId;
      }

      id = R.id.line_title;
      TextView lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.line_title_layout;
      LinearLayout lineTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineTitleLayout == null) {
        break missingId;
      }

      id = R.id.route_icon;
      ImageView routeIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeIcon == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The cast to RelativeLayout
      // throws ClassCastException if bind was given a root of another type.
      return new ItemLinePickerBinding((RelativeLayout) rootView, advisoryIcon, alertIcon,
          detourIcon, lineDesc, lineTitle, lineTitleLayout, routeIcon, weatherIcon);
    }
    // The numeric ID is converted to its resource name, so the exception message identifies the
    // layout child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
