/*
 * Binds the content_ecorganization_picker layout, whose ConstraintLayout root is exposed both
 * through getRoot() and as organizationPickerContainer; both refer to the same object. bind
 * performs no child lookups, so it can fail only on a null root or one of the wrong type.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.ecsdk.ui.R;

public final class ContentEcorganizationPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout organizationPickerContainer;

  private ContentEcorganizationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout organizationPickerContainer) {
    this.rootView = rootView;
    this.organizationPickerContainer = organizationPickerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEcorganizationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEcorganizationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.content_ecorganization_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEcorganizationPickerBinding bind(@NonNull View rootView) {
    // Makes a null argument fail right away. Otherwise the cast below would accept null and both
    // fields would end up null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // organizationPickerContainer is the root itself, not a child. Any view that is not a
    // ConstraintLayout makes this cast throw ClassCastException.
    ConstraintLayout organizationPickerContainer = (ConstraintLayout) rootView;

    return new ContentEcorganizationPickerBinding((ConstraintLayout) rootView,
        organizationPickerContainer);
  }
}
