/*
 * Binds the report-option list layout to typed fields. inflate creates the layout's view tree and
 * hands its root to bind, which looks up each required child by id and builds one holder whose
 * fields never change, so callers reach the icons, texts and containers without their own
 * findViewById calls. The constructor is private, so instances come only from inflate or bind. A
 * missing child stops bind with a NullPointerException that names that child's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewReportOptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportOptionIcon;

  @NonNull
  public final LinearLayout reportOptionInnerContainer;

  /**
   * Not looked up by id: bind fills it with the root itself, so this field and getRoot refer to
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout reportOptionListContainer;

  @NonNull
  public final TextView reportOptionListText;

  @NonNull
  public final TextView reportOptionListTextError;

  @NonNull
  public final ImageView reportOptionSelectIcon;

  private ViewReportOptionListBinding(@NonNull LinearLayout rootView, @NonNull ImageView reportOptionIcon,
      @NonNull LinearLayout reportOptionInnerContainer, @NonNull LinearLayout reportOptionListContainer,
      @NonNull TextView reportOptionListText, @NonNull TextView reportOptionListTextError,
      @NonNull ImageView reportOptionSelectIcon) {
    this.rootView = rootView;
    this.reportOptionIcon = reportOptionIcon;
    this.reportOptionInnerContainer = reportOptionInnerContainer;
    this.reportOptionListContainer = reportOptionListContainer;
    this.reportOptionListText = reportOptionListText;
    this.reportOptionListTextError = reportOptionListTextError;
    this.reportOptionSelectIcon = reportOptionSelectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ViewReportOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps inflate returning the layout's own root rather than
    // the parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_report_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportOptionListBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Lookups run in a fixed order and id always holds the one being checked, so the first absent
    // view is the one reported; for example, with the icon found but report_option_inner_container
    // absent, the break leaves id at that container's id and later views are never searched.
    missingId: {
      id = R.id.report_option_icon;
      ImageView reportOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionIcon == null) {
        break missingId;
      }

      id = R.id.report_option_inner_container;
      LinearLayout reportOptionInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionInnerContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a LinearLayout.
      LinearLayout reportOptionListContainer = (LinearLayout) rootView;

      id = R.id.report_option_list_text;
      TextView reportOptionListText = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionListText == null) {
        break missingId;
      }

      id = R.id.report_option_list_text_error;
      TextView reportOptionListTextError = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionListTextError == null) {
        break missingId;
      }

      id = R.id.report_option_select_icon;
      ImageView reportOptionSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionSelectIcon == null) {
        break missingId;
      }

      return new ViewReportOptionListBinding((LinearLayout) rootView, reportOptionIcon,
          reportOptionInnerContainer, reportOptionListContainer, reportOptionListText,
          reportOptionListTextError, reportOptionSelectIcon);
    }
    // Turns the numeric id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
