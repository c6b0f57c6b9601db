/*
 * Gives typed access to the fragment_next_to_arrive_details layout: a single ListView inside a
 * FrameLayout root. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * the list by the lines_list_view id and throws, naming that id, if it is absent.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class FragmentNextToArriveDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView linesListView;

  private FragmentNextToArriveDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ListView linesListView) {
    this.rootView = rootView;
    this.linesListView = linesListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNextToArriveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNextToArriveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, not by the inflater, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_next_to_arrive_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNextToArriveDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // This is the only required child, so a missing-view exception from this bind always names
      // lines_list_view.
      id = R.id.lines_list_view;
      ListView linesListView = ViewBindings.findChildViewById(rootView, id);
      if (linesListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentNextToArriveDetailsBinding((FrameLayout) rootView, linesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
