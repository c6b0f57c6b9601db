/*
 * Binds a favorite row for a transitview item: a LinearLayout root with a header LinearLayout, a
 * title TextView and five ImageViews for advisory, alert, detour, transitview and weather. bind
 * searches for seven children by ID in field order and takes the root itself as favoriteItemRow.
 * It builds the holder only when every search succeeds; otherwise it throws a NullPointerException
 * with the missing view's resource name.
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

public final class ItemFavoriteTransitviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView advisoryIcon;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView detourIcon;

  @NonNull
  public final LinearLayout favoriteItemHeader;

  /**
   * Same object as rootView, assigned from the root without a lookup.
   */
  @NonNull
  public final LinearLayout favoriteItemRow;

  @NonNull
  public final TextView favoriteTitleText;

  @NonNull
  public final ImageView transitviewIcon;

  @NonNull
  public final ImageView weatherIcon;

  private ItemFavoriteTransitviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView advisoryIcon, @NonNull ImageView alertIcon, @NonNull ImageView detourIcon,
      @NonNull LinearLayout favoriteItemHeader, @NonNull LinearLayout favoriteItemRow,
      @NonNull TextView favoriteTitleText, @NonNull ImageView transitviewIcon,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.advisoryIcon = advisoryIcon;
    this.alertIcon = alertIcon;
    this.detourIcon = detourIcon;
    this.favoriteItemHeader = favoriteItemHeader;
    this.favoriteItemRow = favoriteItemRow;
    this.favoriteTitleText = favoriteTitleText;
    this.transitviewIcon = transitviewIcon;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteTransitviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteTransitviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false applies the parent's layout params without
    // attaching; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_transitview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteTransitviewBinding bind(@NonNull View rootView) {
    // The labelled block gives all seven lookups one exit. Because id is set just before each
    // search, a missing detour_icon, for instance, stops the method after advisory_icon and
    // alert_icon succeed and is the name reported.
    int id;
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

      id = R.id.favorite_item_header;
      LinearLayout favoriteItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemHeader == null) {
        break missingId;
      }

      // A cast of the root, placed in field order between the header and title lookups; it leaves
      // id unchanged and cannot reach the missing-ID path.
      LinearLayout favoriteItemRow = (LinearLayout) rootView;

      id = R.id.favorite_title_text;
      TextView favoriteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitleText == null) {
        break missingId;
      }

      id = R.id.transitview_icon;
      ImageView transitviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (transitviewIcon == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // rootView and favoriteItemRow arrive as the same LinearLayout instance, so the layout's
      // root must be a LinearLayout.
      return new ItemFavoriteTransitviewBinding((LinearLayout) rootView, advisoryIcon, alertIcon,
          detourIcon, favoriteItemHeader, favoriteItemRow, favoriteTitleText, transitviewIcon,
          weatherIcon);
    }
    // Only reached through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
