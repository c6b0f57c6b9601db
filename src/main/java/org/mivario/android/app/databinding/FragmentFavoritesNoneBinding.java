/*
 * Binds the empty-favorites layout, a LinearLayout root holding an add button and a heading.
 * inflate reads R.layout.fragment_favorites_none and passes the tree to bind. bind finds the two
 * children by ID and reuses the root as the message container, so only two lookups can fail.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentFavoritesNoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFavoriteButton;

  @NonNull
  public final TextView favoritesHeading;

  /**
   * Refers to the same object as rootView, so a change made through either field affects the same
   * view.
   */
  @NonNull
  public final LinearLayout favoritesNoneMessage;

  /**
   * Private, so bind is the only caller and every argument has already been resolved.
   */
  private FragmentFavoritesNoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFavoriteButton, @NonNull TextView favoritesHeading,
      @NonNull LinearLayout favoritesNoneMessage) {
    this.rootView = rootView;
    this.addFavoriteButton = addFavoriteButton;
    this.favoritesHeading = favoritesHeading;
    this.favoritesNoneMessage = favoritesNoneMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since the view is added to it directly
    // below.
    View root = inflater.inflate(R.layout.fragment_favorites_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesNoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A missing add_favorite_button or favorites_heading breaks out of this block, with id holding
    // whichever lookup failed.
    missingId: {
      id = R.id.add_favorite_button;
      TextView addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteButton == null) {
        break missingId;
      }

      id = R.id.favorites_heading;
      TextView favoritesHeading = ViewBindings.findChildViewById(rootView, id);
      if (favoritesHeading == null) {
        break missingId;
      }

      // The root layout itself is the "none" message container.
      LinearLayout favoritesNoneMessage = (LinearLayout) rootView;

      // The cast throws ClassCastException if the root is not a LinearLayout, and the same cast
      // decides the type of favoritesNoneMessage.
      return new FragmentFavoritesNoneBinding((LinearLayout) rootView, addFavoriteButton,
          favoritesHeading, favoritesNoneMessage);
    }
    // For example, if favorites_heading is absent, the message names it in the form
    // package:id/favorites_heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
