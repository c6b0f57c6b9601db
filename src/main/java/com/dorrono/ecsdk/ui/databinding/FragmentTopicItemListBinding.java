/*
 * Binds the fragment_topic_item_list layout, whose root element is a RecyclerView, without any
 * child lookups. bind checks for null, casts the root, and stores the same object as both the
 * private root and the public list field. inflate builds the tree, attaches it to parent only on
 * request, and passes it to bind.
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

public final class FragmentTopicItemListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView; the layout has no separate child to find.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentTopicItemListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent contributes only layout params; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topic_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicItemListBinding bind(@NonNull View rootView) {
    // A cast of null would not fail, so this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentTopicItemListBinding((RecyclerView) rootView, list);
  }
}
