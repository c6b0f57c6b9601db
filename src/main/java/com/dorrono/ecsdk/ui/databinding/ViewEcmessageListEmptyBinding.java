/*
 * Wraps the view_ecmessage_list_empty layout and exposes an image view and two text views as
 * required fields. inflate builds the tree, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up each child by id in field order and throws at the first one it
 * cannot find; otherwise it casts the root to LinearLayout and passes everything to the private
 * constructor.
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

public final class ViewEcmessageListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView noMessageTitle;

  @NonNull
  public final TextView noMessagesMessage;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ViewEcmessageListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView noMessageTitle,
      @NonNull TextView noMessagesMessage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.noMessageTitle = noMessageTitle;
    this.noMessagesMessage = noMessagesMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEcmessageListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEcmessageListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only provides layout params; attaching is left to addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ecmessage_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before the lookups, so a failed bind leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewEcmessageListEmptyBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so after a break the throw can report it.
    int id;
    // A null from any lookup jumps past the constructor to the throw; with several absent views,
    // only the first in this order is named.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The ids no_message_title and no_messages_message are distinct entries and are looked up
      // exactly as spelled.
      id = R.id.no_message_title;
      TextView noMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (noMessageTitle == null) {
        break missingId;
      }

      id = R.id.no_messages_message;
      TextView noMessagesMessage = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ViewEcmessageListEmptyBinding((LinearLayout) rootView, imageView, noMessageTitle,
          noMessagesMessage);
    }
    // Converts the numeric id to a package:type/entry name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
