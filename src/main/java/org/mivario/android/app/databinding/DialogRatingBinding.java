/*
 * Builds a typed holder for the rating dialog layout R.layout.dialog_rating: its root
 * ConstraintLayout plus seven child views. Both inflate overloads inflate the layout and pass the
 * result to bind, and callers can also call bind directly on a view they already have. bind looks
 * up every child by id, stops at the first one it cannot find, and otherwise hands all of them to
 * the private constructor. After that the binding keeps only final references and never looks
 * anything up again, so callers use its fields for the views and getRoot for the tree.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class DialogRatingBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so binding a view whose root is another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRateApp;

  @NonNull
  public final Button buttonRateAppNoThanks;

  @NonNull
  public final Button buttonRateAppRemindMeLater;

  @NonNull
  public final LinearLayout ratingButtons;

  @NonNull
  public final ImageButton ratingDialogClose;

  @NonNull
  public final TextView ratingDialogDetails;

  @NonNull
  public final TextView ratingDialogTitle;

  /**
   * Only bind calls this, and only after checking each child for null, so every field is non-null
   * once it is set.
   */
  private DialogRatingBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonRateApp,
      @NonNull Button buttonRateAppNoThanks, @NonNull Button buttonRateAppRemindMeLater,
      @NonNull LinearLayout ratingButtons, @NonNull ImageButton ratingDialogClose,
      @NonNull TextView ratingDialogDetails, @NonNull TextView ratingDialogTitle) {
    this.rootView = rootView;
    this.buttonRateApp = buttonRateApp;
    this.buttonRateAppNoThanks = buttonRateAppNoThanks;
    this.buttonRateAppRemindMeLater = buttonRateAppRemindMeLater;
    this.ratingButtons = ratingButtons;
    this.ratingDialogClose = ratingDialogClose;
    this.ratingDialogDetails = ratingDialogDetails;
    this.ratingDialogTitle = ratingDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater can still build layout params from parent
    // while the flag below alone decides whether the view is attached.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path below it. Because
    // id holds the last id tried, the message names the first view that was missing.
    missingId: {
      // Lookups run in field order. ViewBindings.findChildViewById returns null when no view under
      // rootView has the id.
      id = R.id.button_rate_app;
      Button buttonRateApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateApp == null) {
        break missingId;
      }

      id = R.id.button_rate_app_no_thanks;
      Button buttonRateAppNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateAppNoThanks == null) {
        break missingId;
      }

      id = R.id.button_rate_app_remind_me_later;
      Button buttonRateAppRemindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateAppRemindMeLater == null) {
        break missingId;
      }

      id = R.id.rating_buttons;
      LinearLayout ratingButtons = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtons == null) {
        break missingId;
      }

      id = R.id.rating_dialog_close;
      ImageButton ratingDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ratingDialogClose == null) {
        break missingId;
      }

      id = R.id.rating_dialog_details;
      TextView ratingDialogDetails = ViewBindings.findChildViewById(rootView, id);
      if (ratingDialogDetails == null) {
        break missingId;
      }

      id = R.id.rating_dialog_title;
      TextView ratingDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingDialogTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new DialogRatingBinding((ConstraintLayout) rootView, buttonRateApp,
          buttonRateAppNoThanks, buttonRateAppRemindMeLater, ratingButtons, ratingDialogClose,
          ratingDialogDetails, ratingDialogTitle);
    }
    // Turns the numeric id into its resource name. For example, a missing close button gives a
    // message that ends in id/rating_dialog_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
