/*
 * Inflates or wraps the activate-account layout and holds its four required child views as fields.
 * Both inflate overloads end in bind, which looks each view up by id in a fixed order. At the
 * first view that is absent, bind leaves the labelled block and throws a NullPointerException
 * naming that id's resource. The root is cast to LinearLayout only after every lookup succeeds, so
 * a layout with another root type fails there with a ClassCastException.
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

import org.mivario.android.app.R;

/**
 * Binding for R.layout.activity_activate_account: the resend and log-in buttons and the progress overlay.
 */
public final class ActivityActivateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonResendActivationLink;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityActivateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLogin,
      @NonNull Button buttonResendActivationLink,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonResendActivationLink = buttonResendActivationLink;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater; it takes its layout params from parent and is
    // added by hand only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateAccountBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_resend_activation_link;
      Button buttonResendActivationLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonResendActivationLink == null) {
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

      return new ActivityActivateAccountBinding((LinearLayout) rootView, buttonLogin, buttonResendActivationLink, progressBar, progressView);
    }
    // Turns the numeric id into its resource name for the message, for example the name of the
    // resend button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
