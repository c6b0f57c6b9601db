/*
 * Binds the views of the activity_my_profile layout to typed final fields, so code using the
 * layout reaches each view through a field instead of searching the tree. Both inflate methods
 * feed into bind, which walks a fixed list of required child ids, stops at the first that cannot
 * be found and reports it by resource name in a NullPointerException. Only when every lookup
 * succeeds does bind call the private constructor, which stores each view unchanged. The layout
 * therefore has to declare every id below, each with a view class compatible with its field.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * Holds references only; it never sets text, listeners or adapters on the views it exposes.
 */
public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into both rather than
   * looking this one up.
   */
  @NonNull
  public final LinearLayout myProfileRootview;

  /**
   * Declared as a RelativeLayout, so the view with this id must be a RelativeLayout or subclass; a
   * plain button there would fail the cast in bind.
   */
  @NonNull
  public final RelativeLayout profileAddPaymentMethod;

  /**
   * EditText here and in the other profile fields is the app's own class from
   * org.mivario.android.app.view, not android.widget.EditText, so the layout must use that class
   * or a subclass for these ids.
   */
  @NonNull
  public final EditText profileAddress1;

  @NonNull
  public final EditText profileAddress2;

  /**
   * Address line two, cell phone, home phone, middle name and title each have both a view id and a
   * separate container id. Bind looks up both, and both are required, so removing a container from
   * the layout breaks binding even if its inner view remains.
   */
  @NonNull
  public final LinearLayout profileAddress2Container;

  @NonNull
  public final EditText profileCellPhone;

  @NonNull
  public final LinearLayout profileCellPhoneContainer;

  @NonNull
  public final EditText profileCity;

  @NonNull
  public final EditText profileEmail;

  @NonNull
  public final EditText profileFirstName;

  @NonNull
  public final EditText profileHomePhone;

  @NonNull
  public final LinearLayout profileHomePhoneContainer;

  /**
   * Like every TextView field here, typed as the app's own TextView class rather than
   * android.widget.TextView.
   */
  @NonNull
  public final TextView profileInactiveKeycardsHeading;

  @NonNull
  public final EditText profileLastName;

  @NonNull
  public final EditText profileMiddleName;

  @NonNull
  public final LinearLayout profileMiddleNameContainer;

  @NonNull
  public final ImageView profilePasswordChevron;

  /**
   * Only the view is held; nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView profilePaymentMethods;

  @NonNull
  public final TextView profilePrefContact;

  @NonNull
  public final TextView profilePrefLanguage;

  @NonNull
  public final TextView profilePrefPhone;

  @NonNull
  public final TextView profileSecurityAnswer;

  @NonNull
  public final TextView profileSecurityQuestion;

  @NonNull
  public final TextView profileState;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final LinearLayout profileTitleContainer;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final EditText profileZip;

  /**
   * progressBar and progressView are bound as two distinct required views; neither is derived from
   * the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  /**
   * Parameters arrive in the same order bind collects them, and each is stored as is.
   */
  private ActivityMyProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myProfileRootview, @NonNull RelativeLayout profileAddPaymentMethod,
      @NonNull EditText profileAddress1, @NonNull EditText profileAddress2,
      @NonNull LinearLayout profileAddress2Container, @NonNull EditText profileCellPhone,
      @NonNull LinearLayout profileCellPhoneContainer, @NonNull EditText profileCity,
      @NonNull EditText profileEmail, @NonNull EditText profileFirstName,
      @NonNull EditText profileHomePhone, @NonNull LinearLayout profileHomePhoneContainer,
      @NonNull TextView profileInactiveKeycardsHeading, @NonNull EditText profileLastName,
      @NonNull EditText profileMiddleName, @NonNull LinearLayout profileMiddleNameContainer,
      @NonNull ImageView profilePasswordChevron, @NonNull RecyclerView profilePaymentMethods,
      @NonNull TextView profilePrefContact, @NonNull TextView profilePrefLanguage,
      @NonNull TextView profilePrefPhone, @NonNull TextView profileSecurityAnswer,
      @NonNull TextView profileSecurityQuestion, @NonNull TextView profileState,
      @NonNull TextView profileTitle, @NonNull LinearLayout profileTitleContainer,
      @NonNull TextView profileUsername, @NonNull EditText profileZip,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.myProfileRootview = myProfileRootview;
    this.profileAddPaymentMethod = profileAddPaymentMethod;
    this.profileAddress1 = profileAddress1;
    this.profileAddress2 = profileAddress2;
    this.profileAddress2Container = profileAddress2Container;
    this.profileCellPhone = profileCellPhone;
    this.profileCellPhoneContainer = profileCellPhoneContainer;
    this.profileCity = profileCity;
    this.profileEmail = profileEmail;
    this.profileFirstName = profileFirstName;
    this.profileHomePhone = profileHomePhone;
    this.profileHomePhoneContainer = profileHomePhoneContainer;
    this.profileInactiveKeycardsHeading = profileInactiveKeycardsHeading;
    this.profileLastName = profileLastName;
    this.profileMiddleName = profileMiddleName;
    this.profileMiddleNameContainer = profileMiddleNameContainer;
    this.profilePasswordChevron = profilePasswordChevron;
    this.profilePaymentMethods = profilePaymentMethods;
    this.profilePrefContact = profilePrefContact;
    this.profilePrefLanguage = profilePrefLanguage;
    this.profilePrefPhone = profilePrefPhone;
    this.profileSecurityAnswer = profileSecurityAnswer;
    this.profileSecurityQuestion = profileSecurityQuestion;
    this.profileState = profileState;
    this.profileTitle = profileTitle;
    this.profileTitleContainer = profileTitleContainer;
    this.profileUsername = profileUsername;
    this.profileZip = profileZip;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container, so no layout params come from outside; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater create layout params for that
    // parent without attaching. With true, inflate would return the parent instead of the layout
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    // When requested, attachment is done by hand here, after inflation and before binding, so the
    // caller gets the new root already placed in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the layout's required views one by one and returns a fully populated instance, or
   * throws on the first absence. rootView must be the top of the activity_my_profile hierarchy,
   * since children are searched only beneath it.
   */
  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a failed one it still names the id that was not found.
    int id;
    // Breaking out of this labeled block is the only path to the exception; falling through to its
    // end never happens because the last statement returns.
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child id
      // is tried.
      LinearLayout myProfileRootview = (LinearLayout) rootView;

      id = R.id.profile_add_payment_method;
      // Null from findChildViewById means no view under rootView carries this id; the check turns
      // that into a jump to the error path instead of storing null in a non-null field.
      RelativeLayout profileAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (profileAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.profile_address1;
      // The generic result is cast to the app's EditText on assignment, so a view with this id but
      // an unrelated class raises ClassCastException, not the missing-view exception.
      EditText profileAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress1 == null) {
        break missingId;
      }

      id = R.id.profile_address2;
      EditText profileAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress2 == null) {
        break missingId;
      }

      id = R.id.profile_address2_container;
      LinearLayout profileAddress2Container = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress2Container == null) {
        break missingId;
      }

      id = R.id.profile_cell_phone;
      EditText profileCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileCellPhone == null) {
        break missingId;
      }

      id = R.id.profile_cell_phone_container;
      LinearLayout profileCellPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCellPhoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_city;
      EditText profileCity = ViewBindings.findChildViewById(rootView, id);
      if (profileCity == null) {
        break missingId;
      }

      id = R.id.profile_email;
      EditText profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_first_name;
      EditText profileFirstName = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstName == null) {
        break missingId;
      }

      id = R.id.profile_home_phone;
      EditText profileHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (profileHomePhone == null) {
        break missingId;
      }

      id = R.id.profile_home_phone_container;
      LinearLayout profileHomePhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileHomePhoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_inactive_keycards_heading;
      TextView profileInactiveKeycardsHeading = ViewBindings.findChildViewById(rootView, id);
      if (profileInactiveKeycardsHeading == null) {
        break missingId;
      }

      id = R.id.profile_last_name;
      EditText profileLastName = ViewBindings.findChildViewById(rootView, id);
      if (profileLastName == null) {
        break missingId;
      }

      id = R.id.profile_middle_name;
      EditText profileMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (profileMiddleName == null) {
        break missingId;
      }

      id = R.id.profile_middle_name_container;
      LinearLayout profileMiddleNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileMiddleNameContainer == null) {
        break missingId;
      }

      id = R.id.profile_password_chevron;
      ImageView profilePasswordChevron = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordChevron == null) {
        break missingId;
      }

      id = R.id.profile_payment_methods;
      RecyclerView profilePaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (profilePaymentMethods == null) {
        break missingId;
      }

      id = R.id.profile_pref_contact;
      TextView profilePrefContact = ViewBindings.findChildViewById(rootView, id);
      if (profilePrefContact == null) {
        break missingId;
      }

      id = R.id.profile_pref_language;
      TextView profilePrefLanguage = ViewBindings.findChildViewById(rootView, id);
      if (profilePrefLanguage == null) {
        break missingId;
      }

      id = R.id.profile_pref_phone;
      TextView profilePrefPhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePrefPhone == null) {
        break missingId;
      }

      id = R.id.profile_security_answer;
      TextView profileSecurityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (profileSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.profile_security_question;
      TextView profileSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (profileSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.profile_state;
      TextView profileState = ViewBindings.findChildViewById(rootView, id);
      if (profileState == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.profile_title_container;
      LinearLayout profileTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleContainer == null) {
        break missingId;
      }

      id = R.id.profile_username;
      TextView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.profile_zip;
      EditText profileZip = ViewBindings.findChildViewById(rootView, id);
      if (profileZip == null) {
        break missingId;
      }

      // The progress ids lack the profile_ prefix and sort after profile_zip in this alphabetical
      // order. A layout missing both a profile view and a progress view reports the profile one
      // first.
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

      // rootView is cast again for the private root field, so rootView and myProfileRootview end
      // up as the same object.
      return new ActivityMyProfileBinding((LinearLayout) rootView, myProfileRootview,
          profileAddPaymentMethod, profileAddress1, profileAddress2, profileAddress2Container,
          profileCellPhone, profileCellPhoneContainer, profileCity, profileEmail, profileFirstName,
          profileHomePhone, profileHomePhoneContainer, profileInactiveKeycardsHeading,
          profileLastName, profileMiddleName, profileMiddleNameContainer, profilePasswordChevron,
          profilePaymentMethods, profilePrefContact, profilePrefLanguage, profilePrefPhone,
          profileSecurityAnswer, profileSecurityQuestion, profileState, profileTitle,
          profileTitleContainer, profileUsername, profileZip, progressBar, progressView);
    }
    // Resolves the numeric id left by the failed lookup to its full resource name, for example the
    // one for profile_city if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Each call reports one missing id, so when a layout lacks several, they surface one at a time
    // as each is fixed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
