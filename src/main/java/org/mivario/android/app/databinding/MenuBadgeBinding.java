/*
 * Binds the menu_badge layout, whose top-level FrameLayout is the only view exposed. No child ids
 * are resolved, so bind succeeds for any non-null FrameLayout.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.mivario.android.app.R;

public final class MenuBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuBadgeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.menu_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBadgeBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, and getRoot would then
    // return null despite its annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view passed in must be a FrameLayout; any other view type throws
    // ClassCastException.
    return new MenuBadgeBinding((FrameLayout) rootView);
  }
}
