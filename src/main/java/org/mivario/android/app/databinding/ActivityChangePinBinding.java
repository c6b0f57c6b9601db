/*
 * Binds the change-PIN layout to typed fields: two PIN inputs, a heading, a mismatch-error label,
 * the save button and the progress views. The inflate methods create the view tree and pass it to
 * bind, or bind is called on an existing tree. bind checks each required child by id in a fixed
 * order and throws naming the first one absent. The root LinearLayout is stored both as the
 * private rootView and as the public changePinRootview.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ActivityChangePinBinding implements ViewBinding {
  /**
   * Same object as changePinRootview. Returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextInputEditText changePinConfirmNew;

  @NonNull
  public final TextView changePinConfirmNewErrorMatch;

  @NonNull
  public final TextView changePinHeading;

  @NonNull
  public final TextInputEditText changePinNew;

  /**
   * Filled by casting the root view in bind, not by an id lookup.
   */
  @NonNull
  public final LinearLayout changePinRootview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityChangePinBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave,
      @NonNull TextInputEditText changePinConfirmNew,
      @NonNull TextView changePinConfirmNewErrorMatch, @NonNull TextView changePinHeading,
      @NonNull TextInputEditText changePinNew, @NonNull LinearLayout changePinRootview,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.changePinConfirmNew = changePinConfirmNew;
    this.changePinConfirmNewErrorMatch = changePinConfirmNewErrorMatch;
    this.changePinHeading = changePinHeading;
    this.changePinNew = changePinNew;
    this.changePinRootview = changePinRootview;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below. The parent, if given, only informs the layout
    // params.
    View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePinBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each id is stored before its lookup, so the break leaves id on the first missing view. For
    // example, if change_pin_heading is absent, the block exits with id equal to
    // R.id.change_pin_heading, before change_pin_new is checked.
    missingId: {
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.change_pin_confirm_new;
      TextInputEditText changePinConfirmNew = ViewBindings.findChildViewById(rootView, id);
      if (changePinConfirmNew == null) {
        break missingId;
      }

      id = R.id.change_pin_confirm_new_error_match;
      TextView changePinConfirmNewErrorMatch = ViewBindings.findChildViewById(rootView, id);
      if (changePinConfirmNewErrorMatch == null) {
        break missingId;
      }

      id = R.id.change_pin_heading;
      TextView changePinHeading = ViewBindings.findChildViewById(rootView, id);
      if (changePinHeading == null) {
        break missingId;
      }

      id = R.id.change_pin_new;
      TextInputEditText changePinNew = ViewBindings.findChildViewById(rootView, id);
      if (changePinNew == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is cast instead. A
      // non-LinearLayout root throws ClassCastException here, before the progress views are
      // checked.
      LinearLayout changePinRootview = (LinearLayout) rootView;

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

      return new ActivityChangePinBinding((LinearLayout) rootView, buttonSave, changePinConfirmNew,
          changePinConfirmNewErrorMatch, changePinHeading, changePinNew, changePinRootview,
          progressBar, progressView);
    }
    // The resource name comes back in package:type/entry form, so the message names the view, for
    // example ending in id/button_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
