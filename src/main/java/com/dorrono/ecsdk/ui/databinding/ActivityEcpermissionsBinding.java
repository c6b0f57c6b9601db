/*
 * Binds the activity_ecpermissions layout: a LinearLayout root holding nine required children,
 * namely two ToggleButtons, one Button, five TextViews and a LinearLayout stored as
 * permissionDoneBtn. Either inflate overload builds the tree and passes it to bind. bind looks up
 * each child by id in declaration order and constructs the binding only when all nine are found.
 * The first missing id ends the search and is reported by name in a NullPointerException, so a
 * returned binding never holds a null reference.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcpermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout because that is the class bind looks it up as for permission_done_btn.
   * Click handling set through View methods still applies to it.
   */
  @NonNull
  public final LinearLayout permissionDoneBtn;

  @NonNull
  public final TextView permissionGcmHeaderTv;

  @NonNull
  public final TextView permissionLocationTitleTv;

  @NonNull
  public final Button permissionsBtn;

  @NonNull
  public final TextView permissionsHeader;

  @NonNull
  public final TextView permissionsLocationMessageTv;

  @NonNull
  public final ToggleButton permissionsLocationToggleBtn;

  @NonNull
  public final ToggleButton permissionsPushToggleBtn;

  /**
   * Bound like the other children, so the layout must keep a view with id textView4 or bind fails.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private ActivityEcpermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionDoneBtn, @NonNull TextView permissionGcmHeaderTv,
      @NonNull TextView permissionLocationTitleTv, @NonNull Button permissionsBtn,
      @NonNull TextView permissionsHeader, @NonNull TextView permissionsLocationMessageTv,
      @NonNull ToggleButton permissionsLocationToggleBtn,
      @NonNull ToggleButton permissionsPushToggleBtn, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.permissionDoneBtn = permissionDoneBtn;
    this.permissionGcmHeaderTv = permissionGcmHeaderTv;
    this.permissionLocationTitleTv = permissionLocationTitleTv;
    this.permissionsBtn = permissionsBtn;
    this.permissionsHeader = permissionsHeader;
    this.permissionsLocationMessageTv = permissionsLocationMessageTv;
    this.permissionsLocationToggleBtn = permissionsLocationToggleBtn;
    this.permissionsPushToggleBtn = permissionsPushToggleBtn;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcpermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcpermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so the returned root is the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.activity_ecpermissions, parent, false);
    // addView runs on parent directly, so a null parent combined with a true attachToParent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached above remains in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEcpermissionsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the view that was not
    // found.
    missingId: {
      // The search stops at the first miss. If permissions_btn and textView4 were both absent,
      // only permissions_btn, the fourth lookup, would be reported.
      id = R.id.permission_done_btn;
      LinearLayout permissionDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionDoneBtn == null) {
        break missingId;
      }

      id = R.id.permission_gcm_header_tv;
      TextView permissionGcmHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionGcmHeaderTv == null) {
        break missingId;
      }

      id = R.id.permission_location_title_tv;
      TextView permissionLocationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationTitleTv == null) {
        break missingId;
      }

      id = R.id.permissions_btn;
      Button permissionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionsBtn == null) {
        break missingId;
      }

      id = R.id.permissions_header;
      TextView permissionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (permissionsHeader == null) {
        break missingId;
      }

      id = R.id.permissions_location_message_tv;
      TextView permissionsLocationMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLocationMessageTv == null) {
        break missingId;
      }

      id = R.id.permissions_location_toggle_btn;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      ToggleButton permissionsLocationToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLocationToggleBtn == null) {
        break missingId;
      }

      id = R.id.permissions_push_toggle_btn;
      ToggleButton permissionsPushToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionsPushToggleBtn == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast of rootView comes only after all nine lookups succeed.
      return new ActivityEcpermissionsBinding((LinearLayout) rootView, permissionDoneBtn,
          permissionGcmHeaderTv, permissionLocationTitleTv, permissionsBtn, permissionsHeader,
          permissionsLocationMessageTv, permissionsLocationToggleBtn, permissionsPushToggleBtn,
          textView4);
    }
    // getResourceName yields the package:type/entry form, for example a name ending in
    // id/permissions_header when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
