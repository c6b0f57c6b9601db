/*
 * Binds the account-details form in R.layout.fragment_account_details: a ScrollView root, a verify
 * button, a Material TextInputEditText for the password, the app's own EditText for the username
 * and security answer, a Spinner for the security question, and TextViews plus an ImageView for
 * the username and password requirements. Both inflate overloads route through bind, which finds
 * the twelve children by id in field order and throws on the first one it cannot find. With every
 * view present, bind passes them to the private constructor, and the binding keeps them as final
 * references.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public final class FragmentAccountDetailsBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ScrollView, so the layout's root must be a ScrollView or a
   * subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonVerifyAccountDetails;

  /**
   * This is the Material component class, unlike the two EditText fields below, which use the
   * app's own EditText. The layout view under this id must be a TextInputEditText.
   */
  @NonNull
  public final TextInputEditText createAccountPasswordInput;

  @NonNull
  public final EditText createAccountSecurityAnswerInput;

  /**
   * Typed as android.widget.Spinner, so the view under this id must be a Spinner.
   */
  @NonNull
  public final Spinner createAccountSecurityQuestion;

  @NonNull
  public final EditText createAccountUsernameInput;

  /**
   * The four passwordRequirement fields and the two usernameRequirement TextViews are separate
   * views, each found by its own id. Renaming any of their ids in the layout changes which lookup
   * in bind fails.
   */
  @NonNull
  public final TextView passwordRequirementLowercase;

  @NonNull
  public final TextView passwordRequirementMinChar;

  @NonNull
  public final TextView passwordRequirementNumber;

  @NonNull
  public final TextView passwordRequirementUppercase;

  @NonNull
  public final TextView usernameRequirementLength;

  @NonNull
  public final TextView usernameRequirementValidChars;

  /**
   * This is the only ImageView among the requirement views. Its id is looked up last, so the error
   * names it only when every other child was found.
   */
  @NonNull
  public final ImageView usernameRequirementValidCharsIcon;

  /**
   * Only bind calls this, with each argument already checked for null.
   */
  private FragmentAccountDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonVerifyAccountDetails,
      @NonNull TextInputEditText createAccountPasswordInput,
      @NonNull EditText createAccountSecurityAnswerInput,
      @NonNull Spinner createAccountSecurityQuestion,
      @NonNull EditText createAccountUsernameInput, @NonNull TextView passwordRequirementLowercase,
      @NonNull TextView passwordRequirementMinChar, @NonNull TextView passwordRequirementNumber,
      @NonNull TextView passwordRequirementUppercase, @NonNull TextView usernameRequirementLength,
      @NonNull TextView usernameRequirementValidChars,
      @NonNull ImageView usernameRequirementValidCharsIcon) {
    this.rootView = rootView;
    this.buttonVerifyAccountDetails = buttonVerifyAccountDetails;
    this.createAccountPasswordInput = createAccountPasswordInput;
    this.createAccountSecurityAnswerInput = createAccountSecurityAnswerInput;
    this.createAccountSecurityQuestion = createAccountSecurityQuestion;
    this.createAccountUsernameInput = createAccountUsernameInput;
    this.passwordRequirementLowercase = passwordRequirementLowercase;
    this.passwordRequirementMinChar = passwordRequirementMinChar;
    this.passwordRequirementNumber = passwordRequirementNumber;
    this.passwordRequirementUppercase = passwordRequirementUppercase;
    this.usernameRequirementLength = usernameRequirementLength;
    this.usernameRequirementValidChars = usernameRequirementValidChars;
    this.usernameRequirementValidCharsIcon = usernameRequirementValidCharsIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so the flag below decides alone. A
    // non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    // If attachToParent is true, a null parent fails here because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks out of this block. The code after it reads id to report
    // the first view that was missing.
    missingId: {
      // Lookups follow field order, so a layout missing both this button and the password input
      // reports only the button.
      id = R.id.button_verify_account_details;
      Button buttonVerifyAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyAccountDetails == null) {
        break missingId;
      }

      id = R.id.create_account_password_input;
      // The generic result is cast to TextInputEditText at this assignment, so a view of a
      // different class throws ClassCastException instead of null.
      TextInputEditText createAccountPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (createAccountPasswordInput == null) {
        break missingId;
      }

      id = R.id.create_account_security_answer_input;
      EditText createAccountSecurityAnswerInput = ViewBindings.findChildViewById(rootView, id);
      if (createAccountSecurityAnswerInput == null) {
        break missingId;
      }

      id = R.id.create_account_security_question;
      Spinner createAccountSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (createAccountSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.create_account_username_input;
      EditText createAccountUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (createAccountUsernameInput == null) {
        break missingId;
      }

      id = R.id.password_requirement_lowercase;
      TextView passwordRequirementLowercase = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementLowercase == null) {
        break missingId;
      }

      id = R.id.password_requirement_min_char;
      TextView passwordRequirementMinChar = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementMinChar == null) {
        break missingId;
      }

      id = R.id.password_requirement_number;
      TextView passwordRequirementNumber = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementNumber == null) {
        break missingId;
      }

      id = R.id.password_requirement_uppercase;
      TextView passwordRequirementUppercase = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementUppercase == null) {
        break missingId;
      }

      id = R.id.username_requirement_length;
      TextView usernameRequirementLength = ViewBindings.findChildViewById(rootView, id);
      if (usernameRequirementLength == null) {
        break missingId;
      }

      id = R.id.username_requirement_valid_chars;
      TextView usernameRequirementValidChars = ViewBindings.findChildViewById(rootView, id);
      if (usernameRequirementValidChars == null) {
        break missingId;
      }

      id = R.id.username_requirement_valid_chars_icon;
      ImageView usernameRequirementValidCharsIcon = ViewBindings.findChildViewById(rootView, id);
      if (usernameRequirementValidCharsIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views.
      return new FragmentAccountDetailsBinding((ScrollView) rootView, buttonVerifyAccountDetails,
          createAccountPasswordInput, createAccountSecurityAnswerInput, createAccountSecurityQuestion,
          createAccountUsernameInput, passwordRequirementLowercase, passwordRequirementMinChar,
          passwordRequirementNumber, passwordRequirementUppercase, usernameRequirementLength,
          usernameRequirementValidChars, usernameRequirementValidCharsIcon);
    }
    // Converts the failed id into its resource name. For example, a missing username input gives a
    // message that ends in id/create_account_username_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
