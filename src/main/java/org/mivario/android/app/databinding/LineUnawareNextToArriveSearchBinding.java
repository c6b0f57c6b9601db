/*
 * Binds the line_unaware_next_to_arrive_search layout to six typed fields. Compared with the
 * line-aware search binding, it has no line label, line text or reset button. The
 * lookup-then-construct flow is the same: inflate builds the tree, bind checks each required child
 * in order, and only a complete set reaches the private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class LineUnawareNextToArriveSearchBinding implements ViewBinding {
  @NonNull
  public final TextView destinationStop;

  @NonNull
  public final TextView pickerHeaderText;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView startingStop;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final Button viewBusesButton;

  @NonNull
  private final FrameLayout rootView;

  private LineUnawareNextToArriveSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView destinationStop, @NonNull TextView pickerHeaderText,
      @NonNull FrameLayout progressView, @NonNull TextView startingStop, @NonNull LinearLayout top,
      @NonNull Button viewBusesButton) {
    this.rootView = rootView;
    this.destinationStop = destinationStop;
    this.pickerHeaderText = pickerHeaderText;
    this.progressView = progressView;
    this.startingStop = startingStop;
    this.top = top;
    this.viewBusesButton = viewBusesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineUnawareNextToArriveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root's layout params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineUnawareNextToArriveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation here; attaching is done manually below, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.line_unaware_next_to_arrive_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineUnawareNextToArriveSearchBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path below can report exactly which
    // view was missing.
    int id;
    // Any null lookup breaks to the code after this block. For example, a layout lacking
    // starting_stop passes the first three checks, breaks with id set to R.id.starting_stop, and
    // never reaches top or view_buses_button.
    missingId: {
      id = R.id.destination_stop;
      TextView destinationStop = ViewBindings.findChildViewById(rootView, id);
      if (destinationStop == null) {
        break missingId;
      }

      id = R.id.picker_header_text;
      TextView pickerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pickerHeaderText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.starting_stop;
      TextView startingStop = ViewBindings.findChildViewById(rootView, id);
      if (startingStop == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.view_buses_button;
      Button viewBusesButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBusesButton == null) {
        break missingId;
      }

      // The root itself is not searched as a child; it is cast directly and must be a FrameLayout.
      return new LineUnawareNextToArriveSearchBinding((FrameLayout) rootView, destinationStop,
          pickerHeaderText, progressView, startingStop, top, viewBusesButton);
    }
    // Converts the id to its resource name so the exception message shows a readable view name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
