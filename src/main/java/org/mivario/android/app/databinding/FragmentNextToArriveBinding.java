/*
 * Gives typed access to the fragment_next_to_arrive layout, whose root is a ViewPager holding a
 * TabLayout. The inflate overloads inflate the layout and delegate to bind. bind checks for only
 * one child, the tabs, and the container field is the root itself.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.mivario.android.app.R;

public final class FragmentNextToArriveBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * The same object as rootView; it exists as its own field so callers can refer to the pager by
   * name.
   */
  @NonNull
  public final ViewPager container;

  @NonNull
  public final TabLayout tabs;

  private FragmentNextToArriveBinding(@NonNull ViewPager rootView, @NonNull ViewPager container,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.container = container;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNextToArriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNextToArriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only when attachToParent is true; the parent is otherwise used just for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_next_to_arrive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNextToArriveBinding bind(@NonNull View rootView) {
    // This cast runs before the tabs lookup, so a root that is not a ViewPager throws
    // ClassCastException before the missing-view check.
    ViewPager container = (ViewPager) rootView;

    int id = R.id.tabs;
    TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup, this throws right away instead of using the labeled break pattern of
    // the other bind methods.
    if (tabs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentNextToArriveBinding((ViewPager) rootView, container, tabs);
  }
}
