/*
 * Binds the view_organization_registration_field layout, a LinearLayout root holding two EditText
 * views. inflate builds the tree and calls bind. bind uses the root itself as
 * addOrgInfoFieldContainer, finds both EditTexts by id and wraps all three.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewOrganizationRegistrationFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the same object as rootView. bind assigns the cast root to it instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout addOrgInfoFieldContainer;

  @NonNull
  public final EditText orgInfoFieldLabel;

  @NonNull
  public final EditText orgInfoFieldTv;

  private ViewOrganizationRegistrationFieldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addOrgInfoFieldContainer, @NonNull EditText orgInfoFieldLabel,
      @NonNull EditText orgInfoFieldTv) {
    this.rootView = rootView;
    this.addOrgInfoFieldContainer = addOrgInfoFieldContainer;
    this.orgInfoFieldLabel = orgInfoFieldLabel;
    this.orgInfoFieldTv = orgInfoFieldTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationRegistrationFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationRegistrationFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With false, inflate returns this layout's root,
    // which bind needs.
    View root = inflater.inflate(R.layout.view_organization_registration_field, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationRegistrationFieldBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException ahead of any missing-id error.
      LinearLayout addOrgInfoFieldContainer = (LinearLayout) rootView;

      // Both children are EditText and are checked label first. If both are absent, the error
      // names org_info_field_label.
      id = R.id.org_info_field_label;
      EditText orgInfoFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (orgInfoFieldLabel == null) {
        break missingId;
      }

      id = R.id.org_info_field_tv;
      EditText orgInfoFieldTv = ViewBindings.findChildViewById(rootView, id);
      if (orgInfoFieldTv == null) {
        break missingId;
      }

      return new ViewOrganizationRegistrationFieldBinding((LinearLayout) rootView,
          addOrgInfoFieldContainer, orgInfoFieldLabel, orgInfoFieldTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
