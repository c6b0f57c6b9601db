/*
 * Binds a collapsible favorite row. A LinearLayout root holds a header, a collapse ImageButton, a
 * title TextView, a no-results LinearLayout with its message TextView, a FrameLayout for trip
 * details and a FrameLayout progressView. bind looks up seven children by ID and reuses the root
 * as favoriteItemRow, so eight fields come from seven lookups. The first missing child aborts with
 * a NullPointerException naming it, and the holder exists only once all are found.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemFavoriteNtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton favoriteItemCollapseButton;

  @NonNull
  public final LinearLayout favoriteItemHeader;

  @NonNull
  public final LinearLayout favoriteItemNoResults;

  @NonNull
  public final TextView favoriteItemNoResultsMsg;

  /**
   * Same instance as rootView; bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout favoriteItemRow;

  @NonNull
  public final TextView favoriteTitleText;

  @NonNull
  public final FrameLayout nextToArriveTripDetails;

  /**
   * The web-view binding uses the same progress_view ID; each binding searches only within its own
   * root, so the two do not clash.
   */
  @NonNull
  public final FrameLayout progressView;

  private ItemFavoriteNtaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton favoriteItemCollapseButton, @NonNull LinearLayout favoriteItemHeader,
      @NonNull LinearLayout favoriteItemNoResults, @NonNull TextView favoriteItemNoResultsMsg,
      @NonNull LinearLayout favoriteItemRow, @NonNull TextView favoriteTitleText,
      @NonNull FrameLayout nextToArriveTripDetails, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.favoriteItemCollapseButton = favoriteItemCollapseButton;
    this.favoriteItemHeader = favoriteItemHeader;
    this.favoriteItemNoResults = favoriteItemNoResults;
    this.favoriteItemNoResultsMsg = favoriteItemNoResultsMsg;
    this.favoriteItemRow = favoriteItemRow;
    this.favoriteTitleText = favoriteTitleText;
    this.nextToArriveTripDetails = nextToArriveTripDetails;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteNtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteNtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_nta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteNtaBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the shared throw reports the one that failed; for
    // example, if favorite_item_no_results_msg is missing, the first three lookups pass and that
    // name appears in the message.
    int id;
    missingId: {
      id = R.id.favorite_item_collapse_button;
      ImageButton favoriteItemCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemCollapseButton == null) {
        break missingId;
      }

      id = R.id.favorite_item_header;
      LinearLayout favoriteItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemHeader == null) {
        break missingId;
      }

      id = R.id.favorite_item_no_results;
      LinearLayout favoriteItemNoResults = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemNoResults == null) {
        break missingId;
      }

      id = R.id.favorite_item_no_results_msg;
      TextView favoriteItemNoResultsMsg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemNoResultsMsg == null) {
        break missingId;
      }

      // This is a cast placed between lookups in field order, not a search, so it leaves id
      // unchanged and cannot trigger the missing-ID path.
      LinearLayout favoriteItemRow = (LinearLayout) rootView;

      id = R.id.favorite_title_text;
      TextView favoriteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitleText == null) {
        break missingId;
      }

      id = R.id.next_to_arrive_trip_details;
      FrameLayout nextToArriveTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (nextToArriveTripDetails == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and it is passed both as rootView and as favoriteItemRow.
      return new ItemFavoriteNtaBinding((LinearLayout) rootView, favoriteItemCollapseButton,
          favoriteItemHeader, favoriteItemNoResults, favoriteItemNoResultsMsg, favoriteItemRow,
          favoriteTitleText, nextToArriveTripDetails, progressView);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
