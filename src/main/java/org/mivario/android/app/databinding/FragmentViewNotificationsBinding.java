/*
 * Holds typed references to the views of the notifications layout: a FrameLayout root holding one
 * RecyclerView. Both inflate overloads turn the layout resource into a view tree and pass it to
 * bind. bind looks up the child by ID and either builds the holder or throws, naming the ID it
 * could not find.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class FragmentViewNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notificationRecyclerview;

  private FragmentViewNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView notificationRecyclerview) {
    this.rootView = rootView;
    this.notificationRecyclerview = notificationRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // root, and the inflated view itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_view_notifications, parent, false);
    // When attachToParent is true, parent must be non-null; the single-argument overload passes
    // null and false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives each failed lookup one shared exit to the throw below, and id still
    // holds the ID that was being searched for.
    missingId: {
      id = R.id.notification_recyclerview;
      RecyclerView notificationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerview == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a FrameLayout; any other root type
      // fails here with ClassCastException instead of the missing-ID error.
      return new FragmentViewNotificationsBinding((FrameLayout) rootView, notificationRecyclerview
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
