/*
 * Binds the activity_ecthread_list layout: three tab items, the tab layout, the recycler view and
 * the swipe-refresh container. bind looks each one up once and stores it in a final public field.
 * Both inflate overloads always pass the new tree through bind, so a returned binding has every
 * field set, or else an exception is thrown. The root LinearLayout is reached only through
 * getRoot().
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEcthreadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabItem allTab;

  @NonNull
  public final TabItem myReportsTab;

  @NonNull
  public final TabItem otherTab;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout threadListTabview;

  private ActivityEcthreadListBinding(@NonNull LinearLayout rootView, @NonNull TabItem allTab,
      @NonNull TabItem myReportsTab, @NonNull TabItem otherTab,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TabLayout threadListTabview) {
    this.rootView = rootView;
    this.allTab = allTab;
    this.myReportsTab = myReportsTab;
    this.otherTab = otherTab;
    this.recyclerview = recyclerview;
    this.swipeContainer = swipeContainer;
    this.threadListTabview = threadListTabview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcthreadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root's layout attributes then have no parent
    // layout parameters to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcthreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters here; it is never attached by the inflater.
    // When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.activity_ecthread_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcthreadListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from all_tab down to thread_list_tabview. With other_tab and recyclerview both
    // absent, the break fires after the third lookup, and other_tab is the name reported.
    missingId: {
      id = R.id.all_tab;
      TabItem allTab = ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = R.id.my_reports_tab;
      TabItem myReportsTab = ViewBindings.findChildViewById(rootView, id);
      if (myReportsTab == null) {
        break missingId;
      }

      id = R.id.other_tab;
      TabItem otherTab = ViewBindings.findChildViewById(rootView, id);
      if (otherTab == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.thread_list_tabview;
      TabLayout threadListTabview = ViewBindings.findChildViewById(rootView, id);
      if (threadListTabview == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException here, even though every child was found.
      return new ActivityEcthreadListBinding((LinearLayout) rootView, allTab, myReportsTab, otherTab,
          recyclerview, swipeContainer, threadListTabview);
    }
    // Builds the message from the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
