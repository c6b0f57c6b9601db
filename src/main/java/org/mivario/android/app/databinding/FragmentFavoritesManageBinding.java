/*
 * Binds the favorites editing screen, rooted at a FrameLayout, to four fields: a done button, an
 * actions container, a heading and a draggable list. inflate reads
 * R.layout.fragment_favorites_manage and delegates to bind. bind looks each view up by ID and
 * builds the binding only if all four are found.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.draggable.DragListView;
import org.mivario.android.app.view.TextView;

public final class FragmentFavoritesManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonDoneEditing;

  @NonNull
  public final LinearLayout containerFavoritesActions;

  @NonNull
  public final TextView favoritesHeading;

  /**
   * Typed as the project's DragListView, so the view under favorites_list_draggable must be that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DragListView favoritesListDraggable;

  private FragmentFavoritesManageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonDoneEditing, @NonNull LinearLayout containerFavoritesActions,
      @NonNull TextView favoritesHeading, @NonNull DragListView favoritesListDraggable) {
    this.rootView = rootView;
    this.buttonDoneEditing = buttonDoneEditing;
    this.containerFavoritesActions = containerFavoritesActions;
    this.favoritesHeading = favoritesHeading;
    this.favoritesListDraggable = favoritesListDraggable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // container_favorites_actions and favorites_heading share IDs with the favorites list layout,
    // but each lookup searches only under this rootView, so the two bindings do not clash.
    missingId: {
      id = R.id.button_done_editing;
      TextView buttonDoneEditing = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneEditing == null) {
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

      id = R.id.favorites_list_draggable;
      DragListView favoritesListDraggable = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListDraggable == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a FrameLayout or the cast
      // fails.
      return new FragmentFavoritesManageBinding((FrameLayout) rootView, buttonDoneEditing,
          containerFavoritesActions, favoritesHeading, favoritesListDraggable);
    }
    // If only favorites_list_draggable is missing, id still holds R.id.favorites_list_draggable,
    // and its name is reported in the form package:id/favorites_list_draggable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
