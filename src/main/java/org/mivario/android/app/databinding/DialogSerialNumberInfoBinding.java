/*
 * Wraps the root FrameLayout of R.layout.dialog_serial_number_info in a binding that exposes no
 * child views. inflate inflates the layout and passes it to bind, which only checks the root and
 * casts it.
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

public final class DialogSerialNumberInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogSerialNumberInfoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSerialNumberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSerialNumberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_serial_number_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSerialNumberInfoBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only check bind makes is on rootView itself, and a
    // null throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSerialNumberInfoBinding((FrameLayout) rootView);
  }
}
