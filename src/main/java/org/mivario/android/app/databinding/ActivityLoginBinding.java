/*
 * Wraps the login screen layout so callers get each of its views as a typed field instead of
 * repeated id lookups. A caller either uses an inflate overload, which builds the view tree from
 * the login layout and hands it to bind, or calls bind directly on a tree it already has. bind
 * resolves every required child by id and stops at the first one that is absent, throwing with
 * that id's resource name. Only when all nine children are found does it construct the holder,
 * whose fields never change afterwards.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Because the constructor is private, every instance comes from bind, so every public field has
 * already passed its null check.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the app's own TextView class, so bind requires the view under this id to be that
   * class rather than the platform one.
   */
  @NonNull
  public final TextView accountLockoutDetails;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkboxRememberMe;

  @NonNull
  public final CheckBox checkboxStaySignedIn;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final TextInputEditText loginUsername;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  /**
   * Only stores references and checks nothing, relying on bind having verified each argument.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountLockoutDetails, @NonNull Button buttonLogin,
      @NonNull CheckBox checkboxRememberMe, @NonNull CheckBox checkboxStaySignedIn,
      @NonNull TextView forgotPassword, @NonNull TextInputEditText loginPassword,
      @NonNull TextInputEditText loginUsername, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.accountLockoutDetails = accountLockoutDetails;
    this.buttonLogin = buttonLogin;
    this.checkboxRememberMe = checkboxRememberMe;
    this.checkboxStaySignedIn = checkboxStaySignedIn;
    this.forgotPassword = forgotPassword;
    this.loginPassword = loginPassword;
    this.loginUsername = loginUsername;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's own root instead of the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the construction at its end and leaves id holding
    // the lookup that failed. Example: if the stay-signed-in checkbox is absent, the first three
    // lookups succeed, id is then R.id.checkbox_stay_signed_in, and the remaining five are never
    // tried.
    missingId: {
      id = R.id.account_lockout_details;
      TextView accountLockoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountLockoutDetails == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.checkbox_remember_me;
      CheckBox checkboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRememberMe == null) {
        break missingId;
      }

      id = R.id.checkbox_stay_signed_in;
      CheckBox checkboxStaySignedIn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStaySignedIn == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_username;
      TextInputEditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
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

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after every child was found.
      return new ActivityLoginBinding((LinearLayout) rootView, accountLockoutDetails, buttonLogin,
          checkboxRememberMe, checkboxStaySignedIn, forgotPassword, loginPassword, loginUsername,
          progressBar, progressView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
