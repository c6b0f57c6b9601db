/*
 * Binds the activity_ecorganization_picker layout, whose LinearLayout root must contain a
 * LinearLayout with id org_picker_container. inflate builds the tree and hands it to bind. bind
 * performs that single lookup and throws if it fails, so a returned binding always has both views.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcorganizationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout orgPickerContainer;

  private ActivityEcorganizationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout orgPickerContainer) {
    this.rootView = rootView;
    this.orgPickerContainer = orgPickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcorganizationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcorganizationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; when attachToParent is true the root is added below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_ecorganization_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcorganizationPickerBinding bind(@NonNull View rootView) {
    // With only one required child the lookup needs no labeled block. It is checked inline, and if
    // absent, its resource name goes into the exception message.
    int id = R.id.org_picker_container;
    LinearLayout orgPickerContainer = ViewBindings.findChildViewById(rootView, id);
    if (orgPickerContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast after the lookup; a root that is not a LinearLayout throws ClassCastException.
    return new ActivityEcorganizationPickerBinding((LinearLayout) rootView, orgPickerContainer);
  }
}
