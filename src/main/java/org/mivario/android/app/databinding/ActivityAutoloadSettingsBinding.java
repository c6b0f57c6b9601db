/*
 * Inflates or wraps the autoload-settings layout and exposes nine looked-up child views plus the
 * root. Both inflate overloads pass through bind, which finds each view by id in a fixed order.
 * The first view not found breaks out of the labelled block, and a NullPointerException names its
 * id's resource. The root also fills the autoloadSettingsRootview field, so rootView and
 * autoloadSettingsRootview hold the same LinearLayout. The text fields use the app's own EditText
 * and TextView classes. A view in the layout whose class is not the field's type fails its
 * assignment with a ClassCastException.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * Binding for R.layout.activity_autoload_settings, rooted at a LinearLayout that is also autoloadSettingsRootview.
 */
public final class ActivityAutoloadSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoloadSettingsAmountContainer;

  @NonNull
  public final EditText autoloadSettingsAmountInput;

  @NonNull
  public final TextView autoloadSettingsHeading;

  @NonNull
  public final TextView autoloadSettingsNoPaymentMethodsMsg;

  @NonNull
  public final Spinner autoloadSettingsPaymentMethod;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout autoloadSettingsRootview;

  @NonNull
  public final SwitchCompat autoloadSettingsSwitch;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityAutoloadSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoloadSettingsAmountContainer,
      @NonNull EditText autoloadSettingsAmountInput,
      @NonNull TextView autoloadSettingsHeading,
      @NonNull TextView autoloadSettingsNoPaymentMethodsMsg,
      @NonNull Spinner autoloadSettingsPaymentMethod,
      @NonNull LinearLayout autoloadSettingsRootview,
      @NonNull SwitchCompat autoloadSettingsSwitch,
      @NonNull Button buttonSave,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.autoloadSettingsAmountContainer = autoloadSettingsAmountContainer;
    this.autoloadSettingsAmountInput = autoloadSettingsAmountInput;
    this.autoloadSettingsHeading = autoloadSettingsHeading;
    this.autoloadSettingsNoPaymentMethodsMsg = autoloadSettingsNoPaymentMethodsMsg;
    this.autoloadSettingsPaymentMethod = autoloadSettingsPaymentMethod;
    this.autoloadSettingsRootview = autoloadSettingsRootview;
    this.autoloadSettingsSwitch = autoloadSettingsSwitch;
    this.buttonSave = buttonSave;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoloadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoloadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; it takes its layout params from parent and is added
    // below only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_autoload_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoloadSettingsBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      // The amount container is looked up separately from the amount input, so the two can be
      // shown or hidden apart.
      id = R.id.autoload_settings_amount_container;
      LinearLayout autoloadSettingsAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsAmountContainer == null) {
        break missingId;
      }

      id = R.id.autoload_settings_amount_input;
      EditText autoloadSettingsAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsAmountInput == null) {
        break missingId;
      }

      id = R.id.autoload_settings_heading;
      TextView autoloadSettingsHeading = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsHeading == null) {
        break missingId;
      }

      id = R.id.autoload_settings_no_payment_methods_msg;
      TextView autoloadSettingsNoPaymentMethodsMsg = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsNoPaymentMethodsMsg == null) {
        break missingId;
      }

      id = R.id.autoload_settings_payment_method;
      Spinner autoloadSettingsPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsPaymentMethod == null) {
        break missingId;
      }

      // No lookup happens here: the root doubles as this view. The cast runs after five lookups
      // and before the rest, so a non-LinearLayout root fails here even if later views are
      // missing.
      LinearLayout autoloadSettingsRootview = (LinearLayout) rootView;

      id = R.id.autoload_settings_switch;
      // The SwitchCompat field requires the layout to declare that class or a subclass, or this
      // assignment throws.
      SwitchCompat autoloadSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoloadSettingsSwitch == null) {
        break missingId;
      }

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

      // rootView is passed twice, once as the binding's root and once as autoloadSettingsRootview.
      return new ActivityAutoloadSettingsBinding((LinearLayout) rootView, autoloadSettingsAmountContainer, autoloadSettingsAmountInput, autoloadSettingsHeading, autoloadSettingsNoPaymentMethodsMsg, autoloadSettingsPaymentMethod, autoloadSettingsRootview, autoloadSettingsSwitch, buttonSave, progressBar, progressView);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
