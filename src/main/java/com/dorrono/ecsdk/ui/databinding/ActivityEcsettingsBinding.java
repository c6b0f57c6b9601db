/*
 * Gives typed access to the views of the activity_ecsettings layout. inflate builds the view tree
 * and hands it to bind, which finds the toolbar, the bottom navigation bar and two LinearLayout
 * containers, and throws if any of them is absent. The root ConstraintLayout is also exposed as
 * container, so container and getRoot() return the same object. Instances come only from bind
 * after every lookup has succeeded, so each public field is set once and is non-null.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityEcsettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView settingsBottomNavigation;

  @NonNull
  public final LinearLayout settingsMyInfoContainer;

  @NonNull
  public final LinearLayout settingsOrgManagementContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEcsettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView settingsBottomNavigation,
      @NonNull LinearLayout settingsMyInfoContainer,
      @NonNull LinearLayout settingsOrgManagementContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.settingsBottomNavigation = settingsBottomNavigation;
    this.settingsMyInfoContainer = settingsMyInfoContainer;
    this.settingsOrgManagementContainer = settingsOrgManagementContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is built with no parent to supply layout parameters for
    // its root. Use the three-argument overload when the root's layout attributes must take
    // effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout parameters.
    // Attaching happens through addView below, so attachToParent true with a null parent fails
    // there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_ecsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcsettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order written, and that order decides which id is reported. If both the
    // bottom navigation and the toolbar are absent, the first break fires at
    // settings_bottom_navigation, and that name is reported.
    missingId: {
      // The root is cast before any child is searched, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.settings_bottom_navigation;
      BottomNavigationView settingsBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomNavigation == null) {
        break missingId;
      }

      id = R.id.settings_my_info_container;
      LinearLayout settingsMyInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyInfoContainer == null) {
        break missingId;
      }

      id = R.id.settings_org_management_container;
      LinearLayout settingsOrgManagementContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsOrgManagementContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityEcsettingsBinding((ConstraintLayout) rootView, container,
          settingsBottomNavigation, settingsMyInfoContainer, settingsOrgManagementContainer,
          toolbar);
    }
    // getResourceName turns the numeric id in id into its full package:type/entry name for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
