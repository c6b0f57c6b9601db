/*
 * Binds the next_to_arrive_results_empty layout, which has one button found by id under a root
 * FrameLayout. That root is exposed both by getRoot and as ntaEmptyResultsMsg. inflate builds the
 * tree, and bind throws if the button is absent.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class NextToArriveResultsEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonViewSchedules;

  /**
   * Not a child view: bind assigns the root here, so this field and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout ntaEmptyResultsMsg;

  private NextToArriveResultsEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonViewSchedules, @NonNull FrameLayout ntaEmptyResultsMsg) {
    this.rootView = rootView;
    this.buttonViewSchedules = buttonViewSchedules;
    this.ntaEmptyResultsMsg = ntaEmptyResultsMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextToArriveResultsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextToArriveResultsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand below, so bind gets the layout's own root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.next_to_arrive_results_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextToArriveResultsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first means the failure message below names button_view_schedules when the
      // button is missing.
      id = R.id.button_view_schedules;
      Button buttonViewSchedules = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewSchedules == null) {
        break missingId;
      }

      // This cast runs only after button_view_schedules was found, so a missing button is reported
      // before a wrong root type.
      FrameLayout ntaEmptyResultsMsg = (FrameLayout) rootView;

      return new NextToArriveResultsEmptyBinding((FrameLayout) rootView, buttonViewSchedules,
          ntaEmptyResultsMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
