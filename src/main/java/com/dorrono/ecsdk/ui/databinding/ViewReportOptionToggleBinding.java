/*
 * Binds the toggle report option layout, made of an icon, a SwitchCompat and its label under a
 * LinearLayout root, to final fields. Callers get an instance from inflate, which builds the tree
 * and calls bind, or from bind on a view they already hold. bind checks every child by id and
 * fails with a NullPointerException naming the first one it cannot find.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewReportOptionToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportOptionIcon;

  @NonNull
  public final SwitchCompat reportOptionToggle;

  /**
   * Holds the same object as the root returned by getRoot, since bind assigns the root to it.
   */
  @NonNull
  public final LinearLayout reportOptionToggleContainer;

  @NonNull
  public final TextView reportOptionToggleText;

  private ViewReportOptionToggleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reportOptionIcon, @NonNull SwitchCompat reportOptionToggle,
      @NonNull LinearLayout reportOptionToggleContainer, @NonNull TextView reportOptionToggleText) {
    this.rootView = rootView;
    this.reportOptionIcon = reportOptionIcon;
    this.reportOptionToggle = reportOptionToggle;
    this.reportOptionToggleContainer = reportOptionToggleContainer;
    this.reportOptionToggleText = reportOptionToggleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportOptionToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportOptionToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_report_option_toggle, parent, false);
    // Attaching here after inflation, instead of through inflate's own flag, keeps root pointing
    // at the inflated layout for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportOptionToggleBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Each id assignment comes before its lookup, so when a break jumps out, id names exactly the
    // view that was missing; views after it are never searched.
    missingId: {
      id = R.id.report_option_icon;
      ImageView reportOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionIcon == null) {
        break missingId;
      }

      id = R.id.report_option_toggle;
      SwitchCompat reportOptionToggle = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionToggle == null) {
        break missingId;
      }

      LinearLayout reportOptionToggleContainer = (LinearLayout) rootView;

      id = R.id.report_option_toggle_text;
      TextView reportOptionToggleText = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionToggleText == null) {
        break missingId;
      }

      return new ViewReportOptionToggleBinding((LinearLayout) rootView, reportOptionIcon,
          reportOptionToggle, reportOptionToggleContainer, reportOptionToggleText);
    }
    // Only reached through a break; a successful bind has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
