/*
 * Binds the alert dialog layout's views to fields: a don't-show-again row, its checkbox and the
 * message text. Both inflate overloads build the tree and pass its root to bind. bind finds the
 * three views in order and either returns a holder or throws an exception naming the first missing
 * id. getRoot returns the FrameLayout root.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * A view binding for the `dialog_alert.xml` layout file.
 */
public final class DialogAlertBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dialogAlertDontShowAgain;

  /**
   * Looked up under its own id, separate from the LinearLayout row, so both ids must be present in
   * the layout.
   */
  @NonNull
  public final AppCompatCheckBox dialogAlertDontShowAgainCheckbox;

  @NonNull
  public final TextView dialogAlertMessage;

  /**
   * Private; bind calls it only once all three views are non-null.
   */
  private DialogAlertBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dialogAlertDontShowAgain,
      @NonNull AppCompatCheckBox dialogAlertDontShowAgainCheckbox,
      @NonNull TextView dialogAlertMessage) {
    this.rootView = rootView;
    this.dialogAlertDontShowAgain = dialogAlertDontShowAgain;
    this.dialogAlertDontShowAgainCheckbox = dialogAlertDontShowAgainCheckbox;
    this.dialogAlertMessage = dialogAlertMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params; the addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks out with id still on that view. For example, if the checkbox
    // id is missing, the row lookup passes, id is R.id.dialog_alert_dont_show_again_checkbox, and
    // the message lookup is skipped.
    missingId: {
      id = R.id.dialog_alert_dont_show_again;
      LinearLayout dialogAlertDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertDontShowAgain == null) {
        break missingId;
      }

      id = R.id.dialog_alert_dont_show_again_checkbox;
      AppCompatCheckBox dialogAlertDontShowAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertDontShowAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_alert_message;
      TextView dialogAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertMessage == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all three lookups succeed; another root type
      // throws ClassCastException here.
      return new DialogAlertBinding((FrameLayout) rootView, dialogAlertDontShowAgain,
          dialogAlertDontShowAgainCheckbox, dialogAlertMessage);
    }
    // Reached only by a break; getResourceName gives the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
