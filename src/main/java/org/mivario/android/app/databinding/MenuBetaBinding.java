/*
 * Binds the menu_beta layout and exposes only its top-level FrameLayout, with no child lookups and
 * therefore no missing-id error path.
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

public final class MenuBetaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuBetaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to the parent only when asked, so a true
    // attachToParent requires a parent.
    View root = inflater.inflate(R.layout.menu_beta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBetaBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message "rootView"; a cast of null would otherwise
    // succeed silently and leave the binding with no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds for any FrameLayout, whatever its children, because no ids are checked.
    return new MenuBetaBinding((FrameLayout) rootView);
  }
}
