/*
 * Binds the change-password layout to typed fields: three password inputs, four requirement
 * labels, a match-error label, the submit button and the progress views. The inflate methods build
 * the view tree and pass it to bind, or bind is called directly on an existing tree. bind finds
 * each required child by id in a fixed order and throws with the name of the first one missing.
 * The root LinearLayout is held twice, as the private rootView that getRoot returns and as the
 * public changePasswordRootview. Both refer to the same object passed to bind. Every field is
 * final and set once in the private constructor.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Same object as changePasswordRootview. Kept private so that getRoot is the ViewBinding route
   * to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final TextInputEditText changePasswordConfirmNew;

  @NonNull
  public final TextView changePasswordConfirmNewErrorMatch;

  @NonNull
  public final TextInputEditText changePasswordCurrent;

  @NonNull
  public final TextInputEditText changePasswordNew;

  @NonNull
  public final TextView changePasswordRequirementLowercase;

  @NonNull
  public final TextView changePasswordRequirementMinChar;

  @NonNull
  public final TextView changePasswordRequirementNumber;

  @NonNull
  public final TextView changePasswordRequirementUppercase;

  /**
   * Never looked up by id. bind fills it with the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout changePasswordRootview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChangePassword, @NonNull TextInputEditText changePasswordConfirmNew,
      @NonNull TextView changePasswordConfirmNewErrorMatch,
      @NonNull TextInputEditText changePasswordCurrent,
      @NonNull TextInputEditText changePasswordNew,
      @NonNull TextView changePasswordRequirementLowercase,
      @NonNull TextView changePasswordRequirementMinChar,
      @NonNull TextView changePasswordRequirementNumber,
      @NonNull TextView changePasswordRequirementUppercase,
      @NonNull LinearLayout changePasswordRootview, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.changePasswordConfirmNew = changePasswordConfirmNew;
    this.changePasswordConfirmNewErrorMatch = changePasswordConfirmNewErrorMatch;
    this.changePasswordCurrent = changePasswordCurrent;
    this.changePasswordNew = changePasswordNew;
    this.changePasswordRequirementLowercase = changePasswordRequirementLowercase;
    this.changePasswordRequirementMinChar = changePasswordRequirementMinChar;
    this.changePasswordRequirementNumber = changePasswordRequirementNumber;
    this.changePasswordRequirementUppercase = changePasswordRequirementUppercase;
    this.changePasswordRootview = changePasswordRootview;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached. The
    // caller is left to place it, for example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only shapes the layout params,
    // and attaching happens by hand below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Passing true with a null parent fails here, since addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is set before each lookup and is never reset, so after a break it names exactly the view
    // that was not found. For example, if change_password_new is absent, the block exits with id
    // equal to R.id.change_password_new, and no later lookup runs.
    missingId: {
      id = R.id.button_change_password;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.change_password_confirm_new;
      TextInputEditText changePasswordConfirmNew = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordConfirmNew == null) {
        break missingId;
      }

      id = R.id.change_password_confirm_new_error_match;
      TextView changePasswordConfirmNewErrorMatch = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordConfirmNewErrorMatch == null) {
        break missingId;
      }

      id = R.id.change_password_current;
      TextInputEditText changePasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCurrent == null) {
        break missingId;
      }

      id = R.id.change_password_new;
      TextInputEditText changePasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNew == null) {
        break missingId;
      }

      id = R.id.change_password_requirement_lowercase;
      TextView changePasswordRequirementLowercase = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementLowercase == null) {
        break missingId;
      }

      id = R.id.change_password_requirement_min_char;
      TextView changePasswordRequirementMinChar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementMinChar == null) {
        break missingId;
      }

      id = R.id.change_password_requirement_number;
      TextView changePasswordRequirementNumber = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementNumber == null) {
        break missingId;
      }

      id = R.id.change_password_requirement_uppercase;
      TextView changePasswordRequirementUppercase = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementUppercase == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById only looks below rootView. A
      // root that is not a LinearLayout throws ClassCastException at this point. That happens
      // after the input and requirement views are checked, but before progress_bar and
      // progress_view.
      LinearLayout changePasswordRootview = (LinearLayout) rootView;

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

      // rootView is cast again and passed twice, once as the private root and once as
      // changePasswordRootview. Both fields end up pointing at the same view.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, buttonChangePassword,
          changePasswordConfirmNew, changePasswordConfirmNewErrorMatch, changePasswordCurrent,
          changePasswordNew, changePasswordRequirementLowercase, changePasswordRequirementMinChar,
          changePasswordRequirementNumber, changePasswordRequirementUppercase,
          changePasswordRootview, progressBar, progressView);
    }
    // Builds the message from the resource name in package:type/entry form, so a missing progress
    // view yields a message ending in id/progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
