/*
 * Binds the create-account layout: the inflate overloads build R.layout.activity_create_account
 * and pass the tree to bind. bind finds the registration view pager and the progress overlay and
 * stores them, with the LinearLayout root, in final fields. A missing view makes bind throw a
 * NullPointerException naming its ID.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.account.create.RegistrationViewPager;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's RegistrationViewPager, so the layout must declare that class at this ID or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RegistrationViewPager activityCreateAccountViewpager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityCreateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RegistrationViewPager activityCreateAccountViewpager,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.activityCreateAccountViewpager = activityCreateAccountViewpager;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    // parent must be non-null when attachToParent is true, and the root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order; the first one that returns null breaks out, so only
    // that ID is reported.
    missingId: {
      id = R.id.activity_create_account_viewpager;
      RegistrationViewPager activityCreateAccountViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityCreateAccountViewpager == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here, after all three lookups succeed.
      return new ActivityCreateAccountBinding((LinearLayout) rootView,
          activityCreateAccountViewpager, progressBar, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
