/*
 * Binds a draggable favorite row whose root is a ListSwipeItem holding a delete ImageButton, a
 * drag-handle ImageButton, a title TextView and a transit-type ImageView. bind resolves the four
 * children by ID, then takes the root itself as itemFavoriteRowDraggable, so getRoot and that
 * field return the same view. A missing child stops the binding with a NullPointerException naming
 * its ID.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.draggable.swipe.ListSwipeItem;
import org.mivario.android.app.view.TextView;

public final class ItemFavoriteDraggableBinding implements ViewBinding {
  @NonNull
  private final ListSwipeItem rootView;

  @NonNull
  public final ImageButton favoriteItemDeleteButton;

  @NonNull
  public final ImageButton favoriteItemDragHandle;

  @NonNull
  public final TextView favoriteTitleText;

  @NonNull
  public final ImageView favoriteTitleTransitTypeIcon;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ListSwipeItem itemFavoriteRowDraggable;

  private ItemFavoriteDraggableBinding(@NonNull ListSwipeItem rootView,
      @NonNull ImageButton favoriteItemDeleteButton, @NonNull ImageButton favoriteItemDragHandle,
      @NonNull TextView favoriteTitleText, @NonNull ImageView favoriteTitleTransitTypeIcon,
      @NonNull ListSwipeItem itemFavoriteRowDraggable) {
    this.rootView = rootView;
    this.favoriteItemDeleteButton = favoriteItemDeleteButton;
    this.favoriteItemDragHandle = favoriteItemDragHandle;
    this.favoriteTitleText = favoriteTitleText;
    this.favoriteTitleTransitTypeIcon = favoriteTitleTransitTypeIcon;
    this.itemFavoriteRowDraggable = itemFavoriteRowDraggable;
  }

  @Override
  @NonNull
  public ListSwipeItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView; the one-argument overload
    // avoids this by passing null and false.
    View root = inflater.inflate(R.layout.item_favorite_draggable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteDraggableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order delete button, drag handle, title text, transit-type icon, and the
    // first null ends the block with id naming that view.
    missingId: {
      id = R.id.favorite_item_delete_button;
      ImageButton favoriteItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemDeleteButton == null) {
        break missingId;
      }

      id = R.id.favorite_item_drag_handle;
      ImageButton favoriteItemDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemDragHandle == null) {
        break missingId;
      }

      id = R.id.favorite_title_text;
      TextView favoriteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitleText == null) {
        break missingId;
      }

      id = R.id.favorite_title_transit_type_icon;
      ImageView favoriteTitleTransitTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitleTransitTypeIcon == null) {
        break missingId;
      }

      // No search is needed here because the root fills this field, so this step cannot take the
      // missing-ID path; it fails only on a root that is not a ListSwipeItem.
      ListSwipeItem itemFavoriteRowDraggable = (ListSwipeItem) rootView;

      // Casting the root twice yields one instance, passed both as rootView and as
      // itemFavoriteRowDraggable.
      return new ItemFavoriteDraggableBinding((ListSwipeItem) rootView, favoriteItemDeleteButton,
          favoriteItemDragHandle, favoriteTitleText, favoriteTitleTransitTypeIcon,
          itemFavoriteRowDraggable);
    }
    // id holds the ID whose lookup returned null; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
