/*
 * Binds the system status screen: a line picker with header, label and button, plus two alert
 * panels, global and mobile. Each panel has its own layout, scroll view, title and text. Both
 * inflate overloads load the layout and hand its root to bind. bind resolves twelve children in
 * alphabetical field order, and the private constructor is reached only if every one exists.
 * Because of this, each public field is non-null for the binding's lifetime.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentSystemStatusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView globalAlertScrollview;

  @NonNull
  public final TextView globalAlertText;

  @NonNull
  public final TextView globalAlertTitle;

  @NonNull
  public final LinearLayout globalAlertView;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final ScrollView mobileAlertScrollview;

  @NonNull
  public final TextView mobileAlertText;

  @NonNull
  public final TextView mobileAlertTitle;

  @NonNull
  public final LinearLayout mobileAlertView;

  @NonNull
  public final TextView pickerHeaderText;

  @NonNull
  public final TextView selectLineLabel;

  @NonNull
  public final Button viewStatusButton;

  /**
   * Private, so the only route to an instance is bind, after all twelve lookups have passed.
   */
  private FragmentSystemStatusBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView globalAlertScrollview, @NonNull TextView globalAlertText,
      @NonNull TextView globalAlertTitle, @NonNull LinearLayout globalAlertView,
      @NonNull TextView lineText, @NonNull ScrollView mobileAlertScrollview,
      @NonNull TextView mobileAlertText, @NonNull TextView mobileAlertTitle,
      @NonNull LinearLayout mobileAlertView, @NonNull TextView pickerHeaderText,
      @NonNull TextView selectLineLabel, @NonNull Button viewStatusButton) {
    this.rootView = rootView;
    this.globalAlertScrollview = globalAlertScrollview;
    this.globalAlertText = globalAlertText;
    this.globalAlertTitle = globalAlertTitle;
    this.globalAlertView = globalAlertView;
    this.lineText = lineText;
    this.mobileAlertScrollview = mobileAlertScrollview;
    this.mobileAlertText = mobileAlertText;
    this.mobileAlertTitle = mobileAlertTitle;
    this.mobileAlertView = mobileAlertView;
    this.pickerHeaderText = pickerHeaderText;
    this.selectLineLabel = selectLineLabel;
    this.viewStatusButton = viewStatusButton;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root carries no container layout params and is left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only borrows the parent for layout params. The explicit
    // addView below attaches, and calling it with attachToParent true and a null parent fails.
    View root = inflater.inflate(R.layout.fragment_system_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on an already-inflated view, as long as its descendants carry all twelve ids
   * and the root itself is a ScrollView.
   */
  @NonNull
  public static FragmentSystemStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.global_alert_scrollview;
      // The generic return is cast to ScrollView. A child with this id but a different class
      // raises a ClassCastException rather than the missing-view error.
      ScrollView globalAlertScrollview = ViewBindings.findChildViewById(rootView, id);
      if (globalAlertScrollview == null) {
        break missingId;
      }

      id = R.id.global_alert_text;
      TextView globalAlertText = ViewBindings.findChildViewById(rootView, id);
      if (globalAlertText == null) {
        break missingId;
      }

      id = R.id.global_alert_title;
      TextView globalAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalAlertTitle == null) {
        break missingId;
      }

      id = R.id.global_alert_view;
      LinearLayout globalAlertView = ViewBindings.findChildViewById(rootView, id);
      if (globalAlertView == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.mobile_alert_scrollview;
      ScrollView mobileAlertScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mobileAlertScrollview == null) {
        break missingId;
      }

      id = R.id.mobile_alert_text;
      TextView mobileAlertText = ViewBindings.findChildViewById(rootView, id);
      if (mobileAlertText == null) {
        break missingId;
      }

      id = R.id.mobile_alert_title;
      TextView mobileAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileAlertTitle == null) {
        break missingId;
      }

      id = R.id.mobile_alert_view;
      LinearLayout mobileAlertView = ViewBindings.findChildViewById(rootView, id);
      if (mobileAlertView == null) {
        break missingId;
      }

      id = R.id.picker_header_text;
      TextView pickerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (pickerHeaderText == null) {
        break missingId;
      }

      id = R.id.select_line_label;
      TextView selectLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLineLabel == null) {
        break missingId;
      }

      id = R.id.view_status_button;
      Button viewStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView.
      return new FragmentSystemStatusBinding((ScrollView) rootView, globalAlertScrollview,
          globalAlertText, globalAlertTitle, globalAlertView, lineText, mobileAlertScrollview,
          mobileAlertText, mobileAlertTitle, mobileAlertView, pickerHeaderText, selectLineLabel,
          viewStatusButton);
    }
    // Only the first absent id is named. For example, if picker_header_text is missing, the ten
    // views before it were found, while select_line_label and view_status_button are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
