/*
 * Binds the free-text report option layout, made of an icon, an editable text field and an error
 * label inside a LinearLayout root, to typed fields. inflate builds the view tree and passes its
 * root to bind, which resolves each child by id in turn and returns a holder whose fields never
 * change afterwards. A missing child ends in a NullPointerException carrying that child's resource
 * name.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewReportOptionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportOptionIcon;

  @NonNull
  public final EditText reportOptionText;

  @NonNull
  public final LinearLayout reportOptionTextContainer;

  @NonNull
  public final TextView reportOptionTextError;

  private ViewReportOptionTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reportOptionIcon, @NonNull EditText reportOptionText,
      @NonNull LinearLayout reportOptionTextContainer, @NonNull TextView reportOptionTextError) {
    this.rootView = rootView;
    this.reportOptionIcon = reportOptionIcon;
    this.reportOptionText = reportOptionText;
    this.reportOptionTextContainer = reportOptionTextContainer;
    this.reportOptionTextError = reportOptionTextError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportOptionTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; any attaching is done
    // separately with addView below.
    View root = inflater.inflate(R.layout.view_report_option_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportOptionTextBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // If report_option_icon is found but report_option_text is not, the break leaves id on
    // report_option_text, and that name is the one in the exception.
    missingId: {
      id = R.id.report_option_icon;
      ImageView reportOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionIcon == null) {
        break missingId;
      }

      id = R.id.report_option_text;
      EditText reportOptionText = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionText == null) {
        break missingId;
      }

      // The container is the root itself rather than a child found by id, so this cast is the only
      // check made on it.
      LinearLayout reportOptionTextContainer = (LinearLayout) rootView;

      id = R.id.report_option_text_error;
      TextView reportOptionTextError = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionTextError == null) {
        break missingId;
      }

      return new ViewReportOptionTextBinding((LinearLayout) rootView, reportOptionIcon,
          reportOptionText, reportOptionTextContainer, reportOptionTextError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
