/*
 * Binds a layout whose root is a LinearLayout to typed references for its two TextViews. The
 * inflate overloads build the view tree from the layout resource and hand it to bind. bind looks
 * up each required child by id. It then either returns a binding that holds all of them or throws,
 * naming the first id it could not find. The binding keeps nothing but these view references, so
 * getRoot and the public fields never change after construction.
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

public final class FragmentEcaddOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOrgBtn;

  @NonNull
  public final TextView notActivatedTitleTv;

  private FragmentEcaddOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addOrgBtn, @NonNull TextView notActivatedTitleTv) {
    this.rootView = rootView;
    this.addOrgBtn = addOrgBtn;
    this.notActivatedTitleTv = notActivatedTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcaddOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcaddOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it uses parent only for layout params, and attaching
    // happens through addView below; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_ecadd_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcaddOrganizationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.add_org_btn;
      TextView addOrgBtn = ViewBindings.findChildViewById(rootView, id);
      if (addOrgBtn == null) {
        break missingId;
      }

      id = R.id.not_activated_title_tv;
      TextView notActivatedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notActivatedTitleTv == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout itself; any other root type
      // fails here with ClassCastException.
      return new FragmentEcaddOrganizationBinding((LinearLayout) rootView, addOrgBtn,
          notActivatedTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
