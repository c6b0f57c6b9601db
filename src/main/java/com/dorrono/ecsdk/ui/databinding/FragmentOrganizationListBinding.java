/*
 * Binds a layout whose root element is itself a RecyclerView, so there are no child lookups. bind
 * checks for null, casts the root, and stores the same object as both the private root and the
 * public list field. inflate builds the fragment_organization_list tree and passes it to bind.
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

public final class FragmentOrganizationListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, because the layout's root is the list itself.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentOrganizationListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_organization_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationListBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this check is what keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentOrganizationListBinding((RecyclerView) rootView, list);
  }
}
