/*
 * Inflates or wraps the add-keycard layout and exposes nine looked-up child views plus the root.
 * Both inflate overloads pass through bind, which finds each view by id in a fixed order. The
 * first view not found breaks out of the labelled block, and a NullPointerException names its id's
 * resource. The root also fills the addKeycardRootview field, so rootView and addKeycardRootview
 * hold the same LinearLayout. A view whose class differs from its field's type fails its
 * assignment with a ClassCastException, since findChildViewById casts to whatever type is asked.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;

/**
 * Binding for R.layout.activity_add_keycard, rooted at a LinearLayout that is also addKeycardRootview.
 */
public final class ActivityAddKeycardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addKeycardCardAliasInput;

  @NonNull
  public final EditText addKeycardCardNumberInput;

  @NonNull
  public final EditText addKeycardConfirmPinInput;

  @NonNull
  public final EditText addKeycardPinInput;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout addKeycardRootview;

  @NonNull
  public final ImageView addKeycardSerialNumberInfo;

  @NonNull
  public final EditText addKeycardSerialNumberInput;

  @NonNull
  public final Button buttonRegisterKeycard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityAddKeycardBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addKeycardCardAliasInput,
      @NonNull EditText addKeycardCardNumberInput,
      @NonNull EditText addKeycardConfirmPinInput,
      @NonNull EditText addKeycardPinInput,
      @NonNull LinearLayout addKeycardRootview,
      @NonNull ImageView addKeycardSerialNumberInfo,
      @NonNull EditText addKeycardSerialNumberInput,
      @NonNull Button buttonRegisterKeycard,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.addKeycardCardAliasInput = addKeycardCardAliasInput;
    this.addKeycardCardNumberInput = addKeycardCardNumberInput;
    this.addKeycardConfirmPinInput = addKeycardConfirmPinInput;
    this.addKeycardPinInput = addKeycardPinInput;
    this.addKeycardRootview = addKeycardRootview;
    this.addKeycardSerialNumberInfo = addKeycardSerialNumberInfo;
    this.addKeycardSerialNumberInput = addKeycardSerialNumberInput;
    this.buttonRegisterKeycard = buttonRegisterKeycard;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddKeycardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddKeycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; it takes its layout params from parent and is added
    // below only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_keycard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddKeycardBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.add_keycard_card_alias_input;
      EditText addKeycardCardAliasInput = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardCardAliasInput == null) {
        break missingId;
      }

      id = R.id.add_keycard_card_number_input;
      EditText addKeycardCardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardCardNumberInput == null) {
        break missingId;
      }

      id = R.id.add_keycard_confirm_pin_input;
      EditText addKeycardConfirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardConfirmPinInput == null) {
        break missingId;
      }

      id = R.id.add_keycard_pin_input;
      EditText addKeycardPinInput = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardPinInput == null) {
        break missingId;
      }

      // No lookup happens here: the root doubles as this view. The cast comes before the remaining
      // lookups, so a root that is not a LinearLayout fails here even if later views are missing.
      LinearLayout addKeycardRootview = (LinearLayout) rootView;

      id = R.id.add_keycard_serial_number_info;
      ImageView addKeycardSerialNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardSerialNumberInfo == null) {
        break missingId;
      }

      id = R.id.add_keycard_serial_number_input;
      EditText addKeycardSerialNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (addKeycardSerialNumberInput == null) {
        break missingId;
      }

      id = R.id.button_register_keycard;
      Button buttonRegisterKeycard = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterKeycard == null) {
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

      // rootView is passed twice, once as the binding's root and once as addKeycardRootview.
      return new ActivityAddKeycardBinding((LinearLayout) rootView, addKeycardCardAliasInput, addKeycardCardNumberInput, addKeycardConfirmPinInput, addKeycardPinInput, addKeycardRootview, addKeycardSerialNumberInfo, addKeycardSerialNumberInput, buttonRegisterKeycard, progressBar, progressView);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
