/*
 * Wraps the activity_ecwelcome layout and keeps only its CoordinatorLayout root. bind therefore
 * does no child lookups and never reports a missing view.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcwelcomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityEcwelcomeBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcwelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcwelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ecwelcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcwelcomeBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and the binding would hold a null root. The
    // check makes a null argument fail at once, with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than CoordinatorLayout fails here with ClassCastException.
    return new ActivityEcwelcomeBinding((CoordinatorLayout) rootView);
  }
}
