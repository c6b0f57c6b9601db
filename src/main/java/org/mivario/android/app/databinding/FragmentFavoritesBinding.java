/*
 * Binds the favorites list screen, rooted at a FrameLayout, to six typed fields: add and edit
 * buttons, their container, a heading, an outer layout and a RecyclerView for the entries. inflate
 * reads R.layout.fragment_favorites and passes the tree to bind. bind resolves each child by ID in
 * a fixed order and throws on the first one that is absent.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonAddFavorite;

  @NonNull
  public final TextView buttonEditFavorites;

  @NonNull
  public final LinearLayout containerFavoritesActions;

  @NonNull
  public final TextView favoritesHeading;

  @NonNull
  public final LinearLayout favoritesLayout;

  /**
   * This class sets no adapter or layout manager on this RecyclerView; the caller must attach
   * them.
   */
  @NonNull
  public final RecyclerView favoritesList;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonAddFavorite, @NonNull TextView buttonEditFavorites,
      @NonNull LinearLayout containerFavoritesActions, @NonNull TextView favoritesHeading,
      @NonNull LinearLayout favoritesLayout, @NonNull RecyclerView favoritesList) {
    this.rootView = rootView;
    this.buttonAddFavorite = buttonAddFavorite;
    this.buttonEditFavorites = buttonEditFavorites;
    this.containerFavoritesActions = containerFavoritesActions;
    this.favoritesHeading = favoritesHeading;
    this.favoritesLayout = favoritesLayout;
    this.favoritesList = favoritesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, and only if
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A null from any lookup breaks out of this block, leaving id set to the ID that was not
    // found.
    missingId: {
      id = R.id.button_add_favorite;
      TextView buttonAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFavorite == null) {
        break missingId;
      }

      id = R.id.button_edit_favorites;
      TextView buttonEditFavorites = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditFavorites == null) {
        break missingId;
      }

      id = R.id.container_favorites_actions;
      LinearLayout containerFavoritesActions = ViewBindings.findChildViewById(rootView, id);
      if (containerFavoritesActions == null) {
        break missingId;
      }

      id = R.id.favorites_heading;
      TextView favoritesHeading = ViewBindings.findChildViewById(rootView, id);
      if (favoritesHeading == null) {
        break missingId;
      }

      id = R.id.favorites_layout;
      LinearLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_list;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // all six children were found.
      return new FragmentFavoritesBinding((FrameLayout) rootView, buttonAddFavorite,
          buttonEditFavorites, containerFavoritesActions, favoritesHeading, favoritesLayout,
          favoritesList);
    }
    // For example, with button_add_favorite present but button_edit_favorites missing, the message
    // ends in the form package:id/button_edit_favorites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
