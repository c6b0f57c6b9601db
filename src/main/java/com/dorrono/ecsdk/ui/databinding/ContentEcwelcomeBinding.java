/*
 * Gives typed access to the content_ecwelcome layout: a blur container, a container for the
 * powered-by text, that text, a button bar with its start button, and one more TextView, all under
 * a RelativeLayout root. The inflate overloads build the tree and always finish in bind. bind
 * either returns a binding with all six views set or throws, naming the first view it could not
 * find.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ContentEcwelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blurView;

  @NonNull
  public final RelativeLayout jumpPoweredContainerRl;

  @NonNull
  public final TextView poweredByTv;

  @NonNull
  public final LinearLayout startBtnBar;

  @NonNull
  public final Button startUsingButton;

  @NonNull
  public final TextView textView;

  private ContentEcwelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blurView, @NonNull RelativeLayout jumpPoweredContainerRl,
      @NonNull TextView poweredByTv, @NonNull LinearLayout startBtnBar,
      @NonNull Button startUsingButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.jumpPoweredContainerRl = jumpPoweredContainerRl;
    this.poweredByTv = poweredByTv;
    this.startBtnBar = startBtnBar;
    this.startUsingButton = startUsingButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEcwelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root RelativeLayout gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEcwelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater. A true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.content_ecwelcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEcwelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go blurView, jump_powered_container_rl, powered_by_tv, start_btn_bar,
    // startUsingButton, textView. With powered_by_tv and textView both absent, the break fires at
    // the third step and powered_by_tv is reported.
    missingId: {
      id = R.id.blurView;
      LinearLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.jump_powered_container_rl;
      RelativeLayout jumpPoweredContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (jumpPoweredContainerRl == null) {
        break missingId;
      }

      id = R.id.powered_by_tv;
      TextView poweredByTv = ViewBindings.findChildViewById(rootView, id);
      if (poweredByTv == null) {
        break missingId;
      }

      id = R.id.start_btn_bar;
      LinearLayout startBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (startBtnBar == null) {
        break missingId;
      }

      id = R.id.startUsingButton;
      Button startUsingButton = ViewBindings.findChildViewById(rootView, id);
      if (startUsingButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than with the missing-view message.
      return new ContentEcwelcomeBinding((RelativeLayout) rootView, blurView, jumpPoweredContainerRl,
          poweredByTv, startBtnBar, startUsingButton, textView);
    }
    // Names the id held when the block was left, in full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
