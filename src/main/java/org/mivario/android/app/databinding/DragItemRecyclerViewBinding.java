/*
 * Wraps R.layout.drag_item_recycler_view, whose root is itself a DragItemRecyclerView, in a
 * binding. inflate passes the inflated view to bind, which casts it and makes the binding without
 * any child lookups.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.mivario.android.app.R;
import org.mivario.android.app.draggable.DragItemRecyclerView;

public final class DragItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final DragItemRecyclerView rootView;

  /**
   * Because the layout's root is this view, this is the same object as rootView. It is a public
   * field, while rootView stays private behind getRoot.
   */
  @NonNull
  public final DragItemRecyclerView dragItemRecyclerView;

  private DragItemRecyclerViewBinding(@NonNull DragItemRecyclerView rootView,
      @NonNull DragItemRecyclerView dragItemRecyclerView) {
    this.rootView = rootView;
    this.dragItemRecyclerView = dragItemRecyclerView;
  }

  @Override
  @NonNull
  public DragItemRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.drag_item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragItemRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a DragItemRecyclerView. Both constructor
    // arguments then refer to this one object.
    DragItemRecyclerView dragItemRecyclerView = (DragItemRecyclerView) rootView;

    return new DragItemRecyclerViewBinding((DragItemRecyclerView) rootView, dragItemRecyclerView);
  }
}
