/*
 * Binds the activity_rename_keycard layout so its required views come back as typed final fields.
 * The inflate overloads create the layout and pass the root to bind. bind finds six views by id in
 * order, uses the root itself as renameKeycardRootview, and builds the holder only when every
 * lookup succeeds. The first missing id stops binding with a NullPointerException naming that id.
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

/**
 * {@link ViewBinding} implementation for activity_rename_keycard.xml.
 */
public final class ActivityRenameKeycardBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView renameKeycardErrorMsg;

  @NonNull
  public final TextView renameKeycardHeading;

  /**
   * A Material TextInputEditText, so a plain EditText placed under this id fails the cast in bind.
   */
  @NonNull
  public final TextInputEditText renameKeycardInput;

  /**
   * Holds the root itself rather than a looked-up child, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout renameKeycardRootview;

  private ActivityRenameKeycardBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSave, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull TextView renameKeycardErrorMsg,
      @NonNull TextView renameKeycardHeading, @NonNull TextInputEditText renameKeycardInput,
      @NonNull LinearLayout renameKeycardRootview) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.renameKeycardErrorMsg = renameKeycardErrorMsg;
    this.renameKeycardHeading = renameKeycardHeading;
    this.renameKeycardInput = renameKeycardInput;
    this.renameKeycardRootview = renameKeycardRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenameKeycardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false flag produce a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenameKeycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; addView below attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rename_keycard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenameKeycardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id, skipping the return
    // and reaching the throw.
    missingId: {
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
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

      id = R.id.rename_keycard_error_msg;
      TextView renameKeycardErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (renameKeycardErrorMsg == null) {
        break missingId;
      }

      id = R.id.rename_keycard_heading;
      TextView renameKeycardHeading = ViewBindings.findChildViewById(rootView, id);
      if (renameKeycardHeading == null) {
        break missingId;
      }

      id = R.id.rename_keycard_input;
      TextInputEditText renameKeycardInput = ViewBindings.findChildViewById(rootView, id);
      if (renameKeycardInput == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no id is checked for this field, and a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout renameKeycardRootview = (LinearLayout) rootView;

      return new ActivityRenameKeycardBinding((LinearLayout) rootView, buttonSave, progressBar,
          progressView, renameKeycardErrorMsg, renameKeycardHeading, renameKeycardInput,
          renameKeycardRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named, for example button_save when it and
    // rename_keycard_input are both absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
