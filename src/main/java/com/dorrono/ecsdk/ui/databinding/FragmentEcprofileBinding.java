/*
 * Holds typed references to twenty-five views of the fragment_ecprofile layout, whose root is a
 * RelativeLayout. They cover containers, labels and text fields for badge, email, first name,
 * group code, last name and phone, plus an employee switch, footer and privacy text views, and a
 * scroll view with its container. The inflate overloads build the tree and bind resolves every
 * field before the private constructor runs, so a binding exists only when all twenty-five views
 * were found. The class adds no behavior beyond lookup and getRoot; callers act on the views
 * through the public final fields.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcprofileBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; bind takes it by casting the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout profileBadgeContainer;

  /**
   * Declared as EditText, unlike the TextView labels for email, names and phone, so the layout
   * view with this ID must be an EditText or a subclass.
   */
  @NonNull
  public final EditText profileBadgeLabel;

  @NonNull
  public final EditText profileBadgeTv;

  @NonNull
  public final LinearLayout profileEmailContainer;

  @NonNull
  public final TextView profileEmailLabel;

  @NonNull
  public final EditText profileEmailTv;

  @NonNull
  public final LinearLayout profileEmployeeContainer;

  /**
   * The framework android.widget.Switch; the layout view with this ID must be that class or a
   * subclass, or the lookup's cast fails.
   */
  @NonNull
  public final Switch profileEmployeeSwitch;

  @NonNull
  public final LinearLayout profileFieldsContainer;

  @NonNull
  public final LinearLayout profileFirstNameContainer;

  @NonNull
  public final TextView profileFirstNameLabel;

  @NonNull
  public final EditText profileFirstNameTv;

  @NonNull
  public final TextView profileFooterTv;

  @NonNull
  public final LinearLayout profileGroupCodeContainer;

  /**
   * Declared as EditText like profileBadgeLabel, so the same type rule applies to its layout view.
   */
  @NonNull
  public final EditText profileGroupCodeLabel;

  @NonNull
  public final EditText profileGroupCodeTv;

  @NonNull
  public final LinearLayout profileLastNameContainer;

  @NonNull
  public final TextView profileLastNameLabel;

  @NonNull
  public final EditText profileLastNameTv;

  @NonNull
  public final LinearLayout profilePhoneContainer;

  @NonNull
  public final TextView profilePhoneLabel;

  @NonNull
  public final EditText profilePhoneTv;

  /**
   * Typed as TextView, so any TextView subclass in the layout, such as a Button, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView profilePrivacyBtn;

  @NonNull
  public final LinearLayout profileScrollContainer;

  @NonNull
  public final ScrollView profileScrollView;

  /**
   * Parameters must stay in the same order as the call in bind. Neighbors of the same type, such
   * as profileBadgeLabel and profileBadgeTv, would be swapped silently if the order drifted.
   */
  private FragmentEcprofileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout profileBadgeContainer, @NonNull EditText profileBadgeLabel,
      @NonNull EditText profileBadgeTv, @NonNull LinearLayout profileEmailContainer,
      @NonNull TextView profileEmailLabel, @NonNull EditText profileEmailTv,
      @NonNull LinearLayout profileEmployeeContainer, @NonNull Switch profileEmployeeSwitch,
      @NonNull LinearLayout profileFieldsContainer,
      @NonNull LinearLayout profileFirstNameContainer, @NonNull TextView profileFirstNameLabel,
      @NonNull EditText profileFirstNameTv, @NonNull TextView profileFooterTv,
      @NonNull LinearLayout profileGroupCodeContainer, @NonNull EditText profileGroupCodeLabel,
      @NonNull EditText profileGroupCodeTv, @NonNull LinearLayout profileLastNameContainer,
      @NonNull TextView profileLastNameLabel, @NonNull EditText profileLastNameTv,
      @NonNull LinearLayout profilePhoneContainer, @NonNull TextView profilePhoneLabel,
      @NonNull EditText profilePhoneTv, @NonNull TextView profilePrivacyBtn,
      @NonNull LinearLayout profileScrollContainer, @NonNull ScrollView profileScrollView) {
    this.rootView = rootView;
    this.profileBadgeContainer = profileBadgeContainer;
    this.profileBadgeLabel = profileBadgeLabel;
    this.profileBadgeTv = profileBadgeTv;
    this.profileEmailContainer = profileEmailContainer;
    this.profileEmailLabel = profileEmailLabel;
    this.profileEmailTv = profileEmailTv;
    this.profileEmployeeContainer = profileEmployeeContainer;
    this.profileEmployeeSwitch = profileEmployeeSwitch;
    this.profileFieldsContainer = profileFieldsContainer;
    this.profileFirstNameContainer = profileFirstNameContainer;
    this.profileFirstNameLabel = profileFirstNameLabel;
    this.profileFirstNameTv = profileFirstNameTv;
    this.profileFooterTv = profileFooterTv;
    this.profileGroupCodeContainer = profileGroupCodeContainer;
    this.profileGroupCodeLabel = profileGroupCodeLabel;
    this.profileGroupCodeTv = profileGroupCodeTv;
    this.profileLastNameContainer = profileLastNameContainer;
    this.profileLastNameLabel = profileLastNameLabel;
    this.profileLastNameTv = profileLastNameTv;
    this.profilePhoneContainer = profilePhoneContainer;
    this.profilePhoneLabel = profilePhoneLabel;
    this.profilePhoneTv = profilePhoneTv;
    this.profilePrivacyBtn = profilePrivacyBtn;
    this.profileScrollContainer = profileScrollContainer;
    this.profileScrollView = profileScrollView;
  }

  /**
   * Returns the RelativeLayout type itself, narrowing the View that ViewBinding declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * one.
   */
  @NonNull
  public static FragmentEcprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the layout root itself is returned, so bind
    // receives the RelativeLayout and not parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_ecprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty-five lookups in a fixed sequence. The first one that returns null decides the
   * exception, and the remaining lookups are skipped.
   */
  @NonNull
  public static FragmentEcprofileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Example: if profile_email_tv and profile_phone_tv are both absent, the email lookup runs
    // sixth and the phone lookup twenty-first, so the message names profile_email_tv.
    missingId: {
      id = R.id.profile_badge_container;
      LinearLayout profileBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgeContainer == null) {
        break missingId;
      }

      id = R.id.profile_badge_label;
      // The result is inferred as EditText. A view of another type carrying this ID fails with
      // ClassCastException here instead of the missing-view exception.
      EditText profileBadgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgeLabel == null) {
        break missingId;
      }

      id = R.id.profile_badge_tv;
      EditText profileBadgeTv = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgeTv == null) {
        break missingId;
      }

      id = R.id.profile_email_container;
      LinearLayout profileEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailContainer == null) {
        break missingId;
      }

      id = R.id.profile_email_label;
      TextView profileEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailLabel == null) {
        break missingId;
      }

      id = R.id.profile_email_tv;
      EditText profileEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTv == null) {
        break missingId;
      }

      id = R.id.profile_employee_container;
      LinearLayout profileEmployeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEmployeeContainer == null) {
        break missingId;
      }

      id = R.id.profile_employee_switch;
      // A view with this ID that is not a Switch throws ClassCastException rather than breaking
      // out.
      Switch profileEmployeeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileEmployeeSwitch == null) {
        break missingId;
      }

      id = R.id.profile_fields_container;
      LinearLayout profileFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFieldsContainer == null) {
        break missingId;
      }

      id = R.id.profile_first_name_container;
      LinearLayout profileFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.profile_first_name_label;
      TextView profileFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.profile_first_name_tv;
      EditText profileFirstNameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstNameTv == null) {
        break missingId;
      }

      id = R.id.profile_footer_tv;
      TextView profileFooterTv = ViewBindings.findChildViewById(rootView, id);
      if (profileFooterTv == null) {
        break missingId;
      }

      id = R.id.profile_group_code_container;
      LinearLayout profileGroupCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileGroupCodeContainer == null) {
        break missingId;
      }

      id = R.id.profile_group_code_label;
      EditText profileGroupCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileGroupCodeLabel == null) {
        break missingId;
      }

      id = R.id.profile_group_code_tv;
      EditText profileGroupCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (profileGroupCodeTv == null) {
        break missingId;
      }

      id = R.id.profile_last_name_container;
      LinearLayout profileLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLastNameContainer == null) {
        break missingId;
      }

      id = R.id.profile_last_name_label;
      TextView profileLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileLastNameLabel == null) {
        break missingId;
      }

      id = R.id.profile_last_name_tv;
      EditText profileLastNameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileLastNameTv == null) {
        break missingId;
      }

      id = R.id.profile_phone_container;
      LinearLayout profilePhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_phone_label;
      TextView profilePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneLabel == null) {
        break missingId;
      }

      id = R.id.profile_phone_tv;
      EditText profilePhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneTv == null) {
        break missingId;
      }

      id = R.id.profile_privacy_btn;
      TextView profilePrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyBtn == null) {
        break missingId;
      }

      id = R.id.profile_scroll_container;
      LinearLayout profileScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollContainer == null) {
        break missingId;
      }

      id = R.id.profile_scroll_view;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even after all
      // lookups succeeded.
      return new FragmentEcprofileBinding((RelativeLayout) rootView, profileBadgeContainer,
          profileBadgeLabel, profileBadgeTv, profileEmailContainer, profileEmailLabel,
          profileEmailTv, profileEmployeeContainer, profileEmployeeSwitch, profileFieldsContainer,
          profileFirstNameContainer, profileFirstNameLabel, profileFirstNameTv, profileFooterTv,
          profileGroupCodeContainer, profileGroupCodeLabel, profileGroupCodeTv,
          profileLastNameContainer, profileLastNameLabel, profileLastNameTv, profilePhoneContainer,
          profilePhoneLabel, profilePhoneTv, profilePrivacyBtn, profileScrollContainer,
          profileScrollView);
    }
    // id holds the ID of the lookup that broke out; its resource name makes the message point at
    // the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
