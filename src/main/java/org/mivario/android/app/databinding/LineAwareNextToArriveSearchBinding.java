/*
 * Wraps the inflated line_aware_next_to_arrive_search layout so callers reach its nine child views
 * through typed final fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves every child and checks each one before the private
 * constructor runs, so a binding that exists never holds a null field. A layout missing any of the
 * nine ids fails at once with a NullPointerException that names the first missing id.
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

public final class LineAwareNextToArriveSearchBinding implements ViewBinding {
  @NonNull
  public final TextView destinationStop;

  @NonNull
  public final TextView lineLabel;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView pickerHeaderText;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView startingStop;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final Button viewBusesButton;

  @NonNull
  private final FrameLayout rootView;

  private LineAwareNextToArriveSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView destinationStop, @NonNull TextView lineLabel, @NonNull TextView lineText,
      @NonNull TextView pickerHeaderText, @NonNull FrameLayout progressView,
      @NonNull TextView resetButton, @NonNull TextView startingStop, @NonNull LinearLayout top,
      @NonNull Button viewBusesButton) {
    this.rootView = rootView;
    this.destinationStop = destinationStop;
    this.lineLabel = lineLabel;
    this.lineText = lineText;
    this.pickerHeaderText = pickerHeaderText;
    this.progressView = progressView;
    this.resetButton = resetButton;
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
  public static LineAwareNextToArriveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params from a container, and nothing is
    // attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineAwareNextToArriveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent but false lets the inflater build layout params suited to that
    // parent while the attach decision is left to the next step. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.line_aware_next_to_arrive_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineAwareNextToArriveSearchBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup just
    // failed.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path. Lookups run in field order, so if both line_text and reset_button are
    // absent, line_text is the one reported.
    missingId: {
      id = R.id.destination_stop;
      TextView destinationStop = ViewBindings.findChildViewById(rootView, id);
      if (destinationStop == null) {
        break missingId;
      }

      id = R.id.line_label;
      TextView lineLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineLabel == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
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

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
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

      // Reached only when all nine lookups succeeded. The cast requires the layout's top-level
      // view to be a FrameLayout and throws ClassCastException otherwise.
      return new LineAwareNextToArriveSearchBinding((FrameLayout) rootView, destinationStop,
          lineLabel, lineText, pickerHeaderText, progressView, resetButton, startingStop, top,
          viewBusesButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // reset_button yields a message ending in ":id/reset_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
