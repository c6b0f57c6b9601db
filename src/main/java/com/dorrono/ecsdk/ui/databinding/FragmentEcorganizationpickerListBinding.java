/*
 * Holds typed references to a RecyclerView and an AppCompat SearchView in the
 * fragment_ecorganizationpicker_list layout, whose root is a LinearLayout. The inflate overloads
 * create the tree and hand it to bind. Every instance has therefore passed both lookups, and a
 * missing view ends in a NullPointerException that names its resource.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcorganizationpickerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView orgPickerList;

  @NonNull
  public final SearchView orgSearchView;

  private FragmentEcorganizationpickerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView orgPickerList, @NonNull SearchView orgSearchView) {
    this.rootView = rootView;
    this.orgPickerList = orgPickerList;
    this.orgSearchView = orgSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcorganizationpickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes become no layout params and nothing is
    // attached; the caller must add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcorganizationpickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ecorganizationpicker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcorganizationpickerListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The list is looked up before the search view, so when both are missing, the message names
    // org_picker_list.
    missingId: {
      id = R.id.org_picker_list;
      RecyclerView orgPickerList = ViewBindings.findChildViewById(rootView, id);
      if (orgPickerList == null) {
        break missingId;
      }

      id = R.id.org_searchView;
      SearchView orgSearchView = ViewBindings.findChildViewById(rootView, id);
      if (orgSearchView == null) {
        break missingId;
      }

      return new FragmentEcorganizationpickerListBinding((LinearLayout) rootView, orgPickerList,
          orgSearchView);
    }
    // Reached only through a break. id is the ID whose lookup returned null, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
