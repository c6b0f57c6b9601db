/*
 * Wraps the keycard management layout, rooted in a scroll view, and exposes its seven required
 * children as typed fields. Either inflate overload builds the tree from that layout and calls
 * bind, or a caller binds an existing tree. bind checks each child in field order, throws naming
 * the first absent id, and constructs the holder only when all are present.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

/**
 * Every instance comes from bind through the private constructor, so each public field is non-null
 * and fixed for the life of the object.
 */
public final class ActivityManageKeycardsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout addKeycardRootview;

  @NonNull
  public final FrameLayout keycardsContentFrameLayout;

  @NonNull
  public final Button manageCardsBuyAdditionalButton;

  @NonNull
  public final LinearLayout manageCardsFrameContainer;

  /**
   * R.id.progress_bar and R.id.progress_view are also looked up by the login and ticket bindings;
   * each binding finds them only beneath its own root.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ImageView whiteKeycardIcon;

  private ActivityManageKeycardsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addKeycardRootview,
      @NonNull FrameLayout keycardsContentFrameLayout,
      @NonNull Button manageCardsBuyAdditionalButton,
      @NonNull LinearLayout manageCardsFrameContainer, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull ImageView whiteKeycardIcon) {
    this.rootView = rootView;
    this.addKeycardRootview = addKeycardRootview;
    this.keycardsContentFrameLayout = keycardsContentFrameLayout;
    this.manageCardsBuyAdditionalButton = manageCardsBuyAdditionalButton;
    this.manageCardsFrameContainer = manageCardsFrameContainer;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.whiteKeycardIcon = whiteKeycardIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageKeycardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created with no container layout parameters and left
    // unattached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageKeycardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's root rather than the parent, which is the view bind needs;
    // attaching then happens explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_manage_keycards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageKeycardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id left at that view's id. Example: with the
    // buy-additional button absent, the first two lookups succeed, the message names
    // manage_cards_buy_additional_button, and the last four views are not searched.
    missingId: {
      id = R.id.add_keycard_rootview;
      ConstraintLayout addKeycardRootview = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardRootview == null) {
        break missingId;
      }

      id = R.id.keycards_content_frame_layout;
      FrameLayout keycardsContentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (keycardsContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.manage_cards_buy_additional_button;
      Button manageCardsBuyAdditionalButton = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsBuyAdditionalButton == null) {
        break missingId;
      }

      id = R.id.manage_cards_frame_container;
      LinearLayout manageCardsFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsFrameContainer == null) {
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

      id = R.id.white_keycard_icon;
      ImageView whiteKeycardIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteKeycardIcon == null) {
        break missingId;
      }

      // The scroll view cast happens only after all seven lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new ActivityManageKeycardsBinding((ScrollView) rootView, addKeycardRootview,
          keycardsContentFrameLayout, manageCardsBuyAdditionalButton, manageCardsFrameContainer,
          progressBar, progressView, whiteKeycardIcon);
    }
    // Only one id is reported even if several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
