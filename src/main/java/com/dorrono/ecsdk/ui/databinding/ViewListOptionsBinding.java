/*
 * Binds the view_list_options layout, a LinearLayout root that holds delete, reply and share
 * icons. inflate builds the tree and hands it to bind, which finds the three icons by id and wraps
 * them together with the root. ViewListAlertBinding also calls bind directly on the
 * row_options_container view it finds.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewListOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowOptionDelete;

  @NonNull
  public final ImageView rowOptionReply;

  @NonNull
  public final ImageView rowOptionShare;

  /**
   * This field holds the same object as rootView, because bind assigns the cast root to both.
   * getRoot() and this field can be used in place of each other.
   */
  @NonNull
  public final LinearLayout rowOptionsContainer;

  private ViewListOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rowOptionDelete, @NonNull ImageView rowOptionReply,
      @NonNull ImageView rowOptionShare, @NonNull LinearLayout rowOptionsContainer) {
    this.rootView = rootView;
    this.rowOptionDelete = rowOptionDelete;
    this.rowOptionReply = rowOptionReply;
    this.rowOptionShare = rowOptionShare;
    this.rowOptionsContainer = rowOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_list_options, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The lookup order decides which id is reported. If both the reply and share icons are absent,
    // the error names row_option_reply.
    missingId: {
      id = R.id.row_option_delete;
      ImageView rowOptionDelete = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionDelete == null) {
        break missingId;
      }

      id = R.id.row_option_reply;
      ImageView rowOptionReply = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionReply == null) {
        break missingId;
      }

      id = R.id.row_option_share;
      ImageView rowOptionShare = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionShare == null) {
        break missingId;
      }

      // The container comes from the root by a cast, not from a lookup, because findChildViewById
      // searches only below the root and would never return it.
      LinearLayout rowOptionsContainer = (LinearLayout) rootView;

      // Both casts of the same root throw ClassCastException if the layout root is not a
      // LinearLayout.
      return new ViewListOptionsBinding((LinearLayout) rootView, rowOptionDelete, rowOptionReply,
          rowOptionShare, rowOptionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
