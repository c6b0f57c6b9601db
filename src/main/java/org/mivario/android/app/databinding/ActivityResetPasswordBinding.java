/*
 * Binds the activity_reset_password layout so callers get its required views, including a WebView,
 * as typed final fields. The inflate overloads create the layout and hand the root to bind. bind
 * looks up each id-backed view in a fixed order, reuses the root for resetPasswordRootview, and
 * builds the immutable holder only when nothing is missing. The first absent id ends binding with
 * a NullPointerException that carries that id's resource name.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * {@link ViewBinding} implementation for activity_reset_password.xml.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it, and resetPasswordRootview is
   * the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final Button buttonVerify;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextInputEditText resetPasswordEmail;

  @NonNull
  public final TextInputEditText resetPasswordFirstName;

  @NonNull
  public final TextInputEditText resetPasswordLastName;

  /**
   * Required like every other field: a layout without a WebView under this id fails bind.
   */
  @NonNull
  public final WebView resetPasswordRecaptcha;

  /**
   * Assigned from the cast root, not from an id lookup, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout resetPasswordRootview;

  @NonNull
  public final TextInputEditText resetPasswordSecurityAnswer;

  @NonNull
  public final LinearLayout resetPasswordSecurityQaContainer;

  /**
   * The app's own TextView class, so a plain android.widget.TextView at this id fails the cast in
   * bind.
   */
  @NonNull
  public final TextView resetPasswordSecurityQuestion;

  /**
   * Private, so instances exist only after bind has found every view; arguments follow the field
   * order, root first.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSubmit,
      @NonNull Button buttonVerify, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull TextInputEditText resetPasswordEmail,
      @NonNull TextInputEditText resetPasswordFirstName,
      @NonNull TextInputEditText resetPasswordLastName, @NonNull WebView resetPasswordRecaptcha,
      @NonNull LinearLayout resetPasswordRootview,
      @NonNull TextInputEditText resetPasswordSecurityAnswer,
      @NonNull LinearLayout resetPasswordSecurityQaContainer,
      @NonNull TextView resetPasswordSecurityQuestion) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.buttonVerify = buttonVerify;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.resetPasswordEmail = resetPasswordEmail;
    this.resetPasswordFirstName = resetPasswordFirstName;
    this.resetPasswordLastName = resetPasswordLastName;
    this.resetPasswordRecaptcha = resetPasswordRecaptcha;
    this.resetPasswordRootview = resetPasswordRootview;
    this.resetPasswordSecurityAnswer = resetPasswordSecurityAnswer;
    this.resetPasswordSecurityQaContainer = resetPasswordSecurityQaContainer;
    this.resetPasswordSecurityQuestion = resetPasswordSecurityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so parent only contributes layout params; the addView below does
    // the attaching, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id still naming the missing view, so the
    // throw after the block runs only on failure.
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.button_verify;
      Button buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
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

      id = R.id.reset_password_email;
      TextInputEditText resetPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEmail == null) {
        break missingId;
      }

      id = R.id.reset_password_first_name;
      TextInputEditText resetPasswordFirstName = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordFirstName == null) {
        break missingId;
      }

      id = R.id.reset_password_last_name;
      TextInputEditText resetPasswordLastName = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLastName == null) {
        break missingId;
      }

      id = R.id.reset_password_recaptcha;
      // The result type comes from this variable, so a view of another class under this id throws
      // ClassCastException here rather than returning null.
      WebView resetPasswordRecaptcha = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordRecaptcha == null) {
        break missingId;
      }

      // No lookup or null check for this field: the cast decides, and a root of another layout
      // type throws ClassCastException.
      LinearLayout resetPasswordRootview = (LinearLayout) rootView;

      id = R.id.reset_password_security_answer;
      TextInputEditText resetPasswordSecurityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.reset_password_security_qa_container;
      LinearLayout resetPasswordSecurityQaContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSecurityQaContainer == null) {
        break missingId;
      }

      id = R.id.reset_password_security_question;
      TextView resetPasswordSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSecurityQuestion == null) {
        break missingId;
      }

      // The root reaches the constructor twice, as rootView and as resetPasswordRootview, so both
      // fields hold the same view.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, buttonSubmit, buttonVerify,
          progressBar, progressView, resetPasswordEmail, resetPasswordFirstName,
          resetPasswordLastName, resetPasswordRecaptcha, resetPasswordRootview,
          resetPasswordSecurityAnswer, resetPasswordSecurityQaContainer,
          resetPasswordSecurityQuestion);
    }
    // getResourceName yields the package:type/name form; with several views absent, the one
    // reported is the first in lookup order, such as button_submit ahead of
    // reset_password_security_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
