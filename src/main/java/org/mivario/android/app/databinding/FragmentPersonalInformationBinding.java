/*
 * Binds the personal information form layout: a verify button and four custom EditText inputs
 * under a LinearLayout root. Either inflate overload loads the layout and funnels it through bind.
 * bind finds each child by id in a fixed order and throws on the first one it cannot find. Only a
 * fully resolved set of views reaches the private constructor, so every public field is non-null
 * once the binding exists.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;

public final class FragmentPersonalInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonVerifyPersonalInfo;

  @NonNull
  public final EditText cellPhoneNumberInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  /**
   * Private, so every instance comes from bind, after all five lookups have succeeded.
   */
  private FragmentPersonalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonVerifyPersonalInfo, @NonNull EditText cellPhoneNumberInput,
      @NonNull EditText emailInput, @NonNull EditText firstNameInput,
      @NonNull EditText lastNameInput) {
    this.rootView = rootView;
    this.buttonVerifyPersonalInfo = buttonVerifyPersonalInfo;
    this.cellPhoneNumberInput = cellPhoneNumberInput;
    this.emailInput = emailInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params. The caller must add it to
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the parent is used only for layout
    // params. Attaching is left to the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_verify_personal_info;
      Button buttonVerifyPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyPersonalInfo == null) {
        break missingId;
      }

      id = R.id.cell_phone_number_input;
      // The field type is the project's own EditText, not the platform widget. A plain
      // android.widget.EditText carrying this id would fail the generic cast rather than produce
      // the missing-view error.
      EditText cellPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cellPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout.
      return new FragmentPersonalInformationBinding((LinearLayout) rootView,
          buttonVerifyPersonalInfo, cellPhoneNumberInput, emailInput, firstNameInput,
          lastNameInput);
    }
    // Only the first missing id in lookup order reaches the message. For example, if email_input
    // is missing, button and phone have already been found and the name fields are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
