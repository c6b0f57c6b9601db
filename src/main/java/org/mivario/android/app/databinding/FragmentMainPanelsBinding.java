/*
 * Gives typed access to the fragment_main_panels layout: three FrameLayout children and one
 * FavoritesSwipeRefreshLayout, under a FrameLayout root. Callers obtain an instance through
 * inflate, which inflates the layout and delegates to bind, or through bind on an existing view.
 * bind looks up the four children in order and throws, naming the first missing id, so an instance
 * never holds a null field.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.favorites.FavoritesSwipeRefreshLayout;

public final class FragmentMainPanelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain FrameLayout that bind finds by the favorites_panel_frame id.
   */
  @NonNull
  public final FrameLayout favoritesPanelFrame;

  @NonNull
  public final FrameLayout keycardPanelFrame;

  @NonNull
  public final FrameLayout mobileticketPanelFrame;

  /**
   * Typed as the app's FavoritesSwipeRefreshLayout, so callers get that class directly without
   * casting.
   */
  @NonNull
  public final FavoritesSwipeRefreshLayout swipeRefresh;

  private FragmentMainPanelsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout favoritesPanelFrame, @NonNull FrameLayout keycardPanelFrame,
      @NonNull FrameLayout mobileticketPanelFrame,
      @NonNull FavoritesSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.favoritesPanelFrame = favoritesPanelFrame;
    this.keycardPanelFrame = keycardPanelFrame;
    this.mobileticketPanelFrame = mobileticketPanelFrame;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPanelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPanelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating lets it generate layout params for the root; attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_main_panels, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPanelsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // The three frame ids are checked before swipe_refresh, so for example a layout missing both
      // keycard_panel_frame and swipe_refresh reports keycard_panel_frame.
      id = R.id.favorites_panel_frame;
      FrameLayout favoritesPanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (favoritesPanelFrame == null) {
        break missingId;
      }

      id = R.id.keycard_panel_frame;
      FrameLayout keycardPanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (keycardPanelFrame == null) {
        break missingId;
      }

      id = R.id.mobileticket_panel_frame;
      FrameLayout mobileticketPanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (mobileticketPanelFrame == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      FavoritesSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMainPanelsBinding((FrameLayout) rootView, favoritesPanelFrame,
          keycardPanelFrame, mobileticketPanelFrame, swipeRefresh);
    }
    // Builds the exception message from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
