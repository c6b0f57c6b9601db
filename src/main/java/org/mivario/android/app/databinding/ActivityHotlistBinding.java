/*
 * Binds the hotlist layout: inflate builds R.layout.activity_hotlist, and bind finds the submit
 * button, the heading and description texts, the RadioGroup of reasons, the transfer description
 * and the progress overlay. It stores them with the root in final fields. Lookups stop at the
 * first missing ID, which bind reports in a NullPointerException.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ActivityHotlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final TextView hotlistDescription;

  @NonNull
  public final TextView hotlistHeading;

  @NonNull
  public final RadioGroup hotlistReasons;

  /**
   * The same object as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final LinearLayout hotlistRootview;

  @NonNull
  public final TextView hotlistTransferDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityHotlistBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSubmit,
      @NonNull TextView hotlistDescription, @NonNull TextView hotlistHeading,
      @NonNull RadioGroup hotlistReasons, @NonNull LinearLayout hotlistRootview,
      @NonNull TextView hotlistTransferDescription, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.hotlistDescription = hotlistDescription;
    this.hotlistHeading = hotlistHeading;
    this.hotlistReasons = hotlistReasons;
    this.hotlistRootview = hotlistRootview;
    this.hotlistTransferDescription = hotlistTransferDescription;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hotlist, parent, false);
    // parent must be non-null when attachToParent is true; the root is added before bind, so it
    // stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotlistBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the rest of the block, and id then holds the ID of the failed lookup.
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.hotlist_description;
      TextView hotlistDescription = ViewBindings.findChildViewById(rootView, id);
      if (hotlistDescription == null) {
        break missingId;
      }

      id = R.id.hotlist_heading;
      TextView hotlistHeading = ViewBindings.findChildViewById(rootView, id);
      if (hotlistHeading == null) {
        break missingId;
      }

      id = R.id.hotlist_reasons;
      // A view of a class other than RadioGroup at this ID throws ClassCastException at this
      // assignment, not a null result.
      RadioGroup hotlistReasons = ViewBindings.findChildViewById(rootView, id);
      if (hotlistReasons == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById does not match the
      // root's own ID; a root that is not a LinearLayout fails here after the four lookups above
      // have passed.
      LinearLayout hotlistRootview = (LinearLayout) rootView;

      id = R.id.hotlist_transfer_description;
      TextView hotlistTransferDescription = ViewBindings.findChildViewById(rootView, id);
      if (hotlistTransferDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; hotlistDescription,
      // hotlistHeading and hotlistTransferDescription share one type, so swapping them would still
      // compile.
      return new ActivityHotlistBinding((LinearLayout) rootView, buttonSubmit, hotlistDescription,
          hotlistHeading, hotlistReasons, hotlistRootview, hotlistTransferDescription, progressBar,
          progressView);
    }
    // Builds the message from the full resource name of the failed ID, ending in
    // id/hotlist_reasons when that RadioGroup is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
