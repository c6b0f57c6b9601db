/*
 * Binds the fragment_organization_not_activated_list layout, whose root element is itself a
 * RecyclerView, so no child lookups are needed. bind checks for null, casts the root, and stores
 * the same object as both the private root and the public notActivatedList field. inflate builds
 * the tree, attaches it to parent only when asked, and passes the root to bind.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrono.ecsdk.ui.R;

public final class FragmentOrganizationNotActivatedListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, since the layout's root is the list itself.
   */
  @NonNull
  public final RecyclerView notActivatedList;

  private FragmentOrganizationNotActivatedListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView notActivatedList) {
    this.rootView = rootView;
    this.notActivatedList = notActivatedList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationNotActivatedListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationNotActivatedListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets parent supply only layout params; a non-null parent is required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_organization_not_activated_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationNotActivatedListBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is the only thing stopping a null root from
    // being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView notActivatedList = (RecyclerView) rootView;

    return new FragmentOrganizationNotActivatedListBinding((RecyclerView) rootView,
        notActivatedList);
  }
}
