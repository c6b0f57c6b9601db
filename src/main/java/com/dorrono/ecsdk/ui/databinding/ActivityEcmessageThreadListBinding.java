/*
 * Binds the activity_ecmessage_thread_list layout: a RelativeLayout root with two FrameLayout
 * children found under chat_bar_fragment and content_fragment. inflate builds the tree and passes
 * it to bind, which looks up both children in that order. The binding is created only when both
 * exist; otherwise bind throws, naming the first missing id.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcmessageThreadListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatBarFragment;

  @NonNull
  public final FrameLayout contentFragment;

  private ActivityEcmessageThreadListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatBarFragment, @NonNull FrameLayout contentFragment) {
    this.rootView = rootView;
    this.chatBarFragment = chatBarFragment;
    this.contentFragment = contentFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcmessageThreadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcmessageThreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters; attaching is done
    // below. A null parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_ecmessage_thread_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcmessageThreadListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // id always holds the last id tried. chat_bar_fragment is checked first, so if both children
    // are absent the message names chat_bar_fragment.
    missingId: {
      id = R.id.chat_bar_fragment;
      FrameLayout chatBarFragment = ViewBindings.findChildViewById(rootView, id);
      if (chatBarFragment == null) {
        break missingId;
      }

      id = R.id.content_fragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root of any other class throws ClassCastException here.
      return new ActivityEcmessageThreadListBinding((RelativeLayout) rootView, chatBarFragment,
          contentFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
