/*
 * Binds the shipping address form, which holds text inputs, a state field, a terms checkbox, a
 * recaptcha WebView and a submit button inside a ScrollView. Both inflate overloads load the
 * layout and pass its root to bind. bind resolves the eight children in alphabetical field order
 * and stops at the first one it cannot find. The private constructor is reached only when every
 * lookup succeeds, so all eight public fields are set and non-null.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public final class FragmentShippingAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText address1Input;

  @NonNull
  public final EditText address2Input;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final CheckBox checkboxTermsConditions;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final WebView createAccountRecaptcha;

  /**
   * Declared as the project's TextView, not an EditText. So the view with id state_input must be
   * that class for the lookup's cast to succeed.
   */
  @NonNull
  public final TextView stateInput;

  @NonNull
  public final EditText zipCodeInput;

  /**
   * Private, so instances come only from bind, with every view already verified.
   */
  private FragmentShippingAddressBinding(@NonNull ScrollView rootView,
      @NonNull EditText address1Input, @NonNull EditText address2Input,
      @NonNull Button buttonSubmit, @NonNull CheckBox checkboxTermsConditions,
      @NonNull EditText cityInput, @NonNull WebView createAccountRecaptcha,
      @NonNull TextView stateInput, @NonNull EditText zipCodeInput) {
    this.rootView = rootView;
    this.address1Input = address1Input;
    this.address2Input = address2Input;
    this.buttonSubmit = buttonSubmit;
    this.checkboxTermsConditions = checkboxTermsConditions;
    this.cityInput = cityInput;
    this.createAccountRecaptcha = createAccountRecaptcha;
    this.stateInput = stateInput;
    this.zipCodeInput = zipCodeInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a parent provide layout params without being
    // modified. The addView below does the attaching, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.address1_input;
      // Because the lookup's generic return is cast to the declared type, a child with this id but
      // another class throws a ClassCastException, not the missing-view error.
      EditText address1Input = ViewBindings.findChildViewById(rootView, id);
      if (address1Input == null) {
        break missingId;
      }

      id = R.id.address2_input;
      EditText address2Input = ViewBindings.findChildViewById(rootView, id);
      if (address2Input == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_conditions;
      CheckBox checkboxTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsConditions == null) {
        break missingId;
      }

      id = R.id.city_input;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.create_account_recaptcha;
      WebView createAccountRecaptcha = ViewBindings.findChildViewById(rootView, id);
      if (createAccountRecaptcha == null) {
        break missingId;
      }

      id = R.id.state_input;
      // The state field uses the same generic lookup. The declared TextView type is what decides
      // which class must carry this id.
      TextView stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.zip_code_input;
      EditText zipCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInput == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ScrollView.
      return new FragmentShippingAddressBinding((ScrollView) rootView, address1Input, address2Input,
          buttonSubmit, checkboxTermsConditions, cityInput, createAccountRecaptcha, stateInput,
          zipCodeInput);
    }
    // With eight lookups in sequence, the report names only the first gap. For example, if
    // city_input is missing, the four views before it have been found, while
    // create_account_recaptcha, state_input and zip_code_input are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
