/*
 * Binds the transit-view results layout, whose root is a FrameLayout, into a holder of references
 * to its required views that does not change after construction. inflate builds
 * R.layout.activity_transitview_results and passes the tree to bind. bind resolves six child ids
 * in order and returns a complete instance, or throws NullPointerException naming the first id it
 * did not find.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class ActivityTransitviewResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of the root view, not a child: bind assigns the cast root here, so this equals
   * getRoot().
   */
  @NonNull
  public final FrameLayout activityTransitviewResults;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final LinearLayout headerRoutesButtons;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Typed as the platform android.widget.TextView, so the layout's no_results_msg view must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView noResultsMsg;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final LinearLayout routeCards;

  private ActivityTransitviewResultsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityTransitviewResults, @NonNull ImageView buttonAdd,
      @NonNull LinearLayout headerRoutesButtons, @NonNull FrameLayout mapContainer,
      @NonNull TextView noResultsMsg, @NonNull FrameLayout progressView,
      @NonNull LinearLayout routeCards) {
    this.rootView = rootView;
    this.activityTransitviewResults = activityTransitviewResults;
    this.buttonAdd = buttonAdd;
    this.headerRoutesButtons = headerRoutesButtons;
    this.mapContainer = mapContainer;
    this.noResultsMsg = noResultsMsg;
    this.progressView = progressView;
    this.routeCards = routeCards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitviewResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitviewResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual addView keeps the inflated FrameLayout,
    // not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_transitview_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitviewResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails immediately
      // with ClassCastException.
      FrameLayout activityTransitviewResults = (FrameLayout) rootView;

      id = R.id.button_add;
      ImageView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.header_routes_buttons;
      LinearLayout headerRoutesButtons = ViewBindings.findChildViewById(rootView, id);
      if (headerRoutesButtons == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.no_results_msg;
      TextView noResultsMsg = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMsg == null) {
        break missingId;
      }

      // The search is limited to this root's tree, so another layout using the same progress_view
      // id does not interfere.
      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.route_cards;
      LinearLayout routeCards = ViewBindings.findChildViewById(rootView, id);
      if (routeCards == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new ActivityTransitviewResultsBinding((FrameLayout) rootView,
          activityTransitviewResults, buttonAdd, headerRoutesButtons, mapContainer, noResultsMsg,
          progressView, routeCards);
    }
    // id still holds the value set just before the failed lookup, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
