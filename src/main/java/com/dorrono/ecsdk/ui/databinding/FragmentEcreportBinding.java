/*
 * Holds typed references to eight views of the fragment_ecreport layout, whose root is a
 * ScrollView: an image view, a details EditText, a RecyclerView, two LinearLayout containers, a
 * send Button and two text views. The inflate overloads build the tree and call bind. bind
 * resolves all eight views before constructing the binding, and otherwise throws naming the first
 * missing ID.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcreportBinding implements ViewBinding {
  /**
   * A ScrollView accepts only one direct child, so every looked-up view lies inside that child's
   * subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView reportCameraBtn;

  @NonNull
  public final EditText reportDetails;

  @NonNull
  public final RecyclerView reportImageRv;

  @NonNull
  public final LinearLayout reportOptionsContainer;

  @NonNull
  public final Button reportSend;

  @NonNull
  public final LinearLayout reportTextContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  /**
   * Only bind calls this, and its argument order must match. textView and textView1 share a type,
   * so swapping them would compile and bind the wrong views.
   */
  private FragmentEcreportBinding(@NonNull ScrollView rootView,
      @NonNull ImageView reportCameraBtn, @NonNull EditText reportDetails,
      @NonNull RecyclerView reportImageRv, @NonNull LinearLayout reportOptionsContainer,
      @NonNull Button reportSend, @NonNull LinearLayout reportTextContainer,
      @NonNull TextView textView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.reportCameraBtn = reportCameraBtn;
    this.reportDetails = reportDetails;
    this.reportImageRv = reportImageRv;
    this.reportOptionsContainer = reportOptionsContainer;
    this.reportSend = reportSend;
    this.reportTextContainer = reportTextContainer;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcreportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout_ attributes produce no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false makes the inflater return the ScrollView root, not
    // parent, which is what bind needs. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ecreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcreportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in the declared field order. With report_send and textView both absent,
    // report_send comes first, so it is the ID reported.
    missingId: {
      id = R.id.report_camera_btn;
      ImageView reportCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportCameraBtn == null) {
        break missingId;
      }

      id = R.id.report_details;
      EditText reportDetails = ViewBindings.findChildViewById(rootView, id);
      if (reportDetails == null) {
        break missingId;
      }

      id = R.id.report_image_rv;
      RecyclerView reportImageRv = ViewBindings.findChildViewById(rootView, id);
      if (reportImageRv == null) {
        break missingId;
      }

      id = R.id.report_options_container;
      LinearLayout reportOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportOptionsContainer == null) {
        break missingId;
      }

      id = R.id.report_send;
      // Typed as Button, so a view with this ID that is a plain TextView fails with
      // ClassCastException rather than as a missing view.
      Button reportSend = ViewBindings.findChildViewById(rootView, id);
      if (reportSend == null) {
        break missingId;
      }

      id = R.id.report_text_container;
      LinearLayout reportTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportTextContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws after every lookup has succeeded.
      return new FragmentEcreportBinding((ScrollView) rootView, reportCameraBtn, reportDetails,
          reportImageRv, reportOptionsContainer, reportSend, reportTextContainer, textView,
          textView1);
    }
    // Only a break reaches here, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
