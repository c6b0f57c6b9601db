/*
 * Binds the schedules layout, whose root is a ViewPager that also serves as the schedule
 * container, with a TabLayout child. inflate loads the layout and delegates to bind. bind resolves
 * the tabs by id and reuses the root for the container field. Both the private root and
 * scheduleFragmentContainer refer to the same ViewPager object.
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

public final class FragmentSchedulesBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager scheduleFragmentContainer;

  @NonNull
  public final TabLayout scheduleFragmentTabs;

  private FragmentSchedulesBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager scheduleFragmentContainer, @NonNull TabLayout scheduleFragmentTabs) {
    this.rootView = rootView;
    this.scheduleFragmentContainer = scheduleFragmentContainer;
    this.scheduleFragmentTabs = scheduleFragmentTabs;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedulesBinding bind(@NonNull View rootView) {
    // The root view itself is the schedule container.
    ViewPager scheduleFragmentContainer = (ViewPager) rootView;

    int id;
    missingId: {
      id = R.id.schedule_fragment_tabs;
      // findChildViewById searches below the root, not the root itself. So the tabs must be a
      // descendant of the ViewPager.
      TabLayout scheduleFragmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (scheduleFragmentTabs == null) {
        break missingId;
      }

      return new FragmentSchedulesBinding((ViewPager) rootView, scheduleFragmentContainer,
          scheduleFragmentTabs);
    }
    // schedule_fragment_tabs is the only id that can be reported here, since it is the sole
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
