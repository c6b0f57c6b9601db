/*
 * Binds the schedules row layout's seven text views to fields: headers and values for arrival,
 * departure and duration, plus a block label. The inflate overloads build the row and call bind.
 * bind looks up each view by id in a fixed order. It returns a holder once all seven are found, or
 * throws an exception naming the first missing id. getRoot returns the RelativeLayout the row is
 * built on.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * A view binding for the `custom_row_for_schedules.xml` layout file.
 */
public final class CustomRowForSchedulesBinding implements ViewBinding {
  /**
   * bind casts the inflated root to RelativeLayout, so the layout must have one at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each header and value pair is a separate view with its own id, so both must exist for bind to
   * succeed.
   */
  @NonNull
  public final TextView arrivalHeaderText;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final TextView departureHeaderText;

  @NonNull
  public final TextView departureText;

  @NonNull
  public final TextView durationHeaderText;

  @NonNull
  public final TextView durationText;

  /**
   * Private so every instance comes from bind, with no null among the seven views.
   */
  private CustomRowForSchedulesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView arrivalHeaderText, @NonNull TextView arrivalText,
      @NonNull TextView blockText, @NonNull TextView departureHeaderText,
      @NonNull TextView departureText, @NonNull TextView durationHeaderText,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.arrivalHeaderText = arrivalHeaderText;
    this.arrivalText = arrivalText;
    this.blockText = blockText;
    this.departureHeaderText = departureHeaderText;
    this.departureText = departureText;
    this.durationHeaderText = durationHeaderText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRowForSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row gets no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRowForSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the row takes layout params suited to parent but stays
    // unattached, which suits a container that adds children itself; attachToParent true adds it
    // here and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_row_for_schedules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRowForSchedulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null result breaks out with id still on that view, so only the earliest missing
    // one is reported. For example, if block_text is missing, both arrival lookups pass, id is
    // R.id.block_text, and the four later lookups never run.
    missingId: {
      id = R.id.arrival_header_text;
      TextView arrivalHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalHeaderText == null) {
        break missingId;
      }

      id = R.id.arrival_text;
      TextView arrivalText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalText == null) {
        break missingId;
      }

      id = R.id.block_text;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.departure_header_text;
      TextView departureHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (departureHeaderText == null) {
        break missingId;
      }

      id = R.id.departure_text;
      TextView departureText = ViewBindings.findChildViewById(rootView, id);
      if (departureText == null) {
        break missingId;
      }

      id = R.id.duration_header_text;
      TextView durationHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (durationHeaderText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The RelativeLayout cast follows all seven lookups, so a root of another type throws
      // ClassCastException only after every view is found.
      return new CustomRowForSchedulesBinding((RelativeLayout) rootView, arrivalHeaderText,
          arrivalText, blockText, departureHeaderText, departureText, durationHeaderText,
          durationText);
    }
    // getResourceName turns the id into package:type/entry, so the exception names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
