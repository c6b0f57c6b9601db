/*
 * Wraps the view tree of the fragment_organization_not_activated layout and exposes five required
 * child views through final public fields. inflate builds the tree, optionally attaches it to a
 * parent, and passes the root to bind. bind finds the children by id in field order and throws at
 * the first one it cannot find; otherwise it builds the binding through the private constructor.
 * The root must be a LinearLayout because bind casts it.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOrganizationNotActivatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOrgItemNameTv;

  @NonNull
  public final MaterialButton deletePrivateOrgBtn;

  @NonNull
  public final LinearLayout privateOrgOptions;

  @NonNull
  public final TextView privateOrgRefreshBtn;

  @NonNull
  public final TextView privateOrgResendActivationBtn;

  /**
   * Private, so every instance comes from bind, which has already found each view under the root.
   */
  private FragmentOrganizationNotActivatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addOrgItemNameTv, @NonNull MaterialButton deletePrivateOrgBtn,
      @NonNull LinearLayout privateOrgOptions, @NonNull TextView privateOrgRefreshBtn,
      @NonNull TextView privateOrgResendActivationBtn) {
    this.rootView = rootView;
    this.addOrgItemNameTv = addOrgItemNameTv;
    this.deletePrivateOrgBtn = deletePrivateOrgBtn;
    this.privateOrgOptions = privateOrgOptions;
    this.privateOrgRefreshBtn = privateOrgRefreshBtn;
    this.privateOrgResendActivationBtn = privateOrgResendActivationBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationNotActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationNotActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag limits parent's role to supplying layout params; attaching happens below
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_organization_not_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before binding, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationNotActivatedBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the throw can name the view that was not
    // found.
    int id;
    // A failed lookup leaves this labeled block early and goes to the throw; because checks run in
    // field order, only the first absent view is reported.
    missingId: {
      // R.id constants are shared across layouts, so this is the same id that
      // FragmentOrganizationBinding looks up for its own addOrgItemNameTv.
      id = R.id.add_org_item_name_tv;
      TextView addOrgItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (addOrgItemNameTv == null) {
        break missingId;
      }

      id = R.id.delete_private_org_btn;
      MaterialButton deletePrivateOrgBtn = ViewBindings.findChildViewById(rootView, id);
      if (deletePrivateOrgBtn == null) {
        break missingId;
      }

      id = R.id.private_org_options;
      LinearLayout privateOrgOptions = ViewBindings.findChildViewById(rootView, id);
      if (privateOrgOptions == null) {
        break missingId;
      }

      // The view under this id is bound as a TextView, so the layout must declare a TextView or a
      // subclass of it; any other class fails with ClassCastException.
      id = R.id.private_org_refresh_btn;
      TextView privateOrgRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateOrgRefreshBtn == null) {
        break missingId;
      }

      id = R.id.private_org_resend_activation_btn;
      TextView privateOrgResendActivationBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateOrgResendActivationBtn == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root element is not a LinearLayout.
      return new FragmentOrganizationNotActivatedBinding((LinearLayout) rootView, addOrgItemNameTv,
          deletePrivateOrgBtn, privateOrgOptions, privateOrgRefreshBtn, privateOrgResendActivationBtn);
    }
    // Turns the numeric id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
