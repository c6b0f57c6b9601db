/*
 * Wraps the divider layout, which has no child views looked up by ID, so the binding keeps just
 * its root View and bind performs no searches. inflate builds the view from the layout resource,
 * optionally attaches it to the parent, and passes it to bind.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.mivario.android.app.R;

public final class GrayDividerLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GrayDividerLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GrayDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrayDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gray_divider_line, parent, false);
    // Attaching needs a non-null parent; the single-argument overload passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrayDividerLineBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only thing that rejects a null root before
    // it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GrayDividerLineBinding(rootView);
  }
}
